/*
 * Wraps addressbook_item_key_value_row, a RelativeLayout row whose children are found by id.
 * itemLayout is the exception: it is the root itself, so itemLayout and getRoot() return the same
 * object. bind checks five id lookups in order and throws for the first one missing; otherwise it
 * passes everything to the private constructor.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.widget.drop.DropFake;

public final class AddressbookItemKeyValueRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final DropFake tvReminderInfo;

  /**
   * The constructor parameter names differ from the fields: mAccountVgMeItem is stored as
   * itemLayout and tvLabel as label, so callers read them under the field names.
   */
  private AddressbookItemKeyValueRowBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivIcon, @NonNull RelativeLayout mAccountVgMeItem,
      @NonNull AppCompatTextView tvLabel, @NonNull DropFake tvReminderInfo) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.itemLayout = mAccountVgMeItem;
    this.label = tvLabel;
    this.tvReminderInfo = tvReminderInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressbookItemKeyValueRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressbookItemKeyValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addressbook_item_key_value_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressbookItemKeyValueRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = (AppCompatImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The item layout is the root view itself.
      RelativeLayout mAccountVgMeItem = (RelativeLayout) rootView;

      // The root is taken as-is, without findViewById, so no id is checked for itemLayout and it
      // can never trigger the missing-view exception. A root that is not a RelativeLayout already
      // fails at the cast above.
      id = R.id.tvLabel;
      AppCompatTextView tvLabel = (AppCompatTextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvReminderInfo;
      DropFake tvReminderInfo = (DropFake) rootView.findViewById(id);
      if (tvReminderInfo == null) {
        break missingId;
      }

      return new AddressbookItemKeyValueRowBinding((RelativeLayout) rootView, divider, ivArrow,
          ivIcon, mAccountVgMeItem, tvLabel, tvReminderInfo);
    }
    // For example, a layout that lacks tvReminderInfo passes the first four lookups and reports
    // "<package>:id/tvReminderInfo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
