/*
 * Gives typed access to item_search_section_label: a section title, an action icon and a divider,
 * under a LinearLayout root. Both inflate paths inflate unattached and finish in bind, which
 * resolves the three views once and throws on the first missing id.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds item_search_section_label.
 */
public final class ItemSearchSectionLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final ImageView ivAction;

  /**
   * Held as a plain View, so whatever view type carries vgDivider is accepted.
   */
  @NonNull
  public final View vgDivider;

  private ItemSearchSectionLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSection, @NonNull ImageView ivAction, @NonNull View vgDivider) {
    this.rootView = rootView;
    this.tvSection = tvSection;
    this.ivAction = ivAction;
    this.vgDivider = vgDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSectionLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so that the layout root, not the parent, is returned. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_search_section_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSectionLabelBinding bind(@NonNull View rootView) {
    TextView tvSection = rootView.findViewById(R.id.tvSection);
    if (tvSection == null) throw missing(rootView, R.id.tvSection);
    ImageView ivAction = rootView.findViewById(R.id.ivAction);
    if (ivAction == null) throw missing(rootView, R.id.ivAction);
    View vgDivider = rootView.findViewById(R.id.vgDivider);
    if (vgDivider == null) throw missing(rootView, R.id.vgDivider);
    return new ItemSearchSectionLabelBinding((LinearLayout) rootView, tvSection, ivAction, vgDivider);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
