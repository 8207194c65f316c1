/*
 * Gives typed access to the exercise_item_third_link_content layout: a card, a cover image and a
 * title text under a FrameLayout root, with that root also exposed under a second field. The
 * inflate methods create the layout and hand it to bind. bind resolves each child by ID and either
 * returns a complete binding or throws a NullPointerException naming the first ID it could not
 * find.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemThirdLinkContentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardView cardItem;

    /**
     * Holds the same object as rootView, since bind assigns the root itself here; changes made
     * through either field reach one view.
     */
    @NonNull
    public final FrameLayout exerciseCycleCstItemContent;

    @NonNull
    public final AsyncImageView ivCover;

    @NonNull
    public final AppCompatTextView tvTitle;

    private ExerciseItemThirdLinkContentBinding(@NonNull FrameLayout rootView,
            @NonNull CardView cardItem, @NonNull FrameLayout exerciseCycleCstItemContent,
            @NonNull AsyncImageView ivCover, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.cardItem = cardItem;
        this.exerciseCycleCstItemContent = exerciseCycleCstItemContent;
        this.ivCover = ivCover;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemThirdLinkContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemThirdLinkContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation, and attaching is left to
        // addView, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.exercise_item_third_link_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemThirdLinkContentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in the order cardItem, ivCover, tvTitle, and the first one missing ends the
        // block with id naming it.
        missingId: {
            id = R.id.cardItem;
            CardView cardItem = (CardView) rootView.findViewById(id);
            if (cardItem == null) {
                break missingId;
            }

            // Taken from the root itself rather than looked up, so it can never be missing and
            // needs no ID check; the cast fails if the root is not a FrameLayout.
            FrameLayout exerciseCycleCstItemContent = (FrameLayout) rootView;

            id = R.id.ivCover;
            AsyncImageView ivCover = (AsyncImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast a second time here, so the binding needs a FrameLayout root even
            // though the three children were found.
            return new ExerciseItemThirdLinkContentBinding((FrameLayout) rootView, cardItem,
                    exerciseCycleCstItemContent, ivCover, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
