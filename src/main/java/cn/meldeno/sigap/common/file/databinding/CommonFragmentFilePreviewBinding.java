/*
 * Gives typed access to the file preview's FrameLayout root, its ProgressBar and the download
 * panel. The panel is an included layout, so bind wraps it in its own
 * CommonLayoutAttachmentDownloadBinding, whose bind checks the panel's views in turn. Only the
 * three-argument inflate exists here.
 */
package cn.meldeno.sigap.common.file.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.file.R;

/**
 * Binds common_fragment_file_preview: the download panel (an included layout) and the busy
 * indicator, in a FrameLayout that the fragment adds its web view to.
 */
public final class CommonFragmentFilePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonLayoutAttachmentDownloadBinding downloadLayout;

  @NonNull
  public final ProgressBar layoutProgress;

  private CommonFragmentFilePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull CommonLayoutAttachmentDownloadBinding downloadLayout,
      @NonNull ProgressBar layoutProgress) {
    this.rootView = rootView;
    this.downloadLayout = downloadLayout;
    this.layoutProgress = layoutProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view itself when asked, which requires parent to be
    // non-null in that case.
    View root = inflater.inflate(R.layout.common_fragment_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentFilePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is found by the id set on its include tag, then bound separately.
      id = R.id.download_layout;
      View downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }
      // This nested bind throws on its own if any view inside the panel is missing, naming that
      // inner id rather than one of this layout's.
      CommonLayoutAttachmentDownloadBinding binding_downloadLayout =
          CommonLayoutAttachmentDownloadBinding.bind(downloadLayout);
      id = R.id.layout_progress;
      // The generic findViewById infers ProgressBar, so no explicit cast is written.
      ProgressBar layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      return new CommonFragmentFilePreviewBinding((FrameLayout) rootView, binding_downloadLayout,
          layoutProgress);
    }
    // Names the missing view through its resource name when download_layout or layout_progress is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
