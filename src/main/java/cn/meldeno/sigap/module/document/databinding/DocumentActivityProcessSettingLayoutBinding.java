/*
 * Wraps the process setting screen's layout. inflate loads it and hands the root to bind, which
 * looks up the title bar, the clear button and the confirm button by id and keeps them in final
 * fields for the screen. If any of the three views cannot be found, binding stops with an
 * exception that names its id, so no instance ever holds a null view.
 */
package cn.meldeno.sigap.module.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.document.R;

/**
 * Holds document_activity_process_setting_layout: the process setting screen: the approval chain's place and its clear and submit buttons.
 */
public final class DocumentActivityProcessSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProcessDelete;

  @NonNull
  public final TextView tvConfirm;

  private DocumentActivityProcessSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull TextView tvProcessDelete, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvProcessDelete = tvProcessDelete;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentActivityProcessSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent only supplies layout parameters. When
    // attachToParent is true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.document_activity_process_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentActivityProcessSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first missing view, with id still holding that view's id,
    // so the message below names it; e.g. a missing tvConfirm is reported in the form
    // package:id/tvConfirm.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvProcessDelete;
      TextView tvProcessDelete = rootView.findViewById(id);
      if (tvProcessDelete == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DocumentActivityProcessSettingLayoutBinding((LinearLayout) rootView, titleBar, tvProcessDelete, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
