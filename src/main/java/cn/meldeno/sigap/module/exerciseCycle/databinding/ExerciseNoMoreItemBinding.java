/*
 * Wraps the exercise_no_more_item layout, whose root is a lone TextView, so binding needs no child
 * lookups and the instance holds only that view.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseNoMoreItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ExerciseNoMoreItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseNoMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseNoMoreItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.exercise_no_more_item, parent, false);
        // Because the inflater was told not to attach, attaching happens here, and a null parent
        // with attachToParent true is not allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseNoMoreItemBinding bind(@NonNull View rootView) {
        // Only a null root is rejected here. A non-null View that is not a TextView reaches the
        // cast below and throws ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ExerciseNoMoreItemBinding((TextView) rootView);
    }
}
