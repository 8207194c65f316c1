/*
 * Wraps the inflated password modification item layout and exposes its password field and name
 * label as typed fields. Callers can inflate the layout through either inflate method, and both
 * end in bind, or they can hand an already inflated view to bind directly. bind looks up each
 * required child by resource ID. If a child is absent, bind throws a NullPointerException naming
 * the first missing ID, so a layout edit that drops or renames one of these views fails at bind
 * time rather than later.
 */
package cn.meldeno.sigap.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.account.R;
import cn.meldeno.sigap.ui.widget.PasswordEditText;

public final class MAccountPasswordModificationItemBinderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final AppCompatTextView itemNameText;

  private MAccountPasswordModificationItemBinderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PasswordEditText mAccountEtPasswordPasswordModificationItem,
      @NonNull AppCompatTextView mAccountTvPasswordModificationItemName) {
    this.rootView = rootView;
    this.passwordEditText = mAccountEtPasswordPasswordModificationItem;
    this.itemNameText = mAccountTvPasswordModificationItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountPasswordModificationItemBinderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountPasswordModificationItemBinderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that container. Attaching is
    // left to the explicit addView below instead of the inflater, and bind then runs on the same
    // root either way.
    View root = inflater.inflate(R.layout.m_account_password_modification_item_binder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountPasswordModificationItemBinderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out while id still holds the ID just tried, and
    // the code after the block turns that ID into a resource name for the message.
    missingId: {
      id = R.id.m_account_et_password_password_modification_item;
      PasswordEditText mAccountEtPasswordPasswordModificationItem = rootView.findViewById(id);
      if (mAccountEtPasswordPasswordModificationItem == null) {
        break missingId;
      }

      id = R.id.m_account_tv_password_modification_item_name;
      AppCompatTextView mAccountTvPasswordModificationItemName = rootView.findViewById(id);
      if (mAccountTvPasswordModificationItemName == null) {
        break missingId;
      }

      return new MAccountPasswordModificationItemBinderBinding((ConstraintLayout) rootView,
          mAccountEtPasswordPasswordModificationItem, mAccountTvPasswordModificationItemName);
    }
    // Reached only when a lookup returned null. getResourceName gives the full package:type/name
    // form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
