/*
 * Binds the exercise_item_submit_pic_tag_bar layout, a LinearLayout root that exposes one
 * ImageView. Both inflate overloads go through bind, which makes a single lookup and either
 * returns the binding or throws with the missing view's resource name.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemSubmitPicTagBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExerciseCycleItemSubmitPic;

  private ExerciseItemSubmitPicTagBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivExerciseCycleItemSubmitPic) {
    this.rootView = rootView;
    this.ivExerciseCycleItemSubmitPic = ivExerciseCycleItemSubmitPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemSubmitPicTagBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemSubmitPicTagBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view. The parent still shapes the layout
    // params, and addView attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exercise_item_submit_pic_tag_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemSubmitPicTagBarBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Only one lookup sits in this block, so the only id that can be reported is
    // iv_exerciseCycle_item_submit_pic.
    missingId: {
      id = R.id.iv_exerciseCycle_item_submit_pic;
      ImageView ivExerciseCycleItemSubmitPic = rootView.findViewById(id);
      if (ivExerciseCycleItemSubmitPic == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated top element is not a
      // LinearLayout.
      return new ExerciseItemSubmitPicTagBarBinding((LinearLayout) rootView,
          ivExerciseCycleItemSubmitPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
