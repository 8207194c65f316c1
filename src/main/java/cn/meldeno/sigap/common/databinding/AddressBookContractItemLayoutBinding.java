/*
 * Wraps address_book_contract_item_layout, a LinearLayout root with one AddressBookContractView
 * child at id address_book_contract, exposed as addressBookContract. A binding comes from inflate,
 * which builds the tree and passes it to bind, or from bind directly on a tree inflated elsewhere.
 * bind returns only when that child is found.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.module.contact.home.view.AddressBookContractView;

public final class AddressBookContractItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressBookContractView addressBookContract;

  private AddressBookContractItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AddressBookContractView addressBookContract) {
    this.rootView = rootView;
    this.addressBookContract = addressBookContract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookContractItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes have nothing to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookContractItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.address_book_contract_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookContractItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_book_contract;
      AddressBookContractView addressBookContract = (AddressBookContractView) rootView.findViewById(id);
      if (addressBookContract == null) {
        break missingId;
      }

      // Both casts depend on the layout: the root must be a LinearLayout and the child an
      // AddressBookContractView, or ClassCastException is thrown.
      return new AddressBookContractItemLayoutBinding((LinearLayout) rootView, addressBookContract);
    }
    // Runs only after the break, so the message always names address_book_contract.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
