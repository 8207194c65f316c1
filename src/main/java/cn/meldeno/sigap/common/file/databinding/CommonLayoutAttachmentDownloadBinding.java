/*
 * Gives typed access to the download panel used by the file preview: the file's icon and name, a
 * progress bar with its status text, and two buttons, under a LinearLayout root. inflate creates
 * the panel and calls bind; CommonFragmentFilePreviewBinding also calls bind directly on the
 * included copy of this layout. bind resolves all six children and throws if any is missing.
 */
package cn.meldeno.sigap.common.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.file.R;

/**
 * Binds common_layout_attachment_download: the file's icon and name, the download bar, its status
 * and the two buttons.
 */
public final class CommonLayoutAttachmentDownloadBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view whose children the public fields point into.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button commonBtnAttachmentPreview;

  @NonNull
  public final Button commonBtnReloadAttachmentPreview;

  @NonNull
  public final ImageView commonIvAttachmentPreviewIcon;

  @NonNull
  public final ProgressBar commonMpbAttachmentPreview;

  @NonNull
  public final TextView commonTvAttachmentPreviewName;

  @NonNull
  public final TextView commonTvAttachmentPreviewStatus;

  private CommonLayoutAttachmentDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button commonBtnAttachmentPreview, @NonNull Button commonBtnReloadAttachmentPreview,
      @NonNull ImageView commonIvAttachmentPreviewIcon, @NonNull ProgressBar commonMpbAttachmentPreview,
      @NonNull TextView commonTvAttachmentPreviewName, @NonNull TextView commonTvAttachmentPreviewStatus) {
    this.rootView = rootView;
    this.commonBtnAttachmentPreview = commonBtnAttachmentPreview;
    this.commonBtnReloadAttachmentPreview = commonBtnReloadAttachmentPreview;
    this.commonIvAttachmentPreviewIcon = commonIvAttachmentPreviewIcon;
    this.commonMpbAttachmentPreview = commonMpbAttachmentPreview;
    this.commonTvAttachmentPreviewName = commonTvAttachmentPreviewName;
    this.commonTvAttachmentPreviewStatus = commonTvAttachmentPreviewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutAttachmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params, then adds the view when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_layout_attachment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutAttachmentDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on the view that was not found.
    missingId: {
      // Lookups run in the constructor's parameter order, so the first missing id in that order is
      // the one reported.
      id = R.id.common_btn_attachment_preview;
      Button commonBtnAttachmentPreview = rootView.findViewById(id);
      if (commonBtnAttachmentPreview == null) {
        break missingId;
      }
      id = R.id.common_btn_reload_attachment_preview;
      Button commonBtnReloadAttachmentPreview = rootView.findViewById(id);
      if (commonBtnReloadAttachmentPreview == null) {
        break missingId;
      }
      id = R.id.common_iv_attachment_preview_icon;
      ImageView commonIvAttachmentPreviewIcon = rootView.findViewById(id);
      if (commonIvAttachmentPreviewIcon == null) {
        break missingId;
      }
      // The generic findViewById infers each field type, so a view of another class under this id
      // fails with ClassCastException rather than the missing-view error.
      id = R.id.common_mpb_attachment_preview;
      ProgressBar commonMpbAttachmentPreview = rootView.findViewById(id);
      if (commonMpbAttachmentPreview == null) {
        break missingId;
      }
      id = R.id.common_tv_attachment_preview_name;
      TextView commonTvAttachmentPreviewName = rootView.findViewById(id);
      if (commonTvAttachmentPreviewName == null) {
        break missingId;
      }
      id = R.id.common_tv_attachment_preview_status;
      TextView commonTvAttachmentPreviewStatus = rootView.findViewById(id);
      if (commonTvAttachmentPreviewStatus == null) {
        break missingId;
      }
      // Reached only when all six views were found; the root must be a LinearLayout for the cast.
      return new CommonLayoutAttachmentDownloadBinding((LinearLayout) rootView,
          commonBtnAttachmentPreview, commonBtnReloadAttachmentPreview, commonIvAttachmentPreviewIcon,
          commonMpbAttachmentPreview, commonTvAttachmentPreviewName, commonTvAttachmentPreviewStatus);
    }
    // Reports the missing view by resource name as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
