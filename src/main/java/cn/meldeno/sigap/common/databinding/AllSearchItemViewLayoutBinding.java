/*
 * Wraps all_search_item_view_layout, a LinearLayout holding a RecyclerView list, a count text and
 * a title text. inflate builds the view tree and hands it to bind, which resolves rcy_list_data,
 * tv_count and tv_title in that order. It returns a binding only if all three are found; the first
 * missing one ends the search with a NullPointerException that names it.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

public final class AllSearchItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcyListData;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AllSearchItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcyListData, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.rcyListData = rcyListData;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllSearchItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllSearchItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root without attaching it. Attaching happens below
    // only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.all_search_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllSearchItemViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcy_list_data;
      RecyclerView rcyListData = (RecyclerView) rootView.findViewById(id);
      if (rcyListData == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = (AppCompatTextView) rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Each field is assigned once here and is final, so a binding always points at the views of
      // the tree it was bound to.
      return new AllSearchItemViewLayoutBinding((LinearLayout) rootView, rcyListData, tvCount,
          tvTitle);
    }
    // For example, a missing tv_count produces "Missing required view with ID:
    // <package>:id/tv_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
