/*
 * Binds the notification-settings layout. inflate creates the view tree, bind looks up each
 * required child by id, and the private constructor stores the root and the six children as
 * fields, so callers use them without calling findViewById. A missing child fails at once with its
 * resource name instead of leaving a null field.
 */
package cn.meldeno.sigap.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.account.R;

/**
 * Holds m_account_activity_notification_setting.
 */
public final class ActivityNotificationSettingBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout imRelDocumentNotice;

  @NonNull
  public final RelativeLayout imRelMeetingNotice;

  @NonNull
  public final RelativeLayout imRelAnnouncementNotice;

  @NonNull
  public final RelativeLayout vgImSettingSound;

  @NonNull
  public final RelativeLayout layoutSystemSetting;

  @NonNull
  public final SwitchCompat switchHideDetail;

  private ActivityNotificationSettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout imRelDocumentNotice, @NonNull RelativeLayout imRelMeetingNotice, @NonNull RelativeLayout imRelAnnouncementNotice, @NonNull RelativeLayout vgImSettingSound, @NonNull RelativeLayout layoutSystemSetting, @NonNull SwitchCompat switchHideDetail) {
    this.rootView = rootView;
    this.imRelDocumentNotice = imRelDocumentNotice;
    this.imRelMeetingNotice = imRelMeetingNotice;
    this.imRelAnnouncementNotice = imRelAnnouncementNotice;
    this.vgImSettingSound = vgImSettingSound;
    this.layoutSystemSetting = layoutSystemSetting;
    this.switchHideDetail = switchHideDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LayoutInflater cannot apply the root's XML layout_ attributes against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens by hand below, so bind always
    // receives the inflated root. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.m_account_activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup breaks out of this block on null. The return inside the block runs only if all
    // six lookups succeed.
    missingId: {
      id = R.id.imRelDocumentNotice;
      RelativeLayout imRelDocumentNotice = rootView.findViewById(id);
      if (imRelDocumentNotice == null) {
        break missingId;
      }

      id = R.id.imRelMeetingNotice;
      RelativeLayout imRelMeetingNotice = rootView.findViewById(id);
      if (imRelMeetingNotice == null) {
        break missingId;
      }

      id = R.id.imRelAnnouncementNotice;
      RelativeLayout imRelAnnouncementNotice = rootView.findViewById(id);
      if (imRelAnnouncementNotice == null) {
        break missingId;
      }

      id = R.id.vgImSettingSound;
      RelativeLayout vgImSettingSound = rootView.findViewById(id);
      if (vgImSettingSound == null) {
        break missingId;
      }

      id = R.id.layoutSystemSetting;
      RelativeLayout layoutSystemSetting = rootView.findViewById(id);
      if (layoutSystemSetting == null) {
        break missingId;
      }

      id = R.id.switchHideDetail;
      SwitchCompat switchHideDetail = rootView.findViewById(id);
      if (switchHideDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws a
      // ClassCastException.
      return new ActivityNotificationSettingBinding((LinearLayout) rootView, imRelDocumentNotice, imRelMeetingNotice, imRelAnnouncementNotice, vgImSettingSound, layoutSystemSetting, switchHideDetail);
    }
    // Example: if switchHideDetail is absent, id is R.id.switchHideDetail here, and
    // getResourceName turns it into the package:id/switchHideDetail form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
