/*
 * Wraps the system notice layout without any child lookups: bind checks the root for null and
 * stores it, and getRoot returns it. Callers reach child views only through the root.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;

public final class WorkbenchActivitySystemNoticeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WorkbenchActivitySystemNoticeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.workbench_activity_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchActivitySystemNoticeBinding bind(@NonNull View rootView) {
    // Even with the parameter marked NonNull, null is rejected here with a message naming the
    // argument, instead of failing later in getRoot callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkbenchActivitySystemNoticeBinding(rootView);
  }
}
