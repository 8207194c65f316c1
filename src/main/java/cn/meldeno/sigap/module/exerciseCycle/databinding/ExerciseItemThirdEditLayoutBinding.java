/*
 * Gives typed access to the views of the exercise_item_third_edit_layout layout: two text inputs,
 * an add icon, a cover image, two container layouts and a retry text. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up all seven children by ID and builds an instance
 * only when every one is found. The instance keeps no other state, and every field is final.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemThirdEditLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatEditText edtLink;

    @NonNull
    public final AppCompatEditText edtTitle;

    @NonNull
    public final AppCompatImageView ivAdd;

    @NonNull
    public final AsyncImageView ivCover;

    @NonNull
    public final LinearLayoutCompat layoutAddCover;

    @NonNull
    public final LinearLayoutCompat layoutCover;

    @NonNull
    public final AppCompatTextView tvCoverRetry;

    /**
     * Private, so instances come only from bind, and only after every lookup in it has returned a
     * view.
     */
    private ExerciseItemThirdEditLayoutBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatEditText edtLink, @NonNull AppCompatEditText edtTitle,
            @NonNull AppCompatImageView ivAdd, @NonNull AsyncImageView ivCover,
            @NonNull LinearLayoutCompat layoutAddCover, @NonNull LinearLayoutCompat layoutCover,
            @NonNull AppCompatTextView tvCoverRetry) {
        this.rootView = rootView;
        this.edtLink = edtLink;
        this.edtTitle = edtTitle;
        this.ivAdd = ivAdd;
        this.ivCover = ivCover;
        this.layoutAddCover = layoutAddCover;
        this.layoutCover = layoutCover;
        this.tvCoverRetry = tvCoverRetry;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemThirdEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not resolved against any container,
        // and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemThirdEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout
        // parameters here. Attaching happens through addView below, which needs parent to be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.exercise_item_third_edit_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root, so a layout lacking any required ID fails at inflation time
        // rather than at first use of the field.
        return bind(root);
    }

    @NonNull
    public static ExerciseItemThirdEditLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in field order, and the first null breaks out of this block with id still
        // set to that view's ID. The return inside is reached only when all seven succeed. For
        // example, if edtLink and edtTitle are found but ivAdd is not, id holds R.id.ivAdd, the
        // remaining four are never looked up, and the error names ivAdd.
        missingId: {
            id = R.id.edtLink;
            AppCompatEditText edtLink = (AppCompatEditText) rootView.findViewById(id);
            if (edtLink == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            AppCompatEditText edtTitle = (AppCompatEditText) rootView.findViewById(id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            AppCompatImageView ivAdd = (AppCompatImageView) rootView.findViewById(id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.ivCover;
            AsyncImageView ivCover = (AsyncImageView) rootView.findViewById(id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.layoutAddCover;
            LinearLayoutCompat layoutAddCover = (LinearLayoutCompat) rootView.findViewById(id);
            if (layoutAddCover == null) {
                break missingId;
            }

            id = R.id.layoutCover;
            LinearLayoutCompat layoutCover = (LinearLayoutCompat) rootView.findViewById(id);
            if (layoutCover == null) {
                break missingId;
            }

            id = R.id.tvCoverRetry;
            AppCompatTextView tvCoverRetry = (AppCompatTextView) rootView.findViewById(id);
            if (tvCoverRetry == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayoutCompat; any other root type throws
            // ClassCastException even when all children exist.
            return new ExerciseItemThirdEditLayoutBinding((LinearLayoutCompat) rootView, edtLink,
                    edtTitle, ivAdd, ivCover, layoutAddCover, layoutCover, tvCoverRetry);
        }
        // getResourceName turns the numeric ID into its package:type/name text, so the exception
        // message names the view instead of printing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
