/*
 * Binds the common_activity_search_layout tree: a LinearLayout root with a search key field, close
 * and search icons, a cancel text, a progress bar inside its own RelativeLayout, and a
 * RecyclerView plus a SmartRefreshLayout for results. The two inflate overloads inflate the layout
 * and pass its root to bind, and bind can also wrap an existing view. bind checks all eight
 * children by id in the order written below and builds the binding only when every one is present.
 * If any lookup returns null it stops and throws a NullPointerException naming the first missing
 * id.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommonActivitySearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final RelativeLayout searchProgressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatEditText userEtSearchKey;

  @NonNull
  public final AppCompatImageView userIbSearchClose;

  @NonNull
  public final AppCompatImageView userIvSearchIcon;

  @NonNull
  public final RecyclerView userRecyclerView;

  @NonNull
  public final AppCompatTextView userTvSearchCancel;

  private CommonActivitySearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar searchProgress, @NonNull RelativeLayout searchProgressLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatEditText userEtSearchKey,
      @NonNull AppCompatImageView userIbSearchClose, @NonNull AppCompatImageView userIvSearchIcon,
      @NonNull RecyclerView userRecyclerView, @NonNull AppCompatTextView userTvSearchCancel) {
    this.rootView = rootView;
    this.searchProgress = searchProgress;
    this.searchProgressLayout = searchProgressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.userEtSearchKey = userEtSearchKey;
    this.userIbSearchClose = userIbSearchClose;
    this.userIvSearchIcon = userIvSearchIcon;
    this.userRecyclerView = userRecyclerView;
    this.userTvSearchCancel = userTvSearchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivitySearchLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to turn the root's layout_ attributes into
    // layout params, so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivitySearchLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent; that root is
    // what bind must receive, and it is added to the parent by hand only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.common_activity_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivitySearchLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so with several views missing
      // only the earliest is reported; for example, if search_progress_layout and
      // user_recyclerView are both absent, the message names search_progress_layout.
      id = R.id.search_progress;
      ProgressBar searchProgress = rootView.findViewById(id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_progress_layout;
      RelativeLayout searchProgressLayout = rootView.findViewById(id);
      if (searchProgressLayout == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.user_et_search_key;
      AppCompatEditText userEtSearchKey = rootView.findViewById(id);
      if (userEtSearchKey == null) {
        break missingId;
      }

      id = R.id.user_ib_search_close;
      AppCompatImageView userIbSearchClose = rootView.findViewById(id);
      if (userIbSearchClose == null) {
        break missingId;
      }

      id = R.id.user_iv_search_icon;
      AppCompatImageView userIvSearchIcon = rootView.findViewById(id);
      if (userIvSearchIcon == null) {
        break missingId;
      }

      id = R.id.user_recyclerView;
      RecyclerView userRecyclerView = rootView.findViewById(id);
      if (userRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_tv_search_cancel;
      AppCompatTextView userTvSearchCancel = rootView.findViewById(id);
      if (userTvSearchCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException even after
      // all eight lookups succeed.
      return new CommonActivitySearchLayoutBinding((LinearLayout) rootView, searchProgress,
          searchProgressLayout, smartRefreshLayout, userEtSearchKey, userIbSearchClose,
          userIvSearchIcon, userRecyclerView, userTvSearchCancel);
    }
    // getResourceName gives the package:type/entry form of the failing id, which makes the message
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
