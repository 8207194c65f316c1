/*
 * Wraps the exercise_item_pics layout so that callers reach its ConstraintLayout root,
 * AsyncImageView, delete ImageView and status TextView through final fields, with no repeated view
 * lookups. Both inflate overloads end in bind. bind looks up each child once, in a fixed order,
 * and then builds the instance through the private constructor. After construction, the fields
 * never change.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemPicsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AsyncImageView exerciseItemPicsAiv;

  @NonNull
  public final ImageView exerciseItemPicsDelete;

  @NonNull
  public final TextView exerciseItemPicsTvStatus;

  private ExerciseItemPicsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView exerciseItemPicsAiv, @NonNull ImageView exerciseItemPicsDelete,
      @NonNull TextView exerciseItemPicsTvStatus) {
    this.rootView = rootView;
    this.exerciseItemPicsAiv = exerciseItemPicsAiv;
    this.exerciseItemPicsDelete = exerciseItemPicsDelete;
    this.exerciseItemPicsTvStatus = exerciseItemPicsTvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemPicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemPicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attachToParent argument is always false here, so the parent only supplies layout params
    // and the attach happens in the next step. Calling with attachToParent true and a null parent
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.exercise_item_pics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemPicsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below. The lookups run
    // in the order aiv, delete, status, so only the first missing view is reported.
    missingId: {
      id = R.id.exercise_item_pics_aiv;
      AsyncImageView exerciseItemPicsAiv = rootView.findViewById(id);
      if (exerciseItemPicsAiv == null) {
        break missingId;
      }

      id = R.id.exercise_item_pics_delete;
      ImageView exerciseItemPicsDelete = rootView.findViewById(id);
      if (exerciseItemPicsDelete == null) {
        break missingId;
      }

      id = R.id.exercise_item_pics_tv_status;
      TextView exerciseItemPicsTvStatus = rootView.findViewById(id);
      if (exerciseItemPicsTvStatus == null) {
        break missingId;
      }

      // This line runs only if all three lookups succeed. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ExerciseItemPicsBinding((ConstraintLayout) rootView, exerciseItemPicsAiv,
          exerciseItemPicsDelete, exerciseItemPicsTvStatus);
    }
    // Converts the numeric id into its full resource name. For example, a missing delete icon
    // produces a message ending in id/exercise_item_pics_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
