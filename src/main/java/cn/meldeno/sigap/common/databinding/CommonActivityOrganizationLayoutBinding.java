/*
 * Binds the common_activity_organization_layout tree, whose LinearLayoutCompat root holds the
 * contact_home_layout container, a DrawableCenterTextView and three AppCompatTextViews for close,
 * confirm and title. Both inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be used on its own with an existing view. bind resolves the five children by id in the
 * fixed order written below and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException that carries the resource name of the first id it could not resolve.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.widget.DrawableCenterTextView;

public final class CommonActivityOrganizationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat contactHomeLayout;

  @NonNull
  public final DrawableCenterTextView tvBackPreview;

  @NonNull
  public final AppCompatTextView tvClosePage;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CommonActivityOrganizationLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contactHomeLayout, @NonNull DrawableCenterTextView tvBackPreview,
      @NonNull AppCompatTextView tvClosePage, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contactHomeLayout = contactHomeLayout;
    this.tvBackPreview = tvBackPreview;
    this.tvClosePage = tvClosePage;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityOrganizationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityOrganizationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent, which
    // bind needs, while the parent still shapes the layout params; the root is then added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.common_activity_organization_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityOrganizationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is stored before each lookup so that a failed check leaves the block holding
      // exactly the id that failed; if tv_confirm and tv_title are both missing, tv_confirm is
      // reported.
      id = R.id.contact_home_layout;
      LinearLayoutCompat contactHomeLayout = rootView.findViewById(id);
      if (contactHomeLayout == null) {
        break missingId;
      }

      id = R.id.tv_back_preview;
      DrawableCenterTextView tvBackPreview = rootView.findViewById(id);
      if (tvBackPreview == null) {
        break missingId;
      }

      id = R.id.tv_close_page;
      AppCompatTextView tvClosePage = rootView.findViewById(id);
      if (tvClosePage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new CommonActivityOrganizationLayoutBinding((LinearLayoutCompat) rootView,
          contactHomeLayout, tvBackPreview, tvClosePage, tvConfirm, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message reads
    // as the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
