/*
 * Builds and holds the views of the exercise_tag_seleced_item layout. inflate creates the view
 * tree, optionally adds it to a parent, and passes the root to bind. bind looks up layoutItem and
 * tvTag by ID and wraps them with the root, which it casts to LinearLayoutCompat. If either lookup
 * returns null, bind throws a NullPointerException naming that resource, so a returned binding
 * never holds a null view field.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseTagSelecedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutItem;

  @NonNull
  public final TextView tvTag;

  private ExerciseTagSelecedItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutItem, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseTagSelecedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseTagSelecedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach set to false, so the inflated root, not the parent, is
    // passed to bind; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.exercise_tag_seleced_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseTagSelecedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    missingId: {
      id = R.id.layoutItem;
      LinearLayoutCompat layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayoutCompat; any other root type
      // makes this throw ClassCastException.
      return new ExerciseTagSelecedItemBinding((LinearLayoutCompat) rootView, layoutItem, tvTag);
    }
    // id still holds the ID of the lookup that failed, because each lookup assigns id before it
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
