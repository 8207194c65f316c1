/*
 * Binds the exercise_item_tags layout: a LinearLayout root wrapping one EndFadingEdgeRecyclerView.
 * Both inflate overloads funnel into bind, which resolves that single child. bind returns the
 * binding if the child is found and throws with the missing id's resource name if not.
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
import cn.meldeno.sigap.ui.widget.EndFadingEdgeRecyclerView;

public final class ExerciseItemTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EndFadingEdgeRecyclerView exerciseCycleRvItemTags;

  private ExerciseItemTagsBinding(@NonNull LinearLayout rootView,
      @NonNull EndFadingEdgeRecyclerView exerciseCycleRvItemTags) {
    this.rootView = rootView;
    this.exerciseCycleRvItemTags = exerciseCycleRvItemTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here, since inflation does not attach.
    // attachToParent true triggers addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.exercise_item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemTagsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // This block holds one lookup, so a break always reports exerciseCycle_rv_item_tags.
    missingId: {
      id = R.id.exerciseCycle_rv_item_tags;
      EndFadingEdgeRecyclerView exerciseCycleRvItemTags = rootView.findViewById(id);
      if (exerciseCycleRvItemTags == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ExerciseItemTagsBinding((LinearLayout) rootView, exerciseCycleRvItemTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
