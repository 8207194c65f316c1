/*
 * Binds the common_activity_collection_layout tree, a LinearLayoutCompat root holding a
 * RecyclerView and a SmartRefreshLayout, and exposes both as final fields. The inflate overloads
 * build the tree and hand its root to bind, and bind can also wrap a view that is already
 * inflated. bind looks the two children up by id in a fixed order and fails with a
 * NullPointerException that names the first id not found.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommonActivityCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvRecyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private CommonActivityCollectionLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvRecyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.rvRecyclerView = rvRecyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityCollectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityCollectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_activity_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityCollectionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_recyclerView;
      RecyclerView rvRecyclerView = rootView.findViewById(id);
      if (rvRecyclerView == null) {
        break missingId;
      }

      // This lookup runs only once the RecyclerView is found, so when both views are absent the
      // message names rv_recyclerView.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The root must really be a LinearLayoutCompat, or the cast throws ClassCastException after
      // all lookups succeeded.
      return new CommonActivityCollectionLayoutBinding((LinearLayoutCompat) rootView,
          rvRecyclerView, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
