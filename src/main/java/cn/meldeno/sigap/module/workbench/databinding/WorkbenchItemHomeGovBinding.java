/*
 * Binds the workbench_item_home_gov layout. inflate creates the tree from that layout and passes
 * it to bind, which looks up one AsyncImageView and three text views by id and stores them, with
 * the ConstraintLayout root, in final fields. A binding exists only when all four children are
 * found; otherwise bind throws, so holders can use every field without null checks.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class WorkbenchItemHomeGovBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AsyncImageView workbenchAivItemHomeGov;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomeGovContent;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomeGovTitle;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomeGovTitleCenter;

  /**
   * Called only from bind once every child view has been found.
   */
  private WorkbenchItemHomeGovBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView workbenchAivItemHomeGov,
      @NonNull AppCompatTextView workbenchTvItemHomeGovContent,
      @NonNull AppCompatTextView workbenchTvItemHomeGovTitle,
      @NonNull AppCompatTextView workbenchTvItemHomeGovTitleCenter) {
    this.root = rootView;
    this.workbenchAivItemHomeGov = workbenchAivItemHomeGov;
    this.workbenchTvItemHomeGovContent = workbenchTvItemHomeGovContent;
    this.workbenchTvItemHomeGovTitle = workbenchTvItemHomeGovTitle;
    this.workbenchTvItemHomeGovTitleCenter = workbenchTvItemHomeGovTitleCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorkbenchItemHomeGovBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params from it. Attaching is
   * done by the explicit addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static WorkbenchItemHomeGovBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workbench_item_home_gov, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup throws with the root possibly
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemHomeGovBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves this block with id set to the lookup that failed, skipping the return.
    missingId: {
      id = R.id.workbench_aiv_item_home_gov;
      // Casting before the null check means a view of the wrong class under this id throws
      // ClassCastException instead of the missing-view error.
      AsyncImageView workbenchAivItemHomeGov = (AsyncImageView) rootView.findViewById(id);
      if (workbenchAivItemHomeGov == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_gov_content;
      AppCompatTextView workbenchTvItemHomeGovContent = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomeGovContent == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_gov_title;
      AppCompatTextView workbenchTvItemHomeGovTitle = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomeGovTitle == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_gov_title_center;
      AppCompatTextView workbenchTvItemHomeGovTitleCenter = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomeGovTitleCenter == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws.
      return new WorkbenchItemHomeGovBinding((ConstraintLayout) rootView, workbenchAivItemHomeGov,
          workbenchTvItemHomeGovContent, workbenchTvItemHomeGovTitle,
          workbenchTvItemHomeGovTitleCenter);
    }
    // For example, with only the content view absent, the image lookup succeeds and id becomes
    // R.id.workbench_tv_item_home_gov_content. Its full resource name then ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
