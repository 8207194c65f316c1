/*
 * Gives typed access to the exercise_publish_popup_menu layout: two ConstraintLayout containers
 * and a cancel text inside a ShadowLayout root from the com.lihang library. Callers get a binding
 * either by inflating through one of the inflate methods or by calling bind on an existing root.
 * bind looks up the three children in a fixed order and throws a NullPointerException naming the
 * first one that is missing.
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

import com.lihang.ShadowLayout;

public final class ExercisePublishPopupMenuBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ConstraintLayout layoutShareImgTxt;

    @NonNull
    public final ConstraintLayout layoutShareThirdPart;

    @NonNull
    public final AppCompatTextView tvCancel;

    /**
     * Private, so the fields are set only by bind after every lookup has returned a view.
     */
    private ExercisePublishPopupMenuBinding(@NonNull ShadowLayout rootView,
            @NonNull ConstraintLayout layoutShareImgTxt,
            @NonNull ConstraintLayout layoutShareThirdPart,
            @NonNull AppCompatTextView tvCancel) {
        this.rootView = rootView;
        this.layoutShareImgTxt = layoutShareImgTxt;
        this.layoutShareThirdPart = layoutShareThirdPart;
        this.tvCancel = tvCancel;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExercisePublishPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExercisePublishPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the root's layout parameters but is not attached by the inflater; the
        // addView below attaches and needs a non-null parent.
        View root = inflater.inflate(R.layout.exercise_publish_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExercisePublishPopupMenuBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Order is layoutShareImgTxt, layoutShareThirdPart, then tvCancel. If the first container
        // is found but the second is not, id holds R.id.layoutShareThirdPart and tvCancel is never
        // looked up.
        missingId: {
            id = R.id.layoutShareImgTxt;
            ConstraintLayout layoutShareImgTxt = (ConstraintLayout) rootView.findViewById(id);
            if (layoutShareImgTxt == null) {
                break missingId;
            }

            id = R.id.layoutShareThirdPart;
            ConstraintLayout layoutShareThirdPart = (ConstraintLayout) rootView.findViewById(id);
            if (layoutShareThirdPart == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            AppCompatTextView tvCancel = (AppCompatTextView) rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            // The root must be a ShadowLayout or this cast throws ClassCastException after all
            // three lookups succeed.
            return new ExercisePublishPopupMenuBinding((ShadowLayout) rootView, layoutShareImgTxt,
                    layoutShareThirdPart, tvCancel);
        }
        // Converts the ID left by the failed step into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
