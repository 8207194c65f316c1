/*
 * Inflates or wraps the exercise_item_like_list layout, exposing its LinearLayout root and one
 * VerticalScrollDisabledRecyclerView child. Both inflate overloads route through bind, which looks
 * that child up by id and throws a NullPointerException carrying the id's resource name if it is
 * absent. The binding attaches no adapter or layout manager, so callers configure the list after
 * obtaining it.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.VerticalScrollDisabledRecyclerView;

public final class ExerciseItemLikeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, since bind reaches the constructor only after this lookup succeeds.
   */
  @NonNull
  public final VerticalScrollDisabledRecyclerView rvItemLikeList;

  private ExerciseItemLikeListBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalScrollDisabledRecyclerView rvItemLikeList) {
    this.rootView = rootView;
    this.rvItemLikeList = rvItemLikeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemLikeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false so the layout's own root comes back; parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.exercise_item_like_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemLikeListBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // With a single lookup, a break from this block always means exerciseCycle_rv_item_like_list
    // was not found under the root.
    missingId: {
      id = R.id.exerciseCycle_rv_item_like_list;
      VerticalScrollDisabledRecyclerView rvItemLikeList =
          (VerticalScrollDisabledRecyclerView) rootView.findViewById(id);
      if (rvItemLikeList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ExerciseItemLikeListBinding((LinearLayout) rootView, rvItemLikeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
