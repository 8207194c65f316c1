/*
 * Inflates exercise_item_content_edit and binds an EditText and a TextView under a
 * ConstraintLayout root. Both inflate overloads end in bind, which finds etInput then tvWordCount
 * and throws a NullPointerException naming whichever id was missing first.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

/**
 *
 * Exercise item 编辑
 */
public final class ExerciseItemContentEditBinding implements ViewBinding {
    /**
     * getRoot returns this; bind casts the view it receives, so the layout root must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.etInput; the view under that id must be an EditText or subclass for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final EditText etInput;

    @NonNull
    public final TextView tvWordCount;

    private ExerciseItemContentEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText etInput, @NonNull TextView tvWordCount) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.tvWordCount = tvWordCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemContentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemContentEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does, and it requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.exercise_item_content_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemContentEditBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.etInput;
            EditText etInput = view.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            // Reached only when etInput was found; if tvWordCount is then missing, id now holds
            // its id and the message names it.
            id = R.id.tvWordCount;
            TextView tvWordCount = view.findViewById(id);
            if (tvWordCount == null) {
                break missingId;
            }

            return new ExerciseItemContentEditBinding((ConstraintLayout) view, etInput, tvWordCount);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
