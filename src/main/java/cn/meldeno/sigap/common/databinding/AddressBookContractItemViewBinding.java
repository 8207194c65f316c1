/*
 * Wraps address_book_contract_item_view and binds its LinearLayout root plus an avatar and a name
 * text view. The field names differ from the ids: avatar comes from item_avatar and nameText from
 * item_name. bind looks these up in that order and throws for the first one absent, so callers of
 * inflate or bind never see a null field.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class AddressBookContractItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AsyncImageView avatar;

  @NonNull
  public final TextView nameText;

  private AddressBookContractItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AsyncImageView avatar, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookContractItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookContractItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent directly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.address_book_contract_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookContractItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id the exception reports. If both views are missing, only
      // item_avatar is named, because the break happens before item_name is tried.
      id = R.id.item_avatar;
      AsyncImageView avatar = (AsyncImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new AddressBookContractItemViewBinding((LinearLayout) rootView, avatar, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
