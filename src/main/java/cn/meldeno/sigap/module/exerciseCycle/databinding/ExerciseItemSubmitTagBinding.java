/*
 * Binds the exercise_item_submit_tag layout: a LinearLayoutCompat root holding an icon, a tag
 * entry LinearLayout and a RecyclerView for tag content. Both inflate overloads funnel into bind.
 * bind resolves the three children in a fixed order and hands them to the private constructor,
 * which sets every final field once. Its ivIcon and layoutTagEntry ids are the same ones the tag
 * list layout uses.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

public final class ExerciseItemSubmitTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout layoutTagEntry;

  @NonNull
  public final RecyclerView rvTagContent;

  private ExerciseItemSubmitTagBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout layoutTagEntry,
      @NonNull RecyclerView rvTagContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutTagEntry = layoutTagEntry;
    this.rvTagContent = rvTagContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemSubmitTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemSubmitTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView
    // when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.exercise_item_submit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemSubmitTagBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Lookups run ivIcon, layoutTagEntry, rvTagContent. The first one that returns null breaks out
    // with id still set to it, and the lookups after it are skipped.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutTagEntry;
      LinearLayout layoutTagEntry = rootView.findViewById(id);
      if (layoutTagEntry == null) {
        break missingId;
      }

      id = R.id.rvTagContent;
      RecyclerView rvTagContent = rootView.findViewById(id);
      if (rvTagContent == null) {
        break missingId;
      }

      // Reached only when all three views exist. The cast requires the root to be a
      // LinearLayoutCompat; a plain LinearLayout root would throw ClassCastException.
      return new ExerciseItemSubmitTagBinding((LinearLayoutCompat) rootView, ivIcon, layoutTagEntry,
          rvTagContent);
    }
    // For example, if the RecyclerView is absent, the message ends in id/rvTagContent, after both
    // earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
