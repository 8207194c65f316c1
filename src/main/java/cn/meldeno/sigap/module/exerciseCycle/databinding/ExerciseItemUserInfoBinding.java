/*
 * Gives typed access to the exercise_item_user_info layout: an avatar image and two text views
 * under a ConstraintLayout root. Callers inflate through either inflate method or pass an existing
 * root to bind. bind resolves the three children in a fixed order and either returns a binding
 * holding all of them or throws a NullPointerException naming the first ID not found.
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
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemUserInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AsyncImageView exerciseCycleAivUserAvatar;

    @NonNull
    public final AppCompatTextView exerciseCycleTvUserName;

    @NonNull
    public final AppCompatTextView exerciseCycleTvUserTime;

    /**
     * Private, so a binding exists only after bind has found every view, which keeps each public
     * field non-null.
     */
    private ExerciseItemUserInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull AsyncImageView exerciseCycleAivUserAvatar,
            @NonNull AppCompatTextView exerciseCycleTvUserName,
            @NonNull AppCompatTextView exerciseCycleTvUserTime) {
        this.rootView = rootView;
        this.exerciseCycleAivUserAvatar = exerciseCycleAivUserAvatar;
        this.exerciseCycleTvUserName = exerciseCycleTvUserName;
        this.exerciseCycleTvUserTime = exerciseCycleTvUserTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is not done by the inflater; the addView below attaches instead, and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.exercise_item_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemUserInfoBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Order is avatar, then name, then time. If the avatar is found but the name is not, id is
        // left at exerciseCycle_tv_user_name, the time view is never looked up, and the message
        // reports the name view.
        missingId: {
            id = R.id.exerciseCycle_aiv_user_avatar;
            AsyncImageView exerciseCycleAivUserAvatar = (AsyncImageView) rootView.findViewById(id);
            if (exerciseCycleAivUserAvatar == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_tv_user_name;
            AppCompatTextView exerciseCycleTvUserName = (AppCompatTextView) rootView.findViewById(id);
            if (exerciseCycleTvUserName == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_tv_user_time;
            AppCompatTextView exerciseCycleTvUserTime = (AppCompatTextView) rootView.findViewById(id);
            if (exerciseCycleTvUserTime == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException after all
            // three lookups have succeeded.
            return new ExerciseItemUserInfoBinding((ConstraintLayout) rootView,
                    exerciseCycleAivUserAvatar, exerciseCycleTvUserName, exerciseCycleTvUserTime);
        }
        // The ID kept from the failed step is turned into its resource name so the message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
