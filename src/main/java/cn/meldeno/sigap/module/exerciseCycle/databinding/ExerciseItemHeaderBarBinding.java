/*
 * Inflates or wraps the exercise_item_header_bar layout and keeps only its root, typed as a plain
 * View, with no child fields. Because the root is never cast, bind accepts a view of any class.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemHeaderBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ExerciseItemHeaderBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is done by the addView call
    // below.
    View root = inflater.inflate(R.layout.exercise_item_header_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemHeaderBarBinding bind(@NonNull View rootView) {
    // Without any child lookup, this is the sole null guard, since a null root would otherwise be
    // wrapped and later returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ExerciseItemHeaderBarBinding(rootView);
  }
}
