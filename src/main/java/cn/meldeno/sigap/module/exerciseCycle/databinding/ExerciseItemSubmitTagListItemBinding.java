/*
 * Binds the exercise_item_submit_tag_list_item layout, whose root is itself a CheckedTextView.
 * bind therefore needs no child lookups: it stores the one view as both the root and cbItem.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemSubmitTagListItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView cbItem;

  private ExerciseItemSubmitTagListItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView cbItem) {
    this.rootView = rootView;
    this.cbItem = cbItem;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemSubmitTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemSubmitTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exercise_item_submit_tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemSubmitTagListItemBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this explicit check is the only failure path: a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is passed twice, so cbItem and getRoot() always return one view. The cast
    // throws ClassCastException if the root is not a CheckedTextView.
    return new ExerciseItemSubmitTagListItemBinding((CheckedTextView) rootView,
        (CheckedTextView) rootView);
  }
}
