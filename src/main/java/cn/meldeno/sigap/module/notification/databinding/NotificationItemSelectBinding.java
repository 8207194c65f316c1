/*
 * Binds a layout whose only view is a TextView root, so the binding holds no child fields and
 * getRoot is the sole way to reach that view.
 */
package cn.meldeno.sigap.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.notification.R;

import java.util.Objects;

public final class NotificationItemSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private NotificationItemSelectBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the inflated TextView rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ID lookups are made. The root is checked with requireNonNull, which throws
   * NullPointerException with the message rootView when it is null, and is then cast, which throws
   * ClassCastException if it is not a TextView.
   */
  @NonNull
  public static NotificationItemSelectBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new NotificationItemSelectBinding((TextView) rootView);
  }
}
