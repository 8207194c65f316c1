/*
 * Wraps item_search_recent_contact_unit, a layout whose root is a single TextView. tvName and the
 * root are the same view, so bind only casts.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds item_search_recent_contact_unit.
 */
public final class ItemSearchRecentContactUnitBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvName;

  private ItemSearchRecentContactUnitBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecentContactUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecentContactUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the TextView itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_recent_contact_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecentContactUnitBinding bind(@NonNull View rootView) {
    // The whole layout is the name label. If the root is not a TextView, the cast throws a
    // ClassCastException rather than the NullPointerException used for missing views.
    TextView tvName = (TextView) rootView;
    return new ItemSearchRecentContactUnitBinding((TextView) rootView, tvName);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
