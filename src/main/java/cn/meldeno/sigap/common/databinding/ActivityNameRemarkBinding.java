/*
 * Wraps activity_name_remark and exposes its ConstraintLayout root plus the clear button, remark
 * field, title bar and label views. inflate creates the tree and hands it to bind, which looks up
 * each required id in turn. The private constructor runs only when all four are found, so every
 * public field is non-null.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

public final class ActivityNameRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClean;

  @NonNull
  public final AppCompatEditText edtRemark;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvRemarkLabel;

  private ActivityNameRemarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClean, @NonNull AppCompatEditText edtRemark,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView tvRemarkLabel) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.edtRemark = edtRemark;
    this.titleBar = titleBar;
    this.tvRemarkLabel = tvRemarkLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent is used only to build the root's layout
    // params. The explicit addView below attaches when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_name_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameRemarkBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id still set to the lookup that failed. For example, a layout without title_bar passes
    // btn_clean and edtRemark, then breaks with id = R.id.title_bar.
    missingId: {
      id = R.id.btn_clean;
      AppCompatImageView btnClean = (AppCompatImageView) rootView.findViewById(id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.edtRemark;
      AppCompatEditText edtRemark = (AppCompatEditText) rootView.findViewById(id);
      if (edtRemark == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = (TitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvRemarkLabel;
      AppCompatTextView tvRemarkLabel = (AppCompatTextView) rootView.findViewById(id);
      if (tvRemarkLabel == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityNameRemarkBinding((ConstraintLayout) rootView, btnClean, edtRemark,
          titleBar, tvRemarkLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
