/*
 * Binds the ad-style notification list item layout, whose root is a CardView, to nine typed view
 * fields. inflate inflates the layout and passes its root to bind; bind can also be called
 * directly on a root that was inflated elsewhere. An instance is built only after every lookup
 * succeeds, and its fields never change afterwards.
 */
package cn.meldeno.sigap.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.notification.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

/**
 * The three AsyncImageView fields come from ivCategoryIcon, ivContent and ivExt, and the text
 * fields from tvCategoryName, tvClose and tvContent; field names differ from layout IDs
 * throughout.
 */
public final class ItemNotificationAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AsyncImageView categoryIcon;

  @NonNull
  public final AsyncImageView contentImage;

  @NonNull
  public final AsyncImageView extImage;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final AppCompatTextView categoryNameText;

  @NonNull
  public final AppCompatTextView closeText;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * Private, so the only way to get an instance is through bind, which supplies only non-null
   * views.
   */
  private ItemNotificationAdsLayoutBinding(@NonNull CardView rootView,
      @NonNull AsyncImageView categoryIcon, @NonNull AsyncImageView contentImage,
      @NonNull AsyncImageView extImage, @NonNull LinearLayout closeLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayoutCompat topLayout,
      @NonNull AppCompatTextView categoryNameText, @NonNull AppCompatTextView closeText,
      @NonNull AppCompatTextView contentText) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.contentImage = contentImage;
    this.extImage = extImage;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.categoryNameText = categoryNameText;
    this.closeText = closeText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the item detached and without parent-derived layout params.
   */
  @NonNull
  public static ItemNotificationAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater create layout params for the CardView
    // while still returning the card itself for bind, not the parent.
    View root = inflater.inflate(R.layout.item_notification_ads_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a CardView, or the cast at construction throws ClassCastException; the
   * children are searched for beneath it.
   */
  @NonNull
  public static ItemNotificationAdsLayoutBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing breaks out and its ID is reported.
    int id;
    // Lookups run in a fixed order, and id keeps the last ID tried. If ivExt is missing,
    // ivCategoryIcon and ivContent are found first, the break happens at ivExt, and that is the
    // name placed in the message.
    missingId: {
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

      id = R.id.layoutClose;
      LinearLayout closeLayout = rootView.findViewById(id);
      if (closeLayout == null) {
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

      id = R.id.tvCategoryName;
      AppCompatTextView categoryNameText = rootView.findViewById(id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AppCompatTextView closeText = rootView.findViewById(id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      return new ItemNotificationAdsLayoutBinding((CardView) rootView, categoryIcon, contentImage,
          extImage, closeLayout, contentLayout, topLayout, categoryNameText, closeText, contentText);
    }
    // The numeric ID is resolved to its resource name so the NullPointerException says which view
    // the layout lacks; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
