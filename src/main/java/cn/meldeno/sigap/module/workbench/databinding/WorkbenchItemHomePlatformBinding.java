/*
 * Binds the workbench_item_home_platform layout: a ConstraintLayout root with an AsyncImageView, a
 * plain ImageView and three AppCompatTextViews. inflate creates the tree and passes it to bind,
 * which finds the five children by id in order and hands them to the private constructor. bind can
 * equally wrap a tree inflated elsewhere from this layout. Fields are final and set once, and a
 * binding is only returned when every child was found, so no field is ever null.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

public final class WorkbenchItemHomePlatformBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AsyncImageView workbenchAivItemHomePlatform;

  /**
   * Typed as plain ImageView rather than an AppCompat class, so any ImageView subclass under its
   * id passes the cast.
   */
  @NonNull
  public final ImageView workbenchIvItemHomePlatformEnable;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomePlatformContent;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomePlatformTitle;

  @NonNull
  public final AppCompatTextView workbenchTvItemHomePlatformTitleCenter;

  /**
   * Called only from bind once all five lookups have returned views.
   */
  private WorkbenchItemHomePlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncImageView workbenchAivItemHomePlatform,
      @NonNull ImageView workbenchIvItemHomePlatformEnable,
      @NonNull AppCompatTextView workbenchTvItemHomePlatformContent,
      @NonNull AppCompatTextView workbenchTvItemHomePlatformTitle,
      @NonNull AppCompatTextView workbenchTvItemHomePlatformTitleCenter) {
    this.root = rootView;
    this.workbenchAivItemHomePlatform = workbenchAivItemHomePlatform;
    this.workbenchIvItemHomePlatformEnable = workbenchIvItemHomePlatformEnable;
    this.workbenchTvItemHomePlatformContent = workbenchTvItemHomePlatformContent;
    this.workbenchTvItemHomePlatformTitle = workbenchTvItemHomePlatformTitle;
    this.workbenchTvItemHomePlatformTitleCenter = workbenchTvItemHomePlatformTitleCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorkbenchItemHomePlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only for layout params, since attachToRoot is always
   * false there. The explicit addView attaches the root and needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static WorkbenchItemHomePlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workbench_item_home_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attachment, so a missing child throws with the root possibly already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemHomePlatformBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block past the return, leaving id on the missing
    // view's id.
    missingId: {
      id = R.id.workbench_aiv_item_home_platform;
      // Casting before the null check means a wrong-class view under this id throws
      // ClassCastException rather than the missing-view error.
      AsyncImageView workbenchAivItemHomePlatform = (AsyncImageView) rootView.findViewById(id);
      if (workbenchAivItemHomePlatform == null) {
        break missingId;
      }

      id = R.id.workbench_iv_item_home_platform_enable;
      ImageView workbenchIvItemHomePlatformEnable = (ImageView) rootView.findViewById(id);
      if (workbenchIvItemHomePlatformEnable == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_platform_content;
      AppCompatTextView workbenchTvItemHomePlatformContent = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomePlatformContent == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_platform_title;
      AppCompatTextView workbenchTvItemHomePlatformTitle = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomePlatformTitle == null) {
        break missingId;
      }

      id = R.id.workbench_tv_item_home_platform_title_center;
      AppCompatTextView workbenchTvItemHomePlatformTitleCenter = (AppCompatTextView) rootView.findViewById(id);
      if (workbenchTvItemHomePlatformTitleCenter == null) {
        break missingId;
      }

      // The bound tree's root must be a ConstraintLayout, or this cast throws.
      return new WorkbenchItemHomePlatformBinding((ConstraintLayout) rootView,
          workbenchAivItemHomePlatform, workbenchIvItemHomePlatformEnable,
          workbenchTvItemHomePlatformContent, workbenchTvItemHomePlatformTitle,
          workbenchTvItemHomePlatformTitleCenter);
    }
    // Example: if only the enable image view is absent, the AsyncImageView lookup succeeds and id
    // becomes R.id.workbench_iv_item_home_platform_enable. The three text lookups never run, and
    // that id's full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
