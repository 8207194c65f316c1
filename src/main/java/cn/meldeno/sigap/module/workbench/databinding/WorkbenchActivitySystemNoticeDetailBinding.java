/*
 * Gives typed access to the system notice detail layout: a title bar, three text views and a web
 * view for the content. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and call bind. bind resolves the five child IDs in order and builds the binding only
 * when all are found, otherwise throwing with the missing ID's name.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

import com.tencent.smtt.sdk.WebView;

public final class WorkbenchActivitySystemNoticeDetailBinding implements ViewBinding {
  /**
   * The layout root must be a ConstraintLayout; bind casts it without checking.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView titleText;

  /**
   * The WebView type here is the one imported from a third-party SDK package, not
   * android.webkit.WebView, so the layout must declare that class for the cast in bind to succeed.
   */
  @NonNull
  public final WebView contentWebView;

  /**
   * Private; reached only from bind, with arguments in the same order as the fields.
   */
  private WorkbenchActivitySystemNoticeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar workbenchTitlebarSystemNoticeDetail,
      @NonNull TextView workbenchTvItemSystemNoticeDetailAvatar,
      @NonNull TextView workbenchTvItemSystemNoticeDetailCreateTime,
      @NonNull TextView workbenchTvItemSystemNoticeDetailTitle,
      @NonNull WebView workbenchWebviewItemSystemNoticeDetailContent) {
    this.rootLayout = rootView;
    this.titleBar = workbenchTitlebarSystemNoticeDetail;
    this.avatarText = workbenchTvItemSystemNoticeDetailAvatar;
    this.createTimeText = workbenchTvItemSystemNoticeDetailCreateTime;
    this.titleText = workbenchTvItemSystemNoticeDetailTitle;
    this.contentWebView = workbenchWebviewItemSystemNoticeDetailContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, the view bind expects.
    View root = inflater.inflate(R.layout.workbench_activity_system_notice_detail, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeDetailBinding bind(@NonNull View rootView) {
    // Records the ID being looked up so the exception after the block reports which view was
    // absent.
    int id;
    // A missing view at any step breaks here; a complete pass returns the binding from inside.
    missingId: {
      id = R.id.workbench_titlebar_system_notice_detail;
      TitleBar workbenchTitlebarSystemNoticeDetail = (TitleBar) rootView.findViewById(id);
      if (workbenchTitlebarSystemNoticeDetail == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_system_notice_detail_avatar;
      TextView workbenchTvItemSystemNoticeDetailAvatar = (TextView) rootView.findViewById(id);
      if (workbenchTvItemSystemNoticeDetailAvatar == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_system_notice_detail_create_time;
      TextView workbenchTvItemSystemNoticeDetailCreateTime = (TextView) rootView.findViewById(id);
      if (workbenchTvItemSystemNoticeDetailCreateTime == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_system_notice_detail_title;
      TextView workbenchTvItemSystemNoticeDetailTitle = (TextView) rootView.findViewById(id);
      if (workbenchTvItemSystemNoticeDetailTitle == null) {
        break missingId;
      }

      id = R.id.workbench_webview_item_system_notice_detail_content;
      // Found by ID like the text views; a platform WebView with this ID would fail the cast with
      // ClassCastException.
      WebView workbenchWebviewItemSystemNoticeDetailContent = (WebView) rootView.findViewById(id);
      if (workbenchWebviewItemSystemNoticeDetailContent == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new WorkbenchActivitySystemNoticeDetailBinding((ConstraintLayout) rootView,
          workbenchTitlebarSystemNoticeDetail, workbenchTvItemSystemNoticeDetailAvatar,
          workbenchTvItemSystemNoticeDetailCreateTime, workbenchTvItemSystemNoticeDetailTitle,
          workbenchWebviewItemSystemNoticeDetailContent);
    }
    // Resolves the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
