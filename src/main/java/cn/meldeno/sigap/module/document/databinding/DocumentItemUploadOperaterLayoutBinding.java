/*
 * Binds one upload row of the register form. inflate loads the row, and bind finds the required
 * mark, the title, the add image and the RecyclerView for the row's files. bind returns only when
 * all four views are found; otherwise it throws with the id of the first one missing, so callers
 * never get a binding with a null view.
 */
package cn.meldeno.sigap.module.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.document.R;

/**
 * Holds document_item_upload_operater_layout: an upload field of the register form, its files and the add button.
 */
public final class DocumentItemUploadOperaterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUploadRequires;

  @NonNull
  public final TextView tvUploadTitle;

  @NonNull
  public final ImageView ivUploadAdd;

  @NonNull
  public final RecyclerView rvUploadFiles;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private DocumentItemUploadOperaterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUploadRequires, @NonNull TextView tvUploadTitle, @NonNull ImageView ivUploadAdd, @NonNull RecyclerView rvUploadFiles) {
    this.rootView = rootView;
    this.tvUploadRequires = tvUploadRequires;
    this.tvUploadTitle = tvUploadTitle;
    this.ivUploadAdd = ivUploadAdd;
    this.rvUploadFiles = rvUploadFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemUploadOperaterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here. The row is added to it by hand only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.document_item_upload_operater_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemUploadOperaterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it points at the absent view; e.g. without
    // rvUploadFiles the first three lookups pass and id is R.id.rvUploadFiles.
    missingId: {
      id = R.id.tvUploadRequires;
      TextView tvUploadRequires = rootView.findViewById(id);
      if (tvUploadRequires == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = rootView.findViewById(id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      id = R.id.ivUploadAdd;
      ImageView ivUploadAdd = rootView.findViewById(id);
      if (ivUploadAdd == null) {
        break missingId;
      }

      id = R.id.rvUploadFiles;
      RecyclerView rvUploadFiles = rootView.findViewById(id);
      if (rvUploadFiles == null) {
        break missingId;
      }

      return new DocumentItemUploadOperaterLayoutBinding((LinearLayout) rootView, tvUploadRequires, tvUploadTitle, ivUploadAdd, rvUploadFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
