/*
 * Gives typed access to the views of the report list layout: a collapsing app bar, a help text, a
 * tab layout, a title bar, a view pager and a swipe-refresh container. Both inflate overloads
 * inflate the layout detached, attach it to the parent only on request, and pass the root to bind.
 * bind resolves all seven child IDs in order and either builds the binding or throws for the first
 * ID it could not find.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;
import cn.meldeno.sigap.ui.widget.PocketSwipeRefreshLayout;
import cn.meldeno.sigap.ui.widget.TabLayoutIgs;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class WorkbenchActivityReportListBinding implements ViewBinding {
  /**
   * getRoot returns this; bind requires the layout root to be a ConstraintLayout and throws
   * ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatTextView helpText;

  /**
   * Project-specific tab layout type, so a layout declaring a standard tab layout under this ID
   * fails the cast in bind.
   */
  @NonNull
  public final TabLayoutIgs tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bound with the project's own swipe-refresh type, not the androidx SwipeRefreshLayout used by
   * the report detail binding.
   */
  @NonNull
  public final PocketSwipeRefreshLayout swipeRefresh;

  /**
   * Only bind calls this; its parameter order must follow the call there field for field.
   */
  private WorkbenchActivityReportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout workbenchReportListAppbarLayout,
      @NonNull CollapsingToolbarLayout workbenchReportListCollapsingToolbarLayout,
      @NonNull AppCompatTextView workbenchReportListHelp, @NonNull TabLayoutIgs workbenchReportListTabLayout,
      @NonNull TitleBar workbenchReportListTitleBarTitle, @NonNull ViewPager workbenchReportListVpFragment,
      @NonNull PocketSwipeRefreshLayout workbenchSwfReportList) {
    this.rootLayout = rootView;
    this.appBarLayout = workbenchReportListAppbarLayout;
    this.collapsingToolbarLayout = workbenchReportListCollapsingToolbarLayout;
    this.helpText = workbenchReportListHelp;
    this.tabLayout = workbenchReportListTabLayout;
    this.titleBar = workbenchReportListTitleBarTitle;
    this.viewPager = workbenchReportListVpFragment;
    this.swipeRefresh = workbenchSwfReportList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WorkbenchActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the layout root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind needs; the
    // parent, when given, only supplies layout params at this step.
    View root = inflater.inflate(R.layout.workbench_activity_report_list, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivityReportListBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw, with id still holding the failed ID.
    missingId: {
      id = R.id.workbench_report_list_appbar_layout;
      AppBarLayout workbenchReportListAppbarLayout = (AppBarLayout) rootView.findViewById(id);
      if (workbenchReportListAppbarLayout == null) {
        break missingId;
      }

      id = R.id.workbench_report_list_collapsing_toolbar_layout;
      // A view found under this ID but of another type throws ClassCastException, not the
      // missing-ID exception.
      CollapsingToolbarLayout workbenchReportListCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (workbenchReportListCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.workbench_report_list_help;
      AppCompatTextView workbenchReportListHelp = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchReportListHelp == null) {
        break missingId;
      }

      id = R.id.workbench_report_list_tab_layout;
      TabLayoutIgs workbenchReportListTabLayout = (TabLayoutIgs) rootView.findViewById(id);
      if (workbenchReportListTabLayout == null) {
        break missingId;
      }

      id = R.id.workbench_report_list_title_bar_title;
      TitleBar workbenchReportListTitleBarTitle = (TitleBar) rootView.findViewById(id);
      if (workbenchReportListTitleBarTitle == null) {
        break missingId;
      }

      id = R.id.workbench_report_list_vp_fragment;
      ViewPager workbenchReportListVpFragment = (ViewPager) rootView.findViewById(id);
      if (workbenchReportListVpFragment == null) {
        break missingId;
      }

      id = R.id.workbench_swf_report_list;
      PocketSwipeRefreshLayout workbenchSwfReportList = (PocketSwipeRefreshLayout) rootView.findViewById(id);
      if (workbenchSwfReportList == null) {
        break missingId;
      }

      return new WorkbenchActivityReportListBinding((ConstraintLayout) rootView, workbenchReportListAppbarLayout,
          workbenchReportListCollapsingToolbarLayout, workbenchReportListHelp, workbenchReportListTabLayout,
          workbenchReportListTitleBarTitle, workbenchReportListVpFragment, workbenchSwfReportList);
    }
    // Converts the failing numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
