/*
 * Gives typed access to a search tab's list: a RecyclerView for the hits and a SmartRefreshLayout,
 * under a LinearLayout root. The inflate overloads create the view and then call bind, which
 * checks that both children exist before building the binding.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_global_search_list_layout: a global search tab's hits in a refresh layout.
 */
public final class FragmentGlobalSearchListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentGlobalSearchListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleSearch, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recycleSearch = recycleSearch;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so layout params declared on the root are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the inflater resolve layout params, then
    // attaches explicitly; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_global_search_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in a fixed order and the first missing one ends the block with id still
    // holding it.
    missingId: {
      id = R.id.recycle_search;
      RecyclerView recycleSearch = (RecyclerView) rootView.findViewById(id);
      if (recycleSearch == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Only reached when both views were found; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentGlobalSearchListLayoutBinding((LinearLayout) rootView, recycleSearch, refreshLayout);
    }
    // The missing view is reported by resource name, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
