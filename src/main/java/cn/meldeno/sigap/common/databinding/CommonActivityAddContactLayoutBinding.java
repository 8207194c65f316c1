/*
 * Wraps common_activity_add_contact_layout and exposes the ConstraintLayout root along with the
 * add button, validation text field and TitleBar. Callers use inflate to create the tree, or bind
 * on one created elsewhere; both end in bind, which looks up contact_bt_add_contact,
 * contact_et_validation and contact_title_bar_add in turn. A complete set yields a binding whose
 * fields are all non-null, and any gap throws before the constructor runs.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

public final class CommonActivityAddContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton contactBtAddContact;

  @NonNull
  public final AppCompatEditText contactEtValidation;

  @NonNull
  public final TitleBar contactTitleBarAdd;

  private CommonActivityAddContactLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton contactBtAddContact,
      @NonNull AppCompatEditText contactEtValidation, @NonNull TitleBar contactTitleBarAdd) {
    this.rootView = rootView;
    this.contactBtAddContact = contactBtAddContact;
    this.contactEtValidation = contactEtValidation;
    this.contactTitleBarAdd = contactTitleBarAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityAddContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and no attach, so the root's layout_ attributes go
    // unresolved and the caller must add the returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityAddContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_add_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityAddContactLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on a break, it still holds the id that came back
    // null.
    int id;
    missingId: {
      id = R.id.contact_bt_add_contact;
      AppCompatButton contactBtAddContact = (AppCompatButton) rootView.findViewById(id);
      if (contactBtAddContact == null) {
        break missingId;
      }

      id = R.id.contact_et_validation;
      AppCompatEditText contactEtValidation = (AppCompatEditText) rootView.findViewById(id);
      if (contactEtValidation == null) {
        break missingId;
      }

      id = R.id.contact_title_bar_add;
      TitleBar contactTitleBarAdd = (TitleBar) rootView.findViewById(id);
      if (contactTitleBarAdd == null) {
        break missingId;
      }

      return new CommonActivityAddContactLayoutBinding((ConstraintLayout) rootView,
          contactBtAddContact, contactEtValidation, contactTitleBarAdd);
    }
    // The resource name is resolved only on this failure path, for example
    // "<package>:id/contact_title_bar_add" when the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
