/*
 * Binds the standard notification list item layout, a CardView root holding fifteen required child
 * views, to typed public fields. inflate builds the view tree and passes its root to bind, while
 * bind on its own serves roots inflated elsewhere. bind looks each child up by ID in a fixed order
 * and constructs the binding only when none is missing, so every field of a built instance is
 * non-null and final.
 */
package cn.meldeno.sigap.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.notification.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

/**
 * Unlike the ad item binding, this one adds a divider, a bottom group, a local image, a red dot
 * and action, date, status and sub-content texts, while sharing IDs such as ivCategoryIcon,
 * ivContent, ivExt, layoutContent and layoutTop.
 */
public final class ItemNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to the views it
   * references, so code that shows or hides those views one by one interacts with this group.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final AsyncImageView categoryIcon;

  @NonNull
  public final AsyncImageView contentImage;

  @NonNull
  public final AsyncImageView extImage;

  /**
   * Bound from ivLocalImg as a plain AppCompatImageView, unlike the three AsyncImageView fields
   * above it.
   */
  @NonNull
  public final AppCompatImageView localImage;

  /**
   * Bound from ivRedDot but typed only as View, so any image-specific call on it would need a
   * cast.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView categoryNameText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView subContentText;

  /**
   * Private, so instances come only from bind once all fifteen children are known to be present.
   */
  private ItemNotificationLayoutBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull Group bottomGroup, @NonNull AsyncImageView categoryIcon,
      @NonNull AsyncImageView contentImage, @NonNull AsyncImageView extImage,
      @NonNull AppCompatImageView localImage, @NonNull View redDot,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayoutCompat topLayout,
      @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView categoryNameText,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView subContentText) {
    this.rootView = rootView;
    this.divider = divider;
    this.bottomGroup = bottomGroup;
    this.categoryIcon = categoryIcon;
    this.contentImage = contentImage;
    this.extImage = extImage;
    this.localImage = localImage;
    this.redDot = redDot;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.actionText = actionText;
    this.categoryNameText = categoryNameText;
    this.contentText = contentText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.subContentText = subContentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the card detached and without parent-derived layout params.
   */
  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params; attach is always false, so the
    // returned view is the card itself, which bind expects.
    View root = inflater.inflate(R.layout.item_notification_layout, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView with findViewById; rootView must itself be a CardView, or the cast
   * when constructing throws ClassCastException.
   */
  @NonNull
  public static ItemNotificationLayoutBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing breaks out and its ID is reported.
    int id;
    // id tracks the last ID tried. If tvDate and tvSubContent are both absent, the twelve earlier
    // lookups succeed, the break happens at tvDate, and only tvDate is named.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupBottom;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.ivCategoryIcon;
      AsyncImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.ivContent;
      AsyncImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ivExt;
      AsyncImageView extImage = rootView.findViewById(id);
      if (extImage == null) {
        break missingId;
      }

      id = R.id.ivLocalImg;
      AppCompatImageView localImage = rootView.findViewById(id);
      if (localImage == null) {
        break missingId;
      }

      id = R.id.ivRedDot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayoutCompat topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      AppCompatTextView categoryNameText = rootView.findViewById(id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvSubContent;
      AppCompatTextView subContentText = rootView.findViewById(id);
      if (subContentText == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned a view.
      return new ItemNotificationLayoutBinding((CardView) rootView, divider, bottomGroup,
          categoryIcon, contentImage, extImage, localImage, redDot, contentLayout, topLayout,
          actionText, categoryNameText, contentText, dateText, statusText, subContentText);
    }
    // Resolving the ID to its resource name makes the NullPointerException message name the absent
    // view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
