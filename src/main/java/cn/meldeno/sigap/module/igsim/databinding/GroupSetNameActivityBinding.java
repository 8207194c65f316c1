/*
 * Gives typed access to group_set_name_activity: a title bar, a group-name text field and a clean
 * button, under a LinearLayout root. Inflating and binding an existing root both go through bind,
 * which resolves the three views once; the final fields never change after that.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds group_set_name_activity.
 */
public final class GroupSetNameActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText edtGroupName;

  @NonNull
  public final ImageView btnClean;

  /**
   * Reached only from bind after all three lookups succeeded, so every field is non-null.
   */
  private GroupSetNameActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull EditText edtGroupName, @NonNull ImageView btnClean) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.edtGroupName = edtGroupName;
    this.btnClean = btnClean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSetNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSetNameActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value while still letting parent, if
    // any, supply layout params. With attachToParent true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.group_set_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSetNameActivityBinding bind(@NonNull View rootView) {
    TitleBar titleBar = rootView.findViewById(R.id.titleBar);
    if (titleBar == null) throw missing(rootView, R.id.titleBar);
    EditText edtGroupName = rootView.findViewById(R.id.edtGroupName);
    if (edtGroupName == null) throw missing(rootView, R.id.edtGroupName);
    ImageView btnClean = rootView.findViewById(R.id.btnClean);
    if (btnClean == null) throw missing(rootView, R.id.btnClean);
    return new GroupSetNameActivityBinding((LinearLayout) rootView, titleBar, edtGroupName, btnClean);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
