/*
 * Inflates or wraps the exercise_item_delete_like layout, exposing its ConstraintLayout root and
 * three child views: an image view, a CheckedTextView and a TextView. The inflate overloads
 * delegate to bind, which finds each child by id and constructs the binding only when all three
 * are present. Otherwise it throws a NullPointerException naming the first absent id. Callers set
 * content and listeners on the returned fields.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemDeleteLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivItemForward;

  /**
   * A CheckedTextView carries a checked state in addition to its text, which callers can read or
   * toggle.
   */
  @NonNull
  public final CheckedTextView tvItemDeleteLikeCount;

  @NonNull
  public final TextView tvItemDeleteLikeDelete;

  private ExerciseItemDeleteLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivItemForward, @NonNull CheckedTextView tvItemDeleteLikeCount,
      @NonNull TextView tvItemDeleteLikeDelete) {
    this.rootView = rootView;
    this.ivItemForward = ivItemForward;
    this.tvItemDeleteLikeCount = tvItemDeleteLikeCount;
    this.tvItemDeleteLikeDelete = tvItemDeleteLikeDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemDeleteLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemDeleteLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.exercise_item_delete_like, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemDeleteLikeBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Lookups run in the order ivItemForward, tvItemDeleteLikeCount, tvItemDeleteLikeDelete, and
    // that order decides which id the error reports when several are missing.
    missingId: {
      id = R.id.exerciseCycle_iv_item_forward;
      AppCompatImageView ivItemForward = (AppCompatImageView) rootView.findViewById(id);
      if (ivItemForward == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_item_delete_like_count;
      CheckedTextView tvItemDeleteLikeCount = (CheckedTextView) rootView.findViewById(id);
      if (tvItemDeleteLikeCount == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_item_delete_like_delete;
      TextView tvItemDeleteLikeDelete = (TextView) rootView.findViewById(id);
      if (tvItemDeleteLikeDelete == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top element
      // is another type.
      return new ExerciseItemDeleteLikeBinding((ConstraintLayout) rootView, ivItemForward,
          tvItemDeleteLikeCount, tvItemDeleteLikeDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
