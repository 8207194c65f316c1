/*
 * Inflates the exercise_division_content_item layout and holds its RelativeLayout root plus the
 * one text view it must contain. Both inflate overloads funnel into bind, which looks the text
 * view up by id. It either wraps both views in a new instance or throws a NullPointerException
 * naming the id it could not find.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

/**
 * Exercise 分区
 */
public final class ExerciseDivisionContentItemBinding implements ViewBinding {
    /**
     * Returned by getRoot so callers can place the row in a hierarchy; it is the same object bind
     * received.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 描述
     */
    @NonNull
    public final AppCompatTextView exerciseCycleTvDivisionContentDescribe;

    private ExerciseDivisionContentItemBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView exerciseCycleTvDivisionContentDescribe) {
        this.rootView = rootView;
        this.exerciseCycleTvDivisionContentDescribe = exerciseCycleTvDivisionContentDescribe;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseDivisionContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseDivisionContentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply LayoutParams without attaching; attaching happens
        // below, and a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.exercise_division_content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseDivisionContentItemBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.exerciseCycle_tv_division_content_describe;
            AppCompatTextView exerciseCycleTvDivisionContentDescribe = view.findViewById(id);
            if (exerciseCycleTvDivisionContentDescribe == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; a root of another type throws
            // ClassCastException even though the text view was found.
            return new ExerciseDivisionContentItemBinding((RelativeLayout) view, exerciseCycleTvDivisionContentDescribe);
        }
        // Reached only through the break, when id still holds the lookup that returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
