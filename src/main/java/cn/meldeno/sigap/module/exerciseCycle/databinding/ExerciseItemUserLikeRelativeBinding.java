/*
 * Gives typed access to the exercise_item_user_like_relative layout: an image view, a
 * CheckedTextView count and three TextView fields, under a RelativeLayout root. Four of its five
 * IDs are the same constants that ExerciseItemUserLikeBinding looks up, each resolved within this
 * binding's own root. The two inflate methods inflate the layout and pass the root to bind. bind
 * returns a binding only when every lookup succeeds, and otherwise throws a NullPointerException
 * naming the first missing ID.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemUserLikeRelativeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView exerciseCycleIvItemMore;

    /**
     * The cast in bind requires a CheckedTextView, or a subclass, at this ID; a plain TextView
     * there throws ClassCastException.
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
     * Private, so every instance comes from bind with all five children already found.
     */
    private ExerciseItemUserLikeRelativeBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView exerciseCycleIvItemMore,
            @NonNull CheckedTextView exerciseCycleTvItemUserLikeCount,
            @NonNull TextView exerciseItemUserLikeDelete, @NonNull TextView exerciseItemUserLikeName,
            @NonNull TextView exerciseItemUserLikeTime) {
        this.rootView = rootView;
        this.exerciseCycleIvItemMore = exerciseCycleIvItemMore;
        this.exerciseCycleTvItemUserLikeCount = exerciseCycleTvItemUserLikeCount;
        this.exerciseItemUserLikeDelete = exerciseItemUserLikeDelete;
        this.exerciseItemUserLikeName = exerciseItemUserLikeName;
        this.exerciseItemUserLikeTime = exerciseItemUserLikeTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemUserLikeRelativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemUserLikeRelativeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the addView below attaches when asked, so parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.exercise_item_user_like_relative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemUserLikeRelativeBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Order is the more image, the count, then delete, name and time. If the more image is
        // missing, id is left at exerciseCycle_iv_item_more and none of the other four is looked
        // up.
        missingId: {
            id = R.id.exerciseCycle_iv_item_more;
            AppCompatImageView exerciseCycleIvItemMore = (AppCompatImageView) rootView.findViewById(id);
            if (exerciseCycleIvItemMore == null) {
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

            // The root must be a RelativeLayout; any other root type fails this cast with
            // ClassCastException after all lookups have passed.
            return new ExerciseItemUserLikeRelativeBinding((RelativeLayout) rootView,
                    exerciseCycleIvItemMore, exerciseCycleTvItemUserLikeCount,
                    exerciseItemUserLikeDelete, exerciseItemUserLikeName, exerciseItemUserLikeTime);
        }
        // The ID kept from the failed step becomes its resource name so the message points at the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
