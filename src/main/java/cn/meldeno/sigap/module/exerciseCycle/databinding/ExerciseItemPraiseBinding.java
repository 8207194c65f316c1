/*
 * Binds the exercise_item_praise row: a ConstraintLayout root with an avatar AsyncImageView, an
 * icon, three AppCompatTextViews for time, department/post and name, and a top line view. Both
 * inflate overloads delegate to bind. bind resolves all six children in a fixed order and passes
 * them to the private constructor. That constructor is the only place the final fields are set. If
 * any child is missing, bind throws, so an instance never holds a null child.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemPraiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AsyncImageView exerciseCycleAivPraiseUserAvatar;

  @NonNull
  public final AppCompatImageView exerciseCycleIvPraiseIcon;

  @NonNull
  public final AppCompatTextView exerciseCycleTvPraiseTime;

  @NonNull
  public final AppCompatTextView exerciseCycleTvPraiseUserDepPost;

  @NonNull
  public final AppCompatTextView exerciseCycleTvPraiseUserName;

  @NonNull
  public final View exerciseCycleViewTopLine;

  private ExerciseItemPraiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView exerciseCycleAivPraiseUserAvatar,
      @NonNull AppCompatImageView exerciseCycleIvPraiseIcon,
      @NonNull AppCompatTextView exerciseCycleTvPraiseTime,
      @NonNull AppCompatTextView exerciseCycleTvPraiseUserDepPost,
      @NonNull AppCompatTextView exerciseCycleTvPraiseUserName, @NonNull View exerciseCycleViewTopLine) {
    this.rootView = rootView;
    this.exerciseCycleAivPraiseUserAvatar = exerciseCycleAivPraiseUserAvatar;
    this.exerciseCycleIvPraiseIcon = exerciseCycleIvPraiseIcon;
    this.exerciseCycleTvPraiseTime = exerciseCycleTvPraiseTime;
    this.exerciseCycleTvPraiseUserDepPost = exerciseCycleTvPraiseUserDepPost;
    this.exerciseCycleTvPraiseUserName = exerciseCycleTvPraiseUserName;
    this.exerciseCycleViewTopLine = exerciseCycleViewTopLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is used only for layout params, and addView
    // attaches the row when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.exercise_item_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemPraiseBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each of the six lookups below assigns id first and then checks for null. A break from this
    // block therefore leaves id equal to the view that failed, and views after it are not
    // searched.
    missingId: {
      id = R.id.exerciseCycle_aiv_praise_user_avatar;
      AsyncImageView exerciseCycleAivPraiseUserAvatar = rootView.findViewById(id);
      if (exerciseCycleAivPraiseUserAvatar == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_iv_praise_icon;
      AppCompatImageView exerciseCycleIvPraiseIcon = rootView.findViewById(id);
      if (exerciseCycleIvPraiseIcon == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_praise_time;
      AppCompatTextView exerciseCycleTvPraiseTime = rootView.findViewById(id);
      if (exerciseCycleTvPraiseTime == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_praise_user_dep_post;
      AppCompatTextView exerciseCycleTvPraiseUserDepPost = rootView.findViewById(id);
      if (exerciseCycleTvPraiseUserDepPost == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_praise_user_name;
      AppCompatTextView exerciseCycleTvPraiseUserName = rootView.findViewById(id);
      if (exerciseCycleTvPraiseUserName == null) {
        break missingId;
      }

      // This view is typed as a plain View, so any widget class with this id satisfies the lookup.
      // Only its presence is checked.
      id = R.id.exerciseCycle_view_top_line;
      View exerciseCycleViewTopLine = rootView.findViewById(id);
      if (exerciseCycleViewTopLine == null) {
        break missingId;
      }

      // All six views were found when this line runs. The root cast throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ExerciseItemPraiseBinding((ConstraintLayout) rootView,
          exerciseCycleAivPraiseUserAvatar, exerciseCycleIvPraiseIcon, exerciseCycleTvPraiseTime,
          exerciseCycleTvPraiseUserDepPost, exerciseCycleTvPraiseUserName, exerciseCycleViewTopLine);
    }
    // For example, if the name text view is missing, the lookups for avatar, icon, time and
    // dep_post succeed first. The message then ends in id/exerciseCycle_tv_praise_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
