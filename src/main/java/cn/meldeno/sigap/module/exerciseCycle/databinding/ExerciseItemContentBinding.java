/*
 * Inflates exercise_item_content and binds a ConstraintLayout root, an ExpandableTextView and a
 * plain text view. bind treats the root itself as the content container, so that field needs no
 * lookup and cannot be missing. Only the two text views are searched for, in order, and the first
 * absent one is named in the NullPointerException.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

/**
 * Exercise 内容
 *
 */
public final class ExerciseItemContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 内容
     */
    @NonNull
    public final ConstraintLayout exerciseCycleCstItemContent;

    /**
     * 可折叠文本
     */
    @NonNull
    public final ExpandableTextView exerciseCycleTvItemContent;

    /**
     * 不可折叠文本
     */
    @NonNull
    public final AppCompatTextView exerciseCycleTvItemContentNormal;

    private ExerciseItemContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout exerciseCycleCstItemContent,
            @NonNull ExpandableTextView exerciseCycleTvItemContent,
            @NonNull AppCompatTextView exerciseCycleTvItemContentNormal) {
        this.rootView = rootView;
        this.exerciseCycleCstItemContent = exerciseCycleCstItemContent;
        this.exerciseCycleTvItemContent = exerciseCycleTvItemContent;
        this.exerciseCycleTvItemContentNormal = exerciseCycleTvItemContentNormal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exercise_item_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemContentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Cast rather than found by id: the content container and the root are the same
            // object, so exerciseCycleCstItemContent and getRoot return one view. A root that is
            // not a ConstraintLayout fails here with ClassCastException before any lookup.
            ConstraintLayout exerciseCycleClItemContent = (ConstraintLayout) view;

            // id is first set here, and both break paths come after an assignment, so the error
            // path always has a defined id.
            id = R.id.exerciseCycle_tv_item_content;
            ExpandableTextView exerciseCycleTvItemContent = view.findViewById(id);
            if (exerciseCycleTvItemContent == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_tv_item_content_normal;
            AppCompatTextView exerciseCycleTvItemContentNormal = view.findViewById(id);
            if (exerciseCycleTvItemContentNormal == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as the content container.
            return new ExerciseItemContentBinding((ConstraintLayout) view, exerciseCycleClItemContent, exerciseCycleTvItemContent, exerciseCycleTvItemContentNormal);
        }
        // If the expandable view is absent the normal text view is never checked, so one failure
        // hides a second.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
