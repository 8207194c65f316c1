/*
 * View binding for the pull-to-refresh list layout, whose root is itself the SmartRefreshLayout.
 * inflate creates the view tree and bind resolves its children, so each instance holds the root
 * and the list. rootView and refreshLayout are the same object, reached either through getRoot or
 * by name.
 */
package cn.meldeno.sigap.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.ui.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds common_pull_refresh_recyclerview_layout: a pull-to-refresh root (refreshLayout) around
 * one list.
 */
public final class CommonPullRefreshRecyclerviewLayoutBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private CommonPullRefreshRecyclerviewLayoutBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPullRefreshRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPullRefreshRecyclerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same order as the other bindings: inflate detached, then add to the parent only if asked,
    // then bind the layout's own root.
    View root = inflater.inflate(R.layout.common_pull_refresh_recyclerview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPullRefreshRecyclerviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only recyclerView is looked up. If it is missing, control leaves the block and reaches the
      // NullPointerException that names the id.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // refreshLayout needs no lookup because it is the root. A root of any other type fails here
      // with ClassCastException, not with the missing-id error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new CommonPullRefreshRecyclerviewLayoutBinding((SmartRefreshLayout) rootView,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
