/*
 * Wraps the inflated workbench_item_home_common layout, holding typed references to its
 * ConstraintLayout root and fourteen child views so callers avoid repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind. bind finds each child by id in a fixed
 * order and builds the instance through the private constructor. bind can also be called directly
 * on a tree already inflated from the same layout. Every field is final and set once, so the
 * references stay tied to the one view tree they were found in, and a missing child makes bind
 * throw instead of returning a partial binding.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class WorkbenchItemHomeCommonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so the ViewBinding contract hands back the root
   * already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView badgeUnRead;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final AsyncImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivNoLink;

  @NonNull
  public final ConstraintLayout layoutMainMenu;

  @NonNull
  public final LinearLayoutCompat layoutSubMenu;

  /**
   * Declared as a plain View, so bind applies no cast to it and any view class under this id is
   * accepted; layoutSubMenuOtherLine below works the same way.
   */
  @NonNull
  public final View layoutSubMenuLine;

  @NonNull
  public final LinearLayoutCompat layoutSubMenuOther;

  @NonNull
  public final View layoutSubMenuOtherLine;

  @NonNull
  public final RecyclerView rvSubMenu;

  @NonNull
  public final RecyclerView rvSubMenuOther;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvRemind;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null.
   */
  private WorkbenchItemHomeCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badgeUnRead, @NonNull AppCompatImageView ivGo,
      @NonNull AsyncImageView ivIcon, @NonNull AppCompatImageView ivNoLink,
      @NonNull ConstraintLayout layoutMainMenu, @NonNull LinearLayoutCompat layoutSubMenu,
      @NonNull View layoutSubMenuLine, @NonNull LinearLayoutCompat layoutSubMenuOther,
      @NonNull View layoutSubMenuOtherLine, @NonNull RecyclerView rvSubMenu,
      @NonNull RecyclerView rvSubMenuOther, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvRemind, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.badgeUnRead = badgeUnRead;
    this.ivGo = ivGo;
    this.ivIcon = ivIcon;
    this.ivNoLink = ivNoLink;
    this.layoutMainMenu = layoutMainMenu;
    this.layoutSubMenu = layoutSubMenu;
    this.layoutSubMenuLine = layoutSubMenuLine;
    this.layoutSubMenuOther = layoutSubMenuOther;
    this.layoutSubMenuOtherLine = layoutSubMenuOtherLine;
    this.rvSubMenu = rvSubMenu;
    this.rvSubMenuOther = rvSubMenuOther;
    this.tvDescription = tvDescription;
    this.tvRemind = tvRemind;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached;
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static WorkbenchItemHomeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so the root's layout params are
   * generated from that parent while attaching happens only through the explicit addView below.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static WorkbenchItemHomeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workbench_item_home_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown while the
    // root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemHomeCommonBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error code
    // below, with id still holding the id that was last tried.
    missingId: {
      id = R.id.badgeUnRead;
      // The cast is applied before the null check, so a view found under this id but of another
      // class throws ClassCastException rather than the missing-view error.
      AppCompatTextView badgeUnRead = (AppCompatTextView) rootView.findViewById(id);
      if (badgeUnRead == null) {
        break missingId;
      }

      id = R.id.ivGo;
      AppCompatImageView ivGo = (AppCompatImageView) rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AsyncImageView ivIcon = (AsyncImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNoLink;
      AppCompatImageView ivNoLink = (AppCompatImageView) rootView.findViewById(id);
      if (ivNoLink == null) {
        break missingId;
      }

      id = R.id.layoutMainMenu;
      ConstraintLayout layoutMainMenu = (ConstraintLayout) rootView.findViewById(id);
      if (layoutMainMenu == null) {
        break missingId;
      }

      id = R.id.layoutSubMenu;
      LinearLayoutCompat layoutSubMenu = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutSubMenu == null) {
        break missingId;
      }

      id = R.id.layoutSubMenuLine;
      View layoutSubMenuLine = rootView.findViewById(id);
      if (layoutSubMenuLine == null) {
        break missingId;
      }

      id = R.id.layoutSubMenuOther;
      LinearLayoutCompat layoutSubMenuOther = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutSubMenuOther == null) {
        break missingId;
      }

      id = R.id.layoutSubMenuOtherLine;
      View layoutSubMenuOtherLine = rootView.findViewById(id);
      if (layoutSubMenuOtherLine == null) {
        break missingId;
      }

      id = R.id.rvSubMenu;
      RecyclerView rvSubMenu = (RecyclerView) rootView.findViewById(id);
      if (rvSubMenu == null) {
        break missingId;
      }

      id = R.id.rvSubMenuOther;
      RecyclerView rvSubMenuOther = (RecyclerView) rootView.findViewById(id);
      if (rvSubMenuOther == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = (AppCompatTextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvRemind;
      AppCompatTextView tvRemind = (AppCompatTextView) rootView.findViewById(id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast requires the bound tree's
      // root itself to be a ConstraintLayout, or ClassCastException is thrown.
      return new WorkbenchItemHomeCommonBinding((ConstraintLayout) rootView, badgeUnRead, ivGo,
          ivIcon, ivNoLink, layoutMainMenu, layoutSubMenu, layoutSubMenuLine, layoutSubMenuOther,
          layoutSubMenuOtherLine, rvSubMenu, rvSubMenuOther, tvDescription, tvRemind, tvTitle);
    }
    // Example: if ivNoLink alone is absent, the lookups for badgeUnRead, ivGo and ivIcon succeed
    // and id ends as R.id.ivNoLink. The message then carries that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; lookups after it never run, so a second absent view
    // shows up only once the first exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
