/*
 * Inflates or wraps the exercise_item_like_list_item layout, whose root is itself a TextView.
 * getRoot therefore hands back the text view directly, and there are no child fields. bind only
 * null-checks and casts the given view.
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

public final class ExerciseItemLikeListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ExerciseItemLikeListItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemLikeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemLikeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exercise_item_like_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemLikeListItemBinding bind(@NonNull View rootView) {
    // No findViewById call would dereference a null root here, so this check is what makes a null
    // argument fail instead of producing a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView or one of its subclasses throws ClassCastException.
    return new ExerciseItemLikeListItemBinding((TextView) rootView);
  }
}
