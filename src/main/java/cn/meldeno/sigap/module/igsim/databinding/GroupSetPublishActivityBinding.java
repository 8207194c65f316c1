/*
 * Gives typed access to group_set_publish_activity: a title bar, a groupAdminInfo block, a head
 * image, a name, a notice time, a divider and a text editor, all under a LinearLayout root. Both
 * inflate methods inflate without attaching and hand the root to bind. bind resolves all seven
 * views once, or throws on the first that is absent. The binding's fields are final, so one
 * instance stays tied to one view tree.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.meldeno.sigap.ui.titlebar.TitleBar;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds group_set_publish_activity.
 */
public final class GroupSetPublishActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout groupAdminInfo;

  @NonNull
  public final AsyncImageView ivHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoticeTime;

  /**
   * Typed as a plain View, so any kind of view that carries the dividerBottom id satisfies bind.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final EditText editText;

  private GroupSetPublishActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar, @NonNull LinearLayout groupAdminInfo, @NonNull AsyncImageView ivHead, @NonNull TextView tvName, @NonNull TextView tvNoticeTime, @NonNull View dividerBottom, @NonNull EditText editText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.groupAdminInfo = groupAdminInfo;
    this.ivHead = ivHead;
    this.tvName = tvName;
    this.tvNoticeTime = tvNoticeTime;
    this.dividerBottom = dividerBottom;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSetPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupSetPublishActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the method returns the layout root; the optional parent still
    // supplies layout params. With attachToParent true, that parent must be non-null.
    View root = inflater.inflate(R.layout.group_set_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSetPublishActivityBinding bind(@NonNull View rootView) {
    TitleBar titleBar = rootView.findViewById(R.id.titleBar);
    if (titleBar == null) throw missing(rootView, R.id.titleBar);
    LinearLayout groupAdminInfo = rootView.findViewById(R.id.groupAdminInfo);
    if (groupAdminInfo == null) throw missing(rootView, R.id.groupAdminInfo);
    AsyncImageView ivHead = rootView.findViewById(R.id.ivHead);
    if (ivHead == null) throw missing(rootView, R.id.ivHead);
    TextView tvName = rootView.findViewById(R.id.tvName);
    if (tvName == null) throw missing(rootView, R.id.tvName);
    TextView tvNoticeTime = rootView.findViewById(R.id.tvNoticeTime);
    if (tvNoticeTime == null) throw missing(rootView, R.id.tvNoticeTime);
    View dividerBottom = rootView.findViewById(R.id.dividerBottom);
    if (dividerBottom == null) throw missing(rootView, R.id.dividerBottom);
    EditText editText = rootView.findViewById(R.id.editText);
    if (editText == null) throw missing(rootView, R.id.editText);
    return new GroupSetPublishActivityBinding((LinearLayout) rootView, titleBar, groupAdminInfo, ivHead, tvName, tvNoticeTime, dividerBottom, editText);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message names the id by its resource name, so a layout that lacks, for instance,
    // tvNoticeTime is reported by that name.
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
