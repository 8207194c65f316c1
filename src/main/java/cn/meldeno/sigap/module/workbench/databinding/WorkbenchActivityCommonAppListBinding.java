/*
 * Provides typed fields for the workbench_activity_common_app_list layout: a ConstraintLayout root
 * with a RecyclerView, a SwipeRefreshLayout and a TitleBar. Callers either inflate the layout
 * through the two inflate methods or bind an existing root. Both paths end in bind, which requires
 * all three views.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

public final class WorkbenchActivityCommonAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView workbenchCommonRvList;

  @NonNull
  public final SwipeRefreshLayout workbenchCommonSrlList;

  /**
   * Field names mirror the resource ids, e.g. workbench_common_titlebar_list becomes
   * workbenchCommonTitlebarList.
   */
  @NonNull
  public final TitleBar workbenchCommonTitlebarList;

  private WorkbenchActivityCommonAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView workbenchCommonRvList,
      @NonNull SwipeRefreshLayout workbenchCommonSrlList,
      @NonNull TitleBar workbenchCommonTitlebarList) {
    this.rootView = rootView;
    this.workbenchCommonRvList = workbenchCommonRvList;
    this.workbenchCommonSrlList = workbenchCommonSrlList;
    this.workbenchCommonTitlebarList = workbenchCommonTitlebarList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchActivityCommonAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach, so the root gets no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivityCommonAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the caller's attachToParent flag drives the
    // explicit addView below instead.
    View root = inflater.inflate(R.layout.workbench_activity_common_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivityCommonAppListBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The lookup order decides which id is reported: list, then refresh layout, then title bar;
      // a missing list is reported even if the others are also absent.
      id = R.id.workbench_common_rv_list;
      RecyclerView workbenchCommonRvList = rootView.findViewById(id);
      if (workbenchCommonRvList == null) {
        break missingId;
      }

      id = R.id.workbench_common_srl_list;
      SwipeRefreshLayout workbenchCommonSrlList = rootView.findViewById(id);
      if (workbenchCommonSrlList == null) {
        break missingId;
      }

      id = R.id.workbench_common_titlebar_list;
      TitleBar workbenchCommonTitlebarList = rootView.findViewById(id);
      if (workbenchCommonTitlebarList == null) {
        break missingId;
      }

      // All three views were found; the root cast requires a ConstraintLayout.
      return new WorkbenchActivityCommonAppListBinding((ConstraintLayout) rootView,
          workbenchCommonRvList, workbenchCommonSrlList, workbenchCommonTitlebarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
