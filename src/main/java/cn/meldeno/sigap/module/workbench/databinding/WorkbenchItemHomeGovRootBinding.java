/*
 * Binds the workbench_item_home_gov_root layout, whose LinearLayout root holds a LinearLayout, a
 * title AsyncImageView and TextView, and a RecyclerView. inflate builds the tree and forwards it
 * to bind, which finds the four children by id in order and passes them to the private
 * constructor. bind also accepts a tree inflated elsewhere from the same layout. A missing child
 * makes bind throw rather than return.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class WorkbenchItemHomeGovRootBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, matching the cast bind applies to the
   * root view.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layoutLSectionLabel;

  @NonNull
  public final AsyncImageView workbenchIvItemHomeGovRootTitle;

  /**
   * Typed as RecyclerView; bind casts whatever sits under workbench_pager_item_home_gov_root to
   * that class.
   */
  @NonNull
  public final RecyclerView workbenchPagerItemHomeGovRoot;

  /**
   * Typed as plain TextView, so any TextView subclass in the layout passes the cast in bind.
   */
  @NonNull
  public final TextView workbenchTvItemHomeGovRootTitle;

  /**
   * Reached only from bind after all four lookups succeed.
   */
  private WorkbenchItemHomeGovRootBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLSectionLabel,
      @NonNull AsyncImageView workbenchIvItemHomeGovRootTitle,
      @NonNull RecyclerView workbenchPagerItemHomeGovRoot,
      @NonNull TextView workbenchTvItemHomeGovRootTitle) {
    this.root = rootView;
    this.layoutLSectionLabel = layoutLSectionLabel;
    this.workbenchIvItemHomeGovRootTitle = workbenchIvItemHomeGovRootTitle;
    this.workbenchPagerItemHomeGovRoot = workbenchPagerItemHomeGovRoot;
    this.workbenchTvItemHomeGovRootTitle = workbenchTvItemHomeGovRootTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorkbenchItemHomeGovRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent only supplies layout params for the root. With it true,
   * parent must be non-null since addView is called on it.
   */
  @NonNull
  public static WorkbenchItemHomeGovRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workbench_item_home_gov_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so a lookup failure can throw while the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemHomeGovRootBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A break jumps over the return to the error code, with id naming the lookup that failed.
    missingId: {
      id = R.id.layoutLSectionLabel;
      LinearLayout layoutLSectionLabel = (LinearLayout) rootView.findViewById(id);
      if (layoutLSectionLabel == null) {
        break missingId;
      }

      id = R.id.workbench_iv_item_home_gov_root_title;
      AsyncImageView workbenchIvItemHomeGovRootTitle = (AsyncImageView) rootView.findViewById(id);
      if (workbenchIvItemHomeGovRootTitle == null) {
        break missingId;
      }

      id = R.id.workbench_pager_item_home_gov_root;
      RecyclerView workbenchPagerItemHomeGovRoot = (RecyclerView) rootView.findViewById(id);
      if (workbenchPagerItemHomeGovRoot == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_gov_root_title;
      TextView workbenchTvItemHomeGovRootTitle = (TextView) rootView.findViewById(id);
      if (workbenchTvItemHomeGovRootTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new WorkbenchItemHomeGovRootBinding((LinearLayout) rootView, layoutLSectionLabel,
          workbenchIvItemHomeGovRootTitle, workbenchPagerItemHomeGovRoot,
          workbenchTvItemHomeGovRootTitle);
    }
    // Example: if layoutLSectionLabel is missing, the very first lookup fails, id stays
    // R.id.layoutLSectionLabel, and none of the other three lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
