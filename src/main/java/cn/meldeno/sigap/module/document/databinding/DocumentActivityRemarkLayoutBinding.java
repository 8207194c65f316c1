/*
 * Backs the remark screen: either inflate overload loads the layout, and bind finds the title bar
 * and the remark text field and keeps both in final fields. If either view is missing, bind throws
 * with that view's id instead of returning a binding.
 */
package cn.meldeno.sigap.module.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.document.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

/**
 * Holds document_activity_remark_layout: the title bar and the text field of the remark screen.
 */
public final class DocumentActivityRemarkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText etRemarkInput;

  private DocumentActivityRemarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull EditText etRemarkInput) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etRemarkInput = etRemarkInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentActivityRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching: the root is returned on its own, with no
    // container's layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentActivityRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.document_activity_remark_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentActivityRemarkLayoutBinding bind(@NonNull View rootView) {
    int id;
    // At the first missing view the block is left with id set to that view; e.g. a layout lacking
    // etRemarkInput fails with a message ending in id/etRemarkInput.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.etRemarkInput;
      EditText etRemarkInput = rootView.findViewById(id);
      if (etRemarkInput == null) {
        break missingId;
      }

      return new DocumentActivityRemarkLayoutBinding((LinearLayout) rootView, titleBar,
          etRemarkInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
