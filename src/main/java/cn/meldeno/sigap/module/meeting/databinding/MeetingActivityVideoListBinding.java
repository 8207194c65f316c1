/*
 * Binds the video meeting list layout's views to typed fields once, so callers reach them without
 * repeated lookups. inflate builds the view tree and passes it to bind. bind looks up each
 * required id in turn under the root and throws a NullPointerException naming the first one
 * absent, so a layout edit that drops or renames a view fails on the first inflate rather than as
 * a null later.
 */
package cn.meldeno.sigap.module.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.meldeno.sigap.module.meeting.R;
import cn.meldeno.sigap.ui.widget.TabLayoutIgs;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds meeting_activity_video_list: the collapsing header with help and title, the agenda and
 * ended tabs over their pager in a pull-to-refresh, and the create button.
 */
public final class MeetingActivityVideoListBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; each child is a public final field instead.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView fabCreate;

  @NonNull
  public final TextView meetingVideoListHelp;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayoutIgs tabLayout;

  @NonNull
  public final TextView tvMeetingTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Several parameters are TextViews in a row, so the call in bind must keep this order; a swap
   * still compiles and binds the wrong view.
   */
  private MeetingActivityVideoListBinding(@NonNull View rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView fabCreate, @NonNull TextView meetingVideoListHelp,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayoutIgs tabLayout,
      @NonNull TextView tvMeetingTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabCreate = fabCreate;
    this.meetingVideoListHelp = meetingVideoListHelp;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.tvMeetingTitle = tvMeetingTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingActivityVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then attaches by hand
    // only when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_activity_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingActivityVideoListBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so a break out of the block names the view that was
    // missing. For example, a layout without tabLayout stops at that check, and the message
    // carries R.id.tabLayout's resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) break missingId;
      id = R.id.fabCreate;
      TextView fabCreate = rootView.findViewById(id);
      if (fabCreate == null) break missingId;
      id = R.id.meetingVideoListHelp;
      TextView meetingVideoListHelp = rootView.findViewById(id);
      if (meetingVideoListHelp == null) break missingId;
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) break missingId;
      id = R.id.tabLayout;
      TabLayoutIgs tabLayout = rootView.findViewById(id);
      if (tabLayout == null) break missingId;
      id = R.id.tvMeetingTitle;
      TextView tvMeetingTitle = rootView.findViewById(id);
      if (tvMeetingTitle == null) break missingId;
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) break missingId;
      return new MeetingActivityVideoListBinding(rootView, appBar, fabCreate, meetingVideoListHelp,
          swipeRefresh, tabLayout, tvMeetingTitle, viewPager);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
