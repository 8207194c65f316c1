/*
 * Backs the register screen: inflate loads the layout and passes the root to bind. bind finds the
 * title bar, the scroll view, the template label, picker row and name, the content label, the
 * fields' RecyclerView, the bottom card and the confirm button. It checks them in that order and
 * stops at the first one that is absent, so a returned binding has every field non-null.
 */
package cn.meldeno.sigap.module.document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.document.R;

/**
 * Holds document_activity_register_layout: the register screen: the template picker, the form's fields and the next-step button.
 */
public final class DocumentActivityRegisterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvTemplateLabel;

  @NonNull
  public final RelativeLayout relativeReceivingTemplateLayout;

  @NonNull
  public final TextView tvTemplateName;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView cardviewBottom;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Only bind calls this, after every view has been found, so the fields never hold null.
   */
  private DocumentActivityRegisterLayoutBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ScrollView scrollView, @NonNull TextView tvTemplateLabel, @NonNull RelativeLayout relativeReceivingTemplateLayout, @NonNull TextView tvTemplateName, @NonNull TextView tvContentLabel, @NonNull RecyclerView recyclerView, @NonNull CardView cardviewBottom, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.tvTemplateLabel = tvTemplateLabel;
    this.relativeReceivingTemplateLayout = relativeReceivingTemplateLayout;
    this.tvTemplateName = tvTemplateName;
    this.tvContentLabel = tvContentLabel;
    this.recyclerView = recyclerView;
    this.cardviewBottom = cardviewBottom;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentActivityRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout parameters apply even when the root is not attached. If attachToParent
    // is true, the root is added here, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.document_activity_register_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentActivityRegisterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it is checked. After a break, id is therefore the first view
    // found missing, and the later views are never looked up.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvTemplateLabel;
      TextView tvTemplateLabel = rootView.findViewById(id);
      if (tvTemplateLabel == null) {
        break missingId;
      }

      id = R.id.relativeReceivingTemplateLayout;
      RelativeLayout relativeReceivingTemplateLayout = rootView.findViewById(id);
      if (relativeReceivingTemplateLayout == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView tvTemplateName = rootView.findViewById(id);
      if (tvTemplateName == null) {
        break missingId;
      }

      id = R.id.tvContentLabel;
      TextView tvContentLabel = rootView.findViewById(id);
      if (tvContentLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cardviewBottom;
      CardView cardviewBottom = rootView.findViewById(id);
      if (cardviewBottom == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with a
      // ClassCastException even when every id was found.
      return new DocumentActivityRegisterLayoutBinding((LinearLayout) rootView, titleBar, scrollView, tvTemplateLabel, relativeReceivingTemplateLayout, tvTemplateName, tvContentLabel, recyclerView, cardviewBottom, tvConfirm);
    }
    // getResourceName gives the id in package:type/entry form, so a missing recyclerView yields a
    // message ending in id/recyclerView. The exception is thrown in place of returning a partial
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
