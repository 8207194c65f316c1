/*
 * Binds the exercise_item_submit_tag_list layout: a LinearLayoutCompat root with a FlexboxLayout,
 * an icon, a tag entry LinearLayout and a nested LinearLayoutCompat for tags. Both inflate
 * overloads end in bind. bind resolves the four children in a fixed order and builds the binding
 * through the private constructor. If any child is missing, bind throws rather than returning an
 * instance with null fields. Its ivIcon and layoutTagEntry ids are the same ones the single tag
 * layout uses.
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
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ExerciseItemSubmitTagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout layoutTagEntry;

  @NonNull
  public final LinearLayoutCompat layoutTags;

  private ExerciseItemSubmitTagListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FlexboxLayout flexLayout, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout layoutTagEntry, @NonNull LinearLayoutCompat layoutTags) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
    this.ivIcon = ivIcon;
    this.layoutTagEntry = layoutTagEntry;
    this.layoutTags = layoutTags;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemSubmitTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemSubmitTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the parent only provides layout params. The addView
    // below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.exercise_item_submit_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemSubmitTagListBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // The order flexLayout, ivIcon, layoutTagEntry, layoutTags decides which id is reported: a
    // break leaves id equal to the first view that was not found.
    missingId: {
      id = R.id.flexLayout;
      FlexboxLayout flexLayout = rootView.findViewById(id);
      if (flexLayout == null) {
        break missingId;
      }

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

      // findViewById searches the root and its descendants, so this nested LinearLayoutCompat is
      // found even though the root has the same class.
      id = R.id.layoutTags;
      LinearLayoutCompat layoutTags = rootView.findViewById(id);
      if (layoutTags == null) {
        break missingId;
      }

      // All four lookups have succeeded at this point. The root cast throws ClassCastException
      // unless the layout's top element is a LinearLayoutCompat.
      return new ExerciseItemSubmitTagListBinding((LinearLayoutCompat) rootView, flexLayout, ivIcon,
          layoutTagEntry, layoutTags);
    }
    // For example, with only layoutTags missing, three lookups succeed and the message ends in
    // id/layoutTags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
