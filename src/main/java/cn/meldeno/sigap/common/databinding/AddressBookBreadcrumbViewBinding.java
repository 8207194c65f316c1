/*
 * Wraps address_book_breadcrumb_view, a LinearLayout root holding one AddressBookBreadcrumbView
 * under the id breadcrumbView. bind finds that single child and either builds the binding or
 * throws NullPointerException with the resource name of the id; inflate ends in the same call.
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
import cn.meldeno.sigap.module.contact.home.view.AddressBookBreadcrumbView;

public final class AddressBookBreadcrumbViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddressBookBreadcrumbView breadcrumbView;

  private AddressBookBreadcrumbViewBinding(@NonNull LinearLayout rootView,
      @NonNull AddressBookBreadcrumbView breadcrumbView) {
    this.rootView = rootView;
    this.breadcrumbView = breadcrumbView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookBreadcrumbViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookBreadcrumbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent directly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.address_book_breadcrumb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookBreadcrumbViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.breadcrumbView;
      // findViewById searches the root and its descendants. The cast throws ClassCastException if
      // the view with this id is of another class.
      AddressBookBreadcrumbView breadcrumbView = (AddressBookBreadcrumbView) rootView.findViewById(id);
      if (breadcrumbView == null) {
        break missingId;
      }

      return new AddressBookBreadcrumbViewBinding((LinearLayout) rootView, breadcrumbView);
    }
    // Reached only through the break above, so id is always R.id.breadcrumbView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
