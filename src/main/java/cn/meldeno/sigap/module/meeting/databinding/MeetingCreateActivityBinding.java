/*
 * Binds the offline meeting form's views to typed fields. inflate builds meeting_create_activity
 * and passes the root to bind, which resolves every id through required and creates the binding
 * only when all are found. Lookups run in the order bind lists them and stop at the first missing
 * one, which throws a NullPointerException naming its id on the first inflate.
 */
package cn.meldeno.sigap.module.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.view.FileAddView;
import cn.meldeno.sigap.module.meeting.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

/**
 * Holds meeting_create_activity: the offline meeting form (title, requirements, time, address,
 * publishing unit, SMS, files and the four recipient lists).
 */
public final class MeetingCreateActivityBinding implements ViewBinding {
  /**
   * The inflated root, handed out only through getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final EditText etMeetingTitle;

  @NonNull
  public final LinearLayout layoutMeetingDemand;

  @NonNull
  public final TextView tvMeetingDesc;

  @NonNull
  public final LinearLayout layoutMeetingTime;

  @NonNull
  public final TextView tvMeetingTime;

  @NonNull
  public final EditText etMeetingAddress;

  @NonNull
  public final TextView tvCreateOrg;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final FileAddView fileAddView;

  @NonNull
  public final TextView tvAddOrg;

  @NonNull
  public final TextView tvAddMeetingContact;

  @NonNull
  public final TextView tvAddAttend;

  @NonNull
  public final TextView tvAddLeader;

  /**
   * Four TextViews come in a row at the end (tvAddOrg to tvAddLeader), and others are interleaved,
   * so the argument order in bind must match this one exactly; a swap compiles and silently binds
   * the wrong view.
   */
  private MeetingCreateActivityBinding(@NonNull View rootView,
      @NonNull TitleBar titleBar,
      @NonNull ScrollView svContent,
      @NonNull EditText etMeetingTitle,
      @NonNull LinearLayout layoutMeetingDemand,
      @NonNull TextView tvMeetingDesc,
      @NonNull LinearLayout layoutMeetingTime,
      @NonNull TextView tvMeetingTime,
      @NonNull EditText etMeetingAddress,
      @NonNull TextView tvCreateOrg,
      @NonNull SwitchCompat switchPush,
      @NonNull FileAddView fileAddView,
      @NonNull TextView tvAddOrg,
      @NonNull TextView tvAddMeetingContact,
      @NonNull TextView tvAddAttend,
      @NonNull TextView tvAddLeader) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.svContent = svContent;
    this.etMeetingTitle = etMeetingTitle;
    this.layoutMeetingDemand = layoutMeetingDemand;
    this.tvMeetingDesc = tvMeetingDesc;
    this.layoutMeetingTime = layoutMeetingTime;
    this.tvMeetingTime = tvMeetingTime;
    this.etMeetingAddress = etMeetingAddress;
    this.tvCreateOrg = tvCreateOrg;
    this.switchPush = switchPush;
    this.fileAddView = fileAddView;
    this.tvAddOrg = tvAddOrg;
    this.tvAddMeetingContact = tvAddMeetingContact;
    this.tvAddAttend = tvAddAttend;
    this.tvAddLeader = tvAddLeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params, then adds the root by hand
    // only when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_create_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCreateActivityBinding bind(@NonNull View rootView) {
    // Each required call takes its view type from the variable it is assigned to. If the layout
    // has a view of another class under the same id, this assignment throws ClassCastException
    // instead of the missing-view message.
    TitleBar titleBar = required(rootView, R.id.titleBar);
    ScrollView svContent = required(rootView, R.id.svContent);
    EditText etMeetingTitle = required(rootView, R.id.etMeetingTitle);
    LinearLayout layoutMeetingDemand = required(rootView, R.id.layoutMeetingDemand);
    TextView tvMeetingDesc = required(rootView, R.id.tvMeetingDesc);
    LinearLayout layoutMeetingTime = required(rootView, R.id.layoutMeetingTime);
    TextView tvMeetingTime = required(rootView, R.id.tvMeetingTime);
    EditText etMeetingAddress = required(rootView, R.id.etMeetingAddress);
    TextView tvCreateOrg = required(rootView, R.id.tvCreateOrg);
    SwitchCompat switchPush = required(rootView, R.id.switchPush);
    FileAddView fileAddView = required(rootView, R.id.fileAddView);
    TextView tvAddOrg = required(rootView, R.id.tvAddOrg);
    TextView tvAddMeetingContact = required(rootView, R.id.tvAddMeetingContact);
    TextView tvAddAttend = required(rootView, R.id.tvAddAttend);
    TextView tvAddLeader = required(rootView, R.id.tvAddLeader);
    // The argument order must follow the constructor's parameter list, not the field names.
    return new MeetingCreateActivityBinding(rootView, titleBar, svContent, etMeetingTitle, layoutMeetingDemand, tvMeetingDesc, layoutMeetingTime, tvMeetingTime, etMeetingAddress, tvCreateOrg, switchPush, fileAddView, tvAddOrg, tvAddMeetingContact, tvAddAttend, tvAddLeader);
  }

  /**
   * Looks up one id under rootView, the root itself included, and returns it typed. It throws
   * instead of returning null, so every field of the binding is non-null.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message names the id's resource, so the failing view is found without looking up the
      // int.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
