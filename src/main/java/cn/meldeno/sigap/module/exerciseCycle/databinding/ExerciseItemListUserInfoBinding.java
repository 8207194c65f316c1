/*
 * Inflates or wraps the exercise_item_list_user_info layout, exposing its ConstraintLayout root
 * with an AsyncImageView and two AppCompatTextView children. The inflate overloads delegate to
 * bind, which resolves the three children by id in field order and constructs the binding only
 * when none is missing. An absent child ends in a NullPointerException naming the first missing
 * id. Callers fill in the text and image after binding.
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

public final class ExerciseItemListUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three view fields are non-null after construction, because bind throws before calling the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final AsyncImageView aivUserAvatar;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvUserTime;

  private ExerciseItemListUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView aivUserAvatar, @NonNull AppCompatTextView tvUserName,
      @NonNull AppCompatTextView tvUserTime) {
    this.rootView = rootView;
    this.aivUserAvatar = aivUserAvatar;
    this.tvUserName = tvUserName;
    this.tvUserTime = tvUserTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemListUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemListUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; parent must be non-null if
    // attachToParent is true, or addView below throws.
    View root = inflater.inflate(R.layout.exercise_item_list_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemListUserInfoBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Lookup order is aivUserAvatar, tvUserName, tvUserTime. With the avatar present and both text
    // views gone, id ends as exerciseCycle_tv_user_name and the message names that one.
    missingId: {
      id = R.id.exerciseCycle_aiv_user_avatar;
      AsyncImageView aivUserAvatar = (AsyncImageView) rootView.findViewById(id);
      if (aivUserAvatar == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_user_name;
      AppCompatTextView tvUserName = (AppCompatTextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_user_time;
      AppCompatTextView tvUserTime = (AppCompatTextView) rootView.findViewById(id);
      if (tvUserTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ExerciseItemListUserInfoBinding((ConstraintLayout) rootView, aivUserAvatar,
          tvUserName, tvUserTime);
    }
    // getResourceName converts the failing int id into its resource name so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
