/*
 * Gives typed access to the two views of activity_im_search, a title bar and a forward-selection
 * layout, under a LinearLayout root. Both inflate methods end in bind, which resolves each view
 * once and rejects a layout that lacks either id.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import cn.meldeno.sigap.module.conversation.forward.ForwardSelectedLayout;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds activity_im_search.
 */
public final class ActivityImSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ForwardSelectedLayout forwardLayout;

  private ActivityImSearchBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull ForwardSelectedLayout forwardLayout) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.forwardLayout = forwardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root, not the parent.
    // Attaching, when asked, happens on the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_im_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImSearchBinding bind(@NonNull View rootView) {
    TitleBar titleBar = rootView.findViewById(R.id.titleBar);
    if (titleBar == null) throw missing(rootView, R.id.titleBar);
    ForwardSelectedLayout forwardLayout = rootView.findViewById(R.id.forwardLayout);
    if (forwardLayout == null) throw missing(rootView, R.id.forwardLayout);
    return new ActivityImSearchBinding((LinearLayout) rootView, titleBar, forwardLayout);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
