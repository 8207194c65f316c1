/*
 * Gives typed access to the work search screen: a time-filter row with its selected-value text, a
 * RadioGroup of hit kinds, and the hit list inside a SmartRefreshLayout. The inflate overloads
 * create the view and then call bind, which resolves all five children by id and throws on the
 * first one missing. Callers reach the views only through the public final fields, set once in the
 * constructor.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_global_work_search_layout: the kind of work circle hit, the time filter and the
 * hits in a refresh layout.
 */
public final class FragmentGlobalWorkSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTimerSelect;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycleSearchWork;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvSelect;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private FragmentGlobalWorkSearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTimerSelect, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycleSearchWork, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView tvSelect) {
    this.rootView = rootView;
    this.llTimerSelect = llTimerSelect;
    this.radioGroup = radioGroup;
    this.recycleSearchWork = recycleSearchWork;
    this.refreshLayout = refreshLayout;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalWorkSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalWorkSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; attachment, when asked for,
    // happens right after, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_global_work_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalWorkSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still set to the
    // view that was not found.
    missingId: {
      // Lookups run in the order of the constructor's parameters, e.g. if both radio_group and
      // tv_select were absent, the error would name radio_group, the first checked.
      id = R.id.ll_timer_select;
      LinearLayout llTimerSelect = (LinearLayout) rootView.findViewById(id);
      if (llTimerSelect == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = (RadioGroup) rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycle_search_work;
      RecyclerView recycleSearchWork = (RecyclerView) rootView.findViewById(id);
      if (recycleSearchWork == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_select;
      AppCompatTextView tvSelect = (AppCompatTextView) rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // Reached only once all five lookups succeeded; the root itself must be a LinearLayout for
      // the cast to hold.
      return new FragmentGlobalWorkSearchLayoutBinding((LinearLayout) rootView, llTimerSelect,
          radioGroup, recycleSearchWork, refreshLayout, tvSelect);
    }
    // Builds the message from the resource name of the missing id and throws a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
