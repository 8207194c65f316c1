/*
 * Does the same job as the plain pics binding, but for the exercise_item_pics_relative layout,
 * whose root is a RelativeLayout. The layout exposes the same three ids: an AsyncImageView, a
 * delete ImageView and a status TextView. Both inflate overloads end in bind, which resolves each
 * child once, in a fixed order, and stores it in a final field. If any child is absent, bind
 * throws instead of returning a partial binding.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemPicsRelativeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AsyncImageView exerciseItemPicsAiv;

  @NonNull
  public final ImageView exerciseItemPicsDelete;

  @NonNull
  public final TextView exerciseItemPicsTvStatus;

  private ExerciseItemPicsRelativeBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncImageView exerciseItemPicsAiv, @NonNull ImageView exerciseItemPicsDelete,
      @NonNull TextView exerciseItemPicsTvStatus) {
    this.rootView = rootView;
    this.exerciseItemPicsAiv = exerciseItemPicsAiv;
    this.exerciseItemPicsDelete = exerciseItemPicsDelete;
    this.exerciseItemPicsTvStatus = exerciseItemPicsTvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemPicsRelativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemPicsRelativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only provides layout params. The optional addView
    // below does the attach, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.exercise_item_pics_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemPicsRelativeBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Breaking out of this block skips construction and goes to the exception below. Lookups run
    // aiv, then delete, then status, so if several views are missing, the earliest one in that
    // order is named.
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

      // Reached only when every lookup returned a view. The cast requires the inflated root to be
      // a RelativeLayout, not the ConstraintLayout used by the plain pics layout.
      return new ExerciseItemPicsRelativeBinding((RelativeLayout) rootView, exerciseItemPicsAiv,
          exerciseItemPicsDelete, exerciseItemPicsTvStatus);
    }
    // getResourceName gives the full resource name of the id that failed. For example, if the
    // status text is absent, the message ends in id/exercise_item_pics_tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
