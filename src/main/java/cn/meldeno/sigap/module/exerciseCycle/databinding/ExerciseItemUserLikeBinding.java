/*
 * Gives typed access to the exercise_item_user_like layout: a LinearLayoutCompat container, a
 * CheckedTextView count, and the TextView fields exerciseItemUserLikeDelete,
 * exerciseItemUserLikeName and exerciseItemUserLikeTime, all under a ConstraintLayout root. Both
 * inflate methods end in bind, which looks up the five children by ID in a fixed order. bind
 * returns a binding only when all five are present; otherwise it throws a NullPointerException
 * naming the first absent one.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemUserLikeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat exerciseCycleLlUserLikeLayout;

    /**
     * Typed CheckedTextView, so it carries a checked state besides its text. The layout must
     * declare a CheckedTextView, or a subclass, at this ID, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final CheckedTextView exerciseCycleTvItemUserLikeCount;

    @NonNull
    public final TextView exerciseItemUserLikeDelete;

    @NonNull
    public final TextView exerciseItemUserLikeName;

    @NonNull
    public final TextView exerciseItemUserLikeTime;

    /**
     * Private; bind is the only caller, and it passes a view for every parameter only after each
     * lookup has returned non-null.
     */
    private ExerciseItemUserLikeBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat exerciseCycleLlUserLikeLayout,
            @NonNull CheckedTextView exerciseCycleTvItemUserLikeCount,
            @NonNull TextView exerciseItemUserLikeDelete, @NonNull TextView exerciseItemUserLikeName,
            @NonNull TextView exerciseItemUserLikeTime) {
        this.rootView = rootView;
        this.exerciseCycleLlUserLikeLayout = exerciseCycleLlUserLikeLayout;
        this.exerciseCycleTvItemUserLikeCount = exerciseCycleTvItemUserLikeCount;
        this.exerciseItemUserLikeDelete = exerciseItemUserLikeDelete;
        this.exerciseItemUserLikeName = exerciseItemUserLikeName;
        this.exerciseItemUserLikeTime = exerciseItemUserLikeTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemUserLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemUserLikeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the addView below does when asked, so attachToParent set to
        // true with a null parent is not allowed.
        View root = inflater.inflate(R.layout.exercise_item_user_like, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemUserLikeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Five lookups run in field order. For example, if the container and count are found but
        // the delete view is not, id holds exercise_item_user_like_delete, the name and time views
        // are skipped, and the exception names the delete view.
        missingId: {
            id = R.id.exerciseCycle_ll_user_like_layout;
            LinearLayoutCompat exerciseCycleLlUserLikeLayout = (LinearLayoutCompat) rootView.findViewById(id);
            if (exerciseCycleLlUserLikeLayout == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_tv_item_user_like_count;
            CheckedTextView exerciseCycleTvItemUserLikeCount = (CheckedTextView) rootView.findViewById(id);
            if (exerciseCycleTvItemUserLikeCount == null) {
                break missingId;
            }

            id = R.id.exercise_item_user_like_delete;
            TextView exerciseItemUserLikeDelete = (TextView) rootView.findViewById(id);
            if (exerciseItemUserLikeDelete == null) {
                break missingId;
            }

            id = R.id.exercise_item_user_like_name;
            TextView exerciseItemUserLikeName = (TextView) rootView.findViewById(id);
            if (exerciseItemUserLikeName == null) {
                break missingId;
            }

            id = R.id.exercise_item_user_like_time;
            TextView exerciseItemUserLikeTime = (TextView) rootView.findViewById(id);
            if (exerciseItemUserLikeTime == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so a layout with another root type throws
            // ClassCastException even when all five children exist.
            return new ExerciseItemUserLikeBinding((ConstraintLayout) rootView,
                    exerciseCycleLlUserLikeLayout, exerciseCycleTvItemUserLikeCount,
                    exerciseItemUserLikeDelete, exerciseItemUserLikeName, exerciseItemUserLikeTime);
        }
        // Turns the ID kept from the failed step into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
