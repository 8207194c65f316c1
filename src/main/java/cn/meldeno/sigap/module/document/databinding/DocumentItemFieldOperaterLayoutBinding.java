/*
 * Binds one register form row for a text or select field. inflate loads the row, and bind finds
 * the required mark, the title, an editable value and a read-only value text. Both value views are
 * bound in every row; which one is shown is left to the code that fills the row.
 */
package cn.meldeno.sigap.module.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.document.R;

/**
 * Holds document_item_field_operater_layout: a text or select field of the register form (the text field edits, the select shows its choice).
 */
public final class DocumentItemFieldOperaterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFieldRequires;

  @NonNull
  public final TextView tvFieldTitle;

  @NonNull
  public final EditText etFieldValue;

  @NonNull
  public final TextView tvFieldValue;

  private DocumentItemFieldOperaterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFieldRequires, @NonNull TextView tvFieldTitle, @NonNull EditText etFieldValue, @NonNull TextView tvFieldValue) {
    this.rootView = rootView;
    this.tvFieldRequires = tvFieldRequires;
    this.tvFieldTitle = tvFieldTitle;
    this.etFieldValue = etFieldValue;
    this.tvFieldValue = tvFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemFieldOperaterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the row is returned detached, leaving attaching to the caller.
    // With true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.document_item_field_operater_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemFieldOperaterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order tvFieldRequires, tvFieldTitle, etFieldValue, tvFieldValue.
    // The first null breaks out with id naming that view, and a full match returns before the
    // throw.
    missingId: {
      id = R.id.tvFieldRequires;
      TextView tvFieldRequires = rootView.findViewById(id);
      if (tvFieldRequires == null) {
        break missingId;
      }

      id = R.id.tvFieldTitle;
      TextView tvFieldTitle = rootView.findViewById(id);
      if (tvFieldTitle == null) {
        break missingId;
      }

      id = R.id.etFieldValue;
      EditText etFieldValue = rootView.findViewById(id);
      if (etFieldValue == null) {
        break missingId;
      }

      id = R.id.tvFieldValue;
      TextView tvFieldValue = rootView.findViewById(id);
      if (tvFieldValue == null) {
        break missingId;
      }

      return new DocumentItemFieldOperaterLayoutBinding((LinearLayout) rootView, tvFieldRequires, tvFieldTitle, etFieldValue, tvFieldValue);
    }
    // Resolves the id to its package:id/name form for the message; e.g. a row without etFieldValue
    // reports id/etFieldValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
