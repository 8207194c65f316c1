/*
 * Wraps item_recent_search_rv, whose layout root is itself the RecyclerView. bind needs no id
 * lookup, because the single exposed view is the root.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds item_recent_search_rv.
 */
public final class ItemRecentSearchRvBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvRecent;

  private ItemRecentSearchRvBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvRecent) {
    this.rootView = rootView;
    this.rvRecent = rvRecent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentSearchRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentSearchRvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the RecyclerView root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recent_search_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentSearchRvBinding bind(@NonNull View rootView) {
    // No findViewById here: rvRecent and rootView are the same object. A root that is not a
    // RecyclerView fails the cast with a ClassCastException.
    RecyclerView rvRecent = (RecyclerView) rootView;
    return new ItemRecentSearchRvBinding((RecyclerView) rootView, rvRecent);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
