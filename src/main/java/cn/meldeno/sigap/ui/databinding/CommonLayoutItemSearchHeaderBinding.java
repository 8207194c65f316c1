/*
 * View binding for the search header layout. inflate creates the layout and passes it to bind,
 * which finds the layoutSearch child and wraps it together with the root. The root is cast to
 * LinearLayout, so bind must receive the layout's own root view.
 */
package cn.meldeno.sigap.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.ui.R;

/**
 * Holds common_layout_item_search_header: a LinearLayout root around the tappable search box.
 */
public final class CommonLayoutItemSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSearch;

  private CommonLayoutItemSearchHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSearch) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards, so the binding wraps
    // the layout's root rather than the parent. Passing attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.common_layout_item_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutItemSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block means the id was not found. The exception message then names the
    // missing resource, found through getResourceName.
    missingId: {
      id = R.id.layoutSearch;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      return new CommonLayoutItemSearchHeaderBinding((LinearLayout) rootView, layoutSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
