/*
 * Binds announcement_detail_activity, whose root is a SmartRefreshLayout holding a RecyclerView,
 * to typed fields. inflate builds the views and hands the root to bind, which finds the list.
 */
package cn.meldeno.sigap.module.announcement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.announcement.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The announcement detail: a refreshable list. */
public final class AnnouncementDetailActivityBinding implements ViewBinding {
  /**
   * The same object as refreshLayout, because the layout's root is the refresh layout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private AnnouncementDetailActivityBinding(@NonNull SmartRefreshLayout rootView,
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
  public static AnnouncementDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand when attachToParent is true; in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.announcement_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementDetailActivityBinding bind(@NonNull View rootView) {
    // The layout's root is cast straight to SmartRefreshLayout, so a root of any other type throws
    // ClassCastException.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    // Only the list is looked up, so its absence is the only failure here, and the message names
    // its id.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: recyclerView");
    }
    return new AnnouncementDetailActivityBinding(refreshLayout, recyclerView, refreshLayout);
  }
}
