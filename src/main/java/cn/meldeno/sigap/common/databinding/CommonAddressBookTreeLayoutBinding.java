/*
 * Binds the common_address_book_tree_layout tree, a LinearLayoutCompat root with a title bar
 * holding back and close icons and a title, an included search header, and a RecyclerView inside a
 * SmartRefreshLayout. The header is exposed as a CommonLayoutItemSearchHeaderBinding, not as a
 * View. Both inflate overloads inflate the layout and pass its root to bind, and bind can also
 * wrap a view that is already inflated. bind resolves the children by id in the order written
 * below. If any of them is missing, it throws a NullPointerException naming the first id not
 * found.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;
import cn.meldeno.sigap.ui.databinding.CommonLayoutItemSearchHeaderBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommonAddressBookTreeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout contactTitleBarContract;

  @NonNull
  public final CommonLayoutItemSearchHeaderBinding includeSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CommonAddressBookTreeLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout contactTitleBarContract,
      @NonNull CommonLayoutItemSearchHeaderBinding includeSearch,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.contactTitleBarContract = contactTitleBarContract;
    this.includeSearch = includeSearch;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddressBookTreeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAddressBookTreeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root instead of the parent, which
    // is what bind needs; the parent still supplies layout params, and the root is added to it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.common_address_book_tree_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddressBookTreeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contact_title_bar_contract;
      ConstraintLayout contactTitleBarContract = rootView.findViewById(id);
      if (contactTitleBarContract == null) {
        break missingId;
      }

      // The include is looked up by the include tag's id, which Android gives to the included
      // layout's root. It is then handed to the header binding's own bind before ivBack and the
      // later ids are checked, so a failure inside that nested bind comes first.
      id = R.id.includeSearch;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      CommonLayoutItemSearchHeaderBinding binding_includeSearch = CommonLayoutItemSearchHeaderBinding.bind(includeSearch);

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Lookups stop at the first null, so reaching here means all six children were found. The
      // root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new CommonAddressBookTreeLayoutBinding((LinearLayoutCompat) rootView,
          contactTitleBarContract, binding_includeSearch, ivBack, ivClose, recyclerView,
          smartRefreshLayout, tvTitle);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
