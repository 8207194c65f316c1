/*
 * Binds the single RecyclerView of the unit attendee list layout. inflate creates
 * meeting_dept_attend_user_activity, and bind looks up recyclerView under the root. If that view
 * is absent, bind throws a NullPointerException naming its id, so the binding never holds a null
 * list.
 */
package cn.meldeno.sigap.module.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.meeting.R;

/**
 * Holds meeting_dept_attend_user_activity: the list of a unit's attendees.
 */
public final class MeetingDeptAttendUserActivityBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MeetingDeptAttendUserActivityBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDeptAttendUserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDeptAttendUserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params, and attaches only when asked;
    // that case requires a non-null parent.
    View root = inflater.inflate(R.layout.meeting_dept_attend_user_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDeptAttendUserActivityBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the failure message can turn it into its resource name.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = rootView.findViewById(id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new MeetingDeptAttendUserActivityBinding(rootView, recyclerView);
  }
}
