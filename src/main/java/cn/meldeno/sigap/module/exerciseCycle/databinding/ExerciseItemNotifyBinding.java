/*
 * Inflates or wraps the exercise_item_notify layout and exposes its RelativeLayout root plus nine
 * descendant views, two of them nested layouts, as final fields. Both inflate overloads end in
 * bind, which finds the nine views by id one after another and only then calls the private
 * constructor, so a returned binding never holds a null field. The first missing view stops the
 * search and raises a NullPointerException with that id's resource name. viewNotifyTopLine is kept
 * as a plain View with no cast, while every other lookup is cast to its declared widget class.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class ExerciseItemNotifyBinding implements ViewBinding {
  /**
   * The root is returned by getRoot as a RelativeLayout, matching the cast applied in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotifyIcon;

  @NonNull
  public final AsyncImageView ivNotifyPublishImg;

  /**
   * findViewById searches the whole subtree under the root. So these containers and any views
   * inside them are each resolved from rootView directly, not through one another.
   */
  @NonNull
  public final LinearLayoutCompat llNotifyContent;

  @NonNull
  public final RelativeLayout relRightLayout;

  @NonNull
  public final AppCompatTextView tvNotifyDescribe;

  @NonNull
  public final AppCompatTextView tvNotifyPublishText;

  @NonNull
  public final AppCompatTextView tvNotifyTime;

  @NonNull
  public final AppCompatTextView tvNotifyUserName;

  /**
   * Typed as View so that a view of any class carrying this id is accepted without a cast.
   */
  @NonNull
  public final View viewNotifyTopLine;

  private ExerciseItemNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivNotifyIcon, @NonNull AsyncImageView ivNotifyPublishImg,
      @NonNull LinearLayoutCompat llNotifyContent, @NonNull RelativeLayout relRightLayout,
      @NonNull AppCompatTextView tvNotifyDescribe, @NonNull AppCompatTextView tvNotifyPublishText,
      @NonNull AppCompatTextView tvNotifyTime, @NonNull AppCompatTextView tvNotifyUserName,
      @NonNull View viewNotifyTopLine) {
    this.rootView = rootView;
    this.ivNotifyIcon = ivNotifyIcon;
    this.ivNotifyPublishImg = ivNotifyPublishImg;
    this.llNotifyContent = llNotifyContent;
    this.relRightLayout = relRightLayout;
    this.tvNotifyDescribe = tvNotifyDescribe;
    this.tvNotifyPublishText = tvNotifyPublishText;
    this.tvNotifyTime = tvNotifyTime;
    this.tvNotifyUserName = tvNotifyUserName;
    this.viewNotifyTopLine = viewNotifyTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the returned view is this layout's root; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.exercise_item_notify, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemNotifyBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // The nine lookups run in the order the fields are declared. If only tvNotifyTime and
    // viewNotifyTopLine are missing, the first six succeed, the break happens at the seventh
    // lookup, and the message names exerciseCycle_tv_notify_time.
    missingId: {
      id = R.id.exerciseCycle_iv_notify_icon;
      AppCompatImageView ivNotifyIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivNotifyIcon == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_iv_notify_publish_img;
      AsyncImageView ivNotifyPublishImg = (AsyncImageView) rootView.findViewById(id);
      if (ivNotifyPublishImg == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_ll_notify_content;
      LinearLayoutCompat llNotifyContent = (LinearLayoutCompat) rootView.findViewById(id);
      if (llNotifyContent == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_rel_right_layout;
      RelativeLayout relRightLayout = (RelativeLayout) rootView.findViewById(id);
      if (relRightLayout == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_notify_describe;
      AppCompatTextView tvNotifyDescribe = (AppCompatTextView) rootView.findViewById(id);
      if (tvNotifyDescribe == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_notify_publish_text;
      AppCompatTextView tvNotifyPublishText = (AppCompatTextView) rootView.findViewById(id);
      if (tvNotifyPublishText == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_notify_time;
      AppCompatTextView tvNotifyTime = (AppCompatTextView) rootView.findViewById(id);
      if (tvNotifyTime == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_notify_user_name;
      AppCompatTextView tvNotifyUserName = (AppCompatTextView) rootView.findViewById(id);
      if (tvNotifyUserName == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_view_notify_top_line;
      // No cast is applied, so this lookup fails only when no view under the root carries the id.
      View viewNotifyTopLine = rootView.findViewById(id);
      if (viewNotifyTopLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ExerciseItemNotifyBinding((RelativeLayout) rootView, ivNotifyIcon,
          ivNotifyPublishImg, llNotifyContent, relRightLayout, tvNotifyDescribe,
          tvNotifyPublishText, tvNotifyTime, tvNotifyUserName, viewNotifyTopLine);
    }
    // Reached only via a break; the resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
