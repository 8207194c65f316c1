/*
 * Inflates or wraps the exercise_item_date layout and exposes its root LinearLayout plus eight
 * descendant views as final typed fields. Both inflate overloads funnel into bind, which looks
 * each view up by id under the root and builds the instance only when all eight are found. The
 * instance holds references only: it sets no text, images or listeners, so callers fill the views
 * after obtaining it. A failed lookup ends in a NullPointerException naming the missing id
 * resource. A root or child of an unexpected type ends in a ClassCastException from the casts.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

public final class ExerciseItemDateBinding implements ViewBinding {
  /**
   * Returned by getRoot, which is the only way callers reach the root from outside.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is assigned once in the constructor and is non-null after bind
   * succeeds, because bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final CardView cardItem;

  @NonNull
  public final RelativeLayout relItemContent;

  @NonNull
  public final ExpandableTextView tvItemContent;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemDateName;

  @NonNull
  public final AsyncImageView ivCover;

  @NonNull
  public final FrameLayout layoutThirdLink;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ExerciseItemDateBinding(@NonNull LinearLayout rootView, @NonNull CardView cardItem,
      @NonNull RelativeLayout relItemContent, @NonNull ExpandableTextView tvItemContent,
      @NonNull TextView tvItemDate, @NonNull TextView tvItemDateName,
      @NonNull AsyncImageView ivCover, @NonNull FrameLayout layoutThirdLink,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.relItemContent = relItemContent;
    this.tvItemContent = tvItemContent;
    this.tvItemDate = tvItemDate;
    this.tvItemDateName = tvItemDateName;
    this.ivCover = ivCover;
    this.layoutThirdLink = layoutThirdLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the XML are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here so that inflate returns this layout's own root
    // rather than the parent. parent still supplies layout params, and attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.exercise_item_date, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseItemDateBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Each lookup stores its id before searching, so a break leaves the id of the view that
    // failed. If both cardItem and ivCover are absent, the error names cardItem because it is
    // checked first.
    missingId: {
      id = R.id.cardItem;
      CardView cardItem = (CardView) rootView.findViewById(id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_rel_item_content;
      RelativeLayout relItemContent = (RelativeLayout) rootView.findViewById(id);
      if (relItemContent == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_item_content;
      ExpandableTextView tvItemContent = (ExpandableTextView) rootView.findViewById(id);
      if (tvItemContent == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_item_date;
      TextView tvItemDate = (TextView) rootView.findViewById(id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.exerciseCycle_tv_item_date_name;
      TextView tvItemDateName = (TextView) rootView.findViewById(id);
      if (tvItemDateName == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AsyncImageView ivCover = (AsyncImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutThirdLink;
      FrameLayout layoutThirdLink = (FrameLayout) rootView.findViewById(id);
      if (layoutThirdLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ExerciseItemDateBinding((LinearLayout) rootView, cardItem, relItemContent,
          tvItemContent, tvItemDate, tvItemDateName, ivCover, layoutThirdLink, tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
