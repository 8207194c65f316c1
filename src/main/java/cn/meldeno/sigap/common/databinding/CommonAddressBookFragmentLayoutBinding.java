/*
 * Binds the common_address_book_fragment_layout tree, a LinearLayoutCompat root holding a title
 * bar, two DropFake views, two Space views, image and text views, a RecyclerView inside a
 * SmartRefreshLayout, and an included search header. The header is exposed as its own
 * CommonLayoutItemSearchHeaderBinding rather than as a View. Both inflate overloads pass the
 * inflated root to bind, and bind can also wrap a view that is already inflated. bind resolves
 * every child by id in the order written below, binding the header as soon as it is found. The
 * first id that resolves to null ends the lookups and is reported in a NullPointerException.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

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
import cn.meldeno.sigap.ui.widget.drop.DropFake;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CommonAddressBookFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final DropFake contactReminder;

  @NonNull
  public final ConstraintLayout contactTitleBarContract;

  @NonNull
  public final CommonLayoutItemSearchHeaderBinding includeSearch;

  @NonNull
  public final LinearLayoutCompat itemLayout;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivNewContact;

  @NonNull
  public final Space msgGuidePoint;

  @NonNull
  public final DropFake msgReminder;

  @NonNull
  public final Space nContactGuidePoint;

  @NonNull
  public final AppCompatTextView organizationTvUnitName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView tvTestEntry;

  private CommonAddressBookFragmentLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DropFake contactReminder, @NonNull ConstraintLayout contactTitleBarContract,
      @NonNull CommonLayoutItemSearchHeaderBinding includeSearch,
      @NonNull LinearLayoutCompat itemLayout, @NonNull AppCompatImageView ivMessage,
      @NonNull AppCompatImageView ivNewContact, @NonNull Space msgGuidePoint,
      @NonNull DropFake msgReminder, @NonNull Space nContactGuidePoint,
      @NonNull AppCompatTextView organizationTvUnitName, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatTextView tvTestEntry) {
    this.rootView = rootView;
    this.contactReminder = contactReminder;
    this.contactTitleBarContract = contactTitleBarContract;
    this.includeSearch = includeSearch;
    this.itemLayout = itemLayout;
    this.ivMessage = ivMessage;
    this.ivNewContact = ivNewContact;
    this.msgGuidePoint = msgGuidePoint;
    this.msgReminder = msgReminder;
    this.nContactGuidePoint = nContactGuidePoint;
    this.organizationTvUnitName = organizationTvUnitName;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvTestEntry = tvTestEntry;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAddressBookFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build layout params
    // from and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAddressBookFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root rather than the parent, so bind
    // receives the layout's own root; the parent still shapes its layout params, and the root is
    // added by hand only when requested.
    View root = inflater.inflate(R.layout.common_address_book_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAddressBookFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so the id left when the block is exited is exactly
      // the one that failed; with both ivMessage and tvTestEntry missing, ivMessage is reported.
      id = R.id.contactReminder;
      DropFake contactReminder = rootView.findViewById(id);
      if (contactReminder == null) {
        break missingId;
      }

      id = R.id.contact_title_bar_contract;
      ConstraintLayout contactTitleBarContract = rootView.findViewById(id);
      if (contactTitleBarContract == null) {
        break missingId;
      }

      // The include is found by the include tag's id, which Android applies to the included
      // layout's root, and is typed as a plain View because only the nested binding's bind needs
      // its concrete type.
      id = R.id.includeSearch;
      View includeSearch = rootView.findViewById(id);
      if (includeSearch == null) {
        break missingId;
      }
      // The nested bind runs before the later ids below are checked, so a failure raised inside it
      // surfaces ahead of any missing view that comes later in this list.
      CommonLayoutItemSearchHeaderBinding binding_includeSearch = CommonLayoutItemSearchHeaderBinding.bind(includeSearch);

      id = R.id.item_layout;
      LinearLayoutCompat itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      AppCompatImageView ivMessage = rootView.findViewById(id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivNewContact;
      AppCompatImageView ivNewContact = rootView.findViewById(id);
      if (ivNewContact == null) {
        break missingId;
      }

      id = R.id.msgGuidePoint;
      Space msgGuidePoint = rootView.findViewById(id);
      if (msgGuidePoint == null) {
        break missingId;
      }

      id = R.id.msgReminder;
      DropFake msgReminder = rootView.findViewById(id);
      if (msgReminder == null) {
        break missingId;
      }

      id = R.id.nContactGuidePoint;
      Space nContactGuidePoint = rootView.findViewById(id);
      if (nContactGuidePoint == null) {
        break missingId;
      }

      id = R.id.organization_tv_unit_name;
      AppCompatTextView organizationTvUnitName = rootView.findViewById(id);
      if (organizationTvUnitName == null) {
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

      id = R.id.tvTestEntry;
      AppCompatTextView tvTestEntry = rootView.findViewById(id);
      if (tvTestEntry == null) {
        break missingId;
      }

      // The nested header binding is passed on instead of the raw include view. The root must be a
      // LinearLayoutCompat, or the cast throws ClassCastException.
      return new CommonAddressBookFragmentLayoutBinding((LinearLayoutCompat) rootView,
          contactReminder, contactTitleBarContract, binding_includeSearch, itemLayout, ivMessage,
          ivNewContact, msgGuidePoint, msgReminder, nContactGuidePoint, organizationTvUnitName,
          recyclerView, smartRefreshLayout, tvTestEntry);
    }
    // getResourceName turns the failing integer id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
