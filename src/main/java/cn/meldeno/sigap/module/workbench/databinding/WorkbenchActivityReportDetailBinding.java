/*
 * Gives typed access to the views of the report detail layout, so callers use fields instead of
 * repeated findViewById calls. Both inflate overloads end in the three-argument inflate, which
 * inflates the layout without attaching it and then hands the root to bind. bind looks up all
 * thirteen required child IDs in a fixed order and calls the private constructor only when every
 * lookup succeeds. Otherwise it throws, naming the first ID it could not find. The fields are
 * final and set once, so a binding always refers to the single view tree it was built from.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

public final class WorkbenchActivityReportDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the root view to LinearLayoutCompat,
   * so a layout whose root has another type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayoutCompat rootLayout;

  /**
   * Like every public field here, non-null once construction finishes, because bind never reaches
   * the constructor when a lookup returns null.
   */
  @NonNull
  public final LinearLayoutCompat reportDetailLayout;

  @NonNull
  public final LinearLayoutCompat topLayout;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final View bgTopView;

  @NonNull
  public final AppCompatTextView timeDescribeText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView topContentText;

  @NonNull
  public final AppCompatTextView topCreateUserText;

  /**
   * Together with topReadUsersText, one of two separate views for the receiver list, bound from
   * the no_read and read IDs respectively.
   */
  @NonNull
  public final AppCompatTextView topNoReadUsersText;

  @NonNull
  public final AppCompatTextView topReadUsersText;

  @NonNull
  public final AppCompatTextView topReceiveUserTitleText;

  @NonNull
  public final AppCompatTextView topTitleText;

  /**
   * Private, so bind is the only way to build an instance; the argument order must match the call
   * in bind exactly, since most parameters share a type and a swap would still compile.
   */
  private WorkbenchActivityReportDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat workbenchLlReportDetail,
      @NonNull LinearLayoutCompat workbenchLlReportDetailTopLayout,
      @NonNull NestedScrollView workbenchRelReportDetailRoot, @NonNull View workbenchReportDetailBgTop,
      @NonNull AppCompatTextView workbenchReportDetailTimeDecribe,
      @NonNull TitleBar workbenchReportDetailTitleBarTitle, @NonNull SwipeRefreshLayout workbenchSwfReportDetail,
      @NonNull AppCompatTextView workbenchTvReportDetailTopContent,
      @NonNull AppCompatTextView workbenchTvReportDetailTopCreateUser,
      @NonNull AppCompatTextView workbenchTvReportDetailTopReceiveUserNoRead,
      @NonNull AppCompatTextView workbenchTvReportDetailTopReceiveUserRead,
      @NonNull AppCompatTextView workbenchTvReportDetailTopReceiveUserTitle,
      @NonNull AppCompatTextView workbenchTvReportDetailTopTitle) {
    this.rootLayout = rootView;
    this.reportDetailLayout = workbenchLlReportDetail;
    this.topLayout = workbenchLlReportDetailTopLayout;
    this.rootScrollView = workbenchRelReportDetailRoot;
    this.bgTopView = workbenchReportDetailBgTop;
    this.timeDescribeText = workbenchReportDetailTimeDecribe;
    this.titleBar = workbenchReportDetailTitleBarTitle;
    this.swipeRefresh = workbenchSwfReportDetail;
    this.topContentText = workbenchTvReportDetailTopContent;
    this.topCreateUserText = workbenchTvReportDetailTopCreateUser;
    this.topNoReadUsersText = workbenchTvReportDetailTopReceiveUserNoRead;
    this.topReadUsersText = workbenchTvReportDetailTopReceiveUserRead;
    this.topReceiveUserTitleText = workbenchTvReportDetailTopReceiveUserTitle;
    this.topTitleText = workbenchTvReportDetailTopTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WorkbenchActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_* attributes on the layout's root cannot be resolved
    // against a parent and are dropped by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true; a non-null parent
    // still supplies layout params, and attaching is done separately below so that the root, not
    // the parent, goes to bind.
    View root = inflater.inflate(R.layout.workbench_activity_report_detail, parent, false);
    // attachToParent true needs a non-null parent; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivityReportDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the error names exactly the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; only a full pass
    // returns from inside it. Example: if the bg_top view is absent, the first three lookups
    // succeed, id is set to workbench_report_detail_bg_top, findViewById returns null, and the
    // break reaches the throw with that ID.
    missingId: {
      id = R.id.workbench_ll_report_detail;
      // findViewById searches rootView and all its descendants; a view with this ID but a
      // different type throws ClassCastException here rather than taking the missing-ID path.
      LinearLayoutCompat workbenchLlReportDetail = (LinearLayoutCompat) rootView.findViewById(id);
      if (workbenchLlReportDetail == null) {
        break missingId;
      }

      id = R.id.workbench_ll_report_detail_top_layout;
      LinearLayoutCompat workbenchLlReportDetailTopLayout = (LinearLayoutCompat) rootView.findViewById(id);
      if (workbenchLlReportDetailTopLayout == null) {
        break missingId;
      }

      id = R.id.workbench_rel_report_detail_root;
      NestedScrollView workbenchRelReportDetailRoot = (NestedScrollView) rootView.findViewById(id);
      if (workbenchRelReportDetailRoot == null) {
        break missingId;
      }

      id = R.id.workbench_report_detail_bg_top;
      // No cast is needed because the field is declared as a plain View, so any view type with
      // this ID is accepted.
      View workbenchReportDetailBgTop = rootView.findViewById(id);
      if (workbenchReportDetailBgTop == null) {
        break missingId;
      }

      id = R.id.workbench_report_detail_time_decribe;
      AppCompatTextView workbenchReportDetailTimeDecribe = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchReportDetailTimeDecribe == null) {
        break missingId;
      }

      id = R.id.workbench_report_detail_title_bar_title;
      TitleBar workbenchReportDetailTitleBarTitle = (TitleBar) rootView.findViewById(id);
      if (workbenchReportDetailTitleBarTitle == null) {
        break missingId;
      }

      id = R.id.workbench_swf_report_detail;
      SwipeRefreshLayout workbenchSwfReportDetail = (SwipeRefreshLayout) rootView.findViewById(id);
      if (workbenchSwfReportDetail == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_content;
      AppCompatTextView workbenchTvReportDetailTopContent = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopContent == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_create_user;
      AppCompatTextView workbenchTvReportDetailTopCreateUser = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopCreateUser == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_receive_user_no_read;
      AppCompatTextView workbenchTvReportDetailTopReceiveUserNoRead = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopReceiveUserNoRead == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_receive_user_read;
      AppCompatTextView workbenchTvReportDetailTopReceiveUserRead = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopReceiveUserRead == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_receive_user_title;
      AppCompatTextView workbenchTvReportDetailTopReceiveUserTitle = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopReceiveUserTitle == null) {
        break missingId;
      }

      id = R.id.workbench_tv_report_detail_top_title;
      AppCompatTextView workbenchTvReportDetailTopTitle = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvReportDetailTopTitle == null) {
        break missingId;
      }

      return new WorkbenchActivityReportDetailBinding((LinearLayoutCompat) rootView, workbenchLlReportDetail,
          workbenchLlReportDetailTopLayout, workbenchRelReportDetailRoot, workbenchReportDetailBgTop,
          workbenchReportDetailTimeDecribe, workbenchReportDetailTitleBarTitle, workbenchSwfReportDetail,
          workbenchTvReportDetailTopContent, workbenchTvReportDetailTopCreateUser,
          workbenchTvReportDetailTopReceiveUserNoRead, workbenchTvReportDetailTopReceiveUserRead,
          workbenchTvReportDetailTopReceiveUserTitle, workbenchTvReportDetailTopTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
