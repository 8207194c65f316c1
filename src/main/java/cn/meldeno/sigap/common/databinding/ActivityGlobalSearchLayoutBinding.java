/*
 * Wraps activity_global_search_layout and exposes the root LinearLayout and its search widgets as
 * final, non-null fields. inflate builds the tree and passes it to bind. bind resolves each id in
 * a fixed order and either returns a fully populated binding or throws, naming the first id it did
 * not find.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.meldeno.sigap.common.R;

import com.angcyo.tablayout.DslTabLayout;

public final class ActivityGlobalSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final DslTabLayout tabLayoutSearch;

  @NonNull
  public final AppCompatEditText userEtSearchKey;

  @NonNull
  public final AppCompatImageView userIbSearchClose;

  @NonNull
  public final ViewPager vpSearch;

  private ActivityGlobalSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull AppCompatImageView ivBack,
      @NonNull DslTabLayout tabLayoutSearch, @NonNull AppCompatEditText userEtSearchKey,
      @NonNull AppCompatImageView userIbSearchClose, @NonNull ViewPager vpSearch) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBack = ivBack;
    this.tabLayoutSearch = tabLayoutSearch;
    this.userEtSearchKey = userEtSearchKey;
    this.userIbSearchClose = userIbSearchClose;
    this.vpSearch = vpSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlobalSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobalSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_global_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobalSearchLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names exactly the view that was
    // missing, and the message below can report it.
    int id;
    missingId: {
      id = R.id.divider;
      // divider is kept as a plain View, so it needs no cast. The later lookups cast to their
      // widget types and throw ClassCastException if the layout declares a different class under
      // that id.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabLayout_search;
      DslTabLayout tabLayoutSearch = (DslTabLayout) rootView.findViewById(id);
      if (tabLayoutSearch == null) {
        break missingId;
      }

      id = R.id.user_et_search_key;
      AppCompatEditText userEtSearchKey = (AppCompatEditText) rootView.findViewById(id);
      if (userEtSearchKey == null) {
        break missingId;
      }

      id = R.id.user_ib_search_close;
      AppCompatImageView userIbSearchClose = (AppCompatImageView) rootView.findViewById(id);
      if (userIbSearchClose == null) {
        break missingId;
      }

      id = R.id.vp_search;
      ViewPager vpSearch = (ViewPager) rootView.findViewById(id);
      if (vpSearch == null) {
        break missingId;
      }

      return new ActivityGlobalSearchLayoutBinding((LinearLayout) rootView, divider, ivBack,
          tabLayoutSearch, userEtSearchKey, userIbSearchClose, vpSearch);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing vp_search
    // gives "Missing required view with ID: <package>:id/vp_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
