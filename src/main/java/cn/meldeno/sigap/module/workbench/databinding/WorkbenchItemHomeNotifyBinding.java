/*
 * Binds the workbench_item_home_notify layout, whose root is a CardView, to typed references for
 * nine child views, including an AutoPollRecyclerView and a ViewFlipper. inflate creates the tree
 * and forwards it to bind, which resolves each child by id in declaration order and constructs the
 * binding. bind can also wrap a tree inflated elsewhere from that layout. All fields are final and
 * fixed at construction, and any missing child makes bind throw instead of returning a partly
 * filled binding.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.recyclerview.AutoPollRecyclerView;

public final class WorkbenchItemHomeNotifyBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as CardView.
   */
  @NonNull
  private final CardView root;

  @NonNull
  public final AppCompatTextView hiTip;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  /**
   * The field name differs from its resource id; bind looks this view up under R.id.ll_notify_tag.
   */
  @NonNull
  public final LinearLayoutCompat llNotifyTag;

  @NonNull
  public final LinearLayout nocommission;

  /**
   * Typed as AutoPollRecyclerView, so the view under the recycleView id must be of that class for
   * the cast in bind to pass.
   */
  @NonNull
  public final AutoPollRecyclerView recycleView;

  @NonNull
  public final LinearLayout scrViewBg;

  @NonNull
  public final AppCompatTextView unRead;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after all nine lookups have returned views.
   */
  private WorkbenchItemHomeNotifyBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView hiTip, @NonNull AppCompatImageView ivGo,
      @NonNull RelativeLayout layoutTitleBar, @NonNull LinearLayoutCompat llNotifyTag,
      @NonNull LinearLayout nocommission, @NonNull AutoPollRecyclerView recycleView,
      @NonNull LinearLayout scrViewBg, @NonNull AppCompatTextView unRead,
      @NonNull ViewFlipper viewFlipper) {
    this.root = rootView;
    this.hiTip = hiTip;
    this.ivGo = ivGo;
    this.layoutTitleBar = layoutTitleBar;
    this.llNotifyTag = llNotifyTag;
    this.nocommission = nocommission;
    this.recycleView = recycleView;
    this.scrViewBg = scrViewBg;
    this.unRead = unRead;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static WorkbenchItemHomeNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root layout params from parent without
   * attaching it. The explicit addView does the attaching and needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static WorkbenchItemHomeNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.workbench_item_home_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows any attachment, so a missing child throws while the root may already be a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemHomeNotifyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup break out past the return, leaving id on the id
    // that was not found.
    missingId: {
      id = R.id.hiTip;
      // The cast runs before the null check; a view of a different class under this id raises
      // ClassCastException, not the missing-view error.
      AppCompatTextView hiTip = (AppCompatTextView) rootView.findViewById(id);
      if (hiTip == null) {
        break missingId;
      }

      id = R.id.ivGo;
      AppCompatImageView ivGo = (AppCompatImageView) rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.layoutTitleBar;
      RelativeLayout layoutTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_notify_tag;
      // Looked up under ll_notify_tag even though the field is named llNotifyTag.
      LinearLayoutCompat llNotifyTag = (LinearLayoutCompat) rootView.findViewById(id);
      if (llNotifyTag == null) {
        break missingId;
      }

      id = R.id.nocommission;
      LinearLayout nocommission = (LinearLayout) rootView.findViewById(id);
      if (nocommission == null) {
        break missingId;
      }

      id = R.id.recycleView;
      AutoPollRecyclerView recycleView = (AutoPollRecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.scrViewBg;
      LinearLayout scrViewBg = (LinearLayout) rootView.findViewById(id);
      if (scrViewBg == null) {
        break missingId;
      }

      id = R.id.unRead;
      AppCompatTextView unRead = (AppCompatTextView) rootView.findViewById(id);
      if (unRead == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root must be a CardView; this cast throws for any other root class.
      return new WorkbenchItemHomeNotifyBinding((CardView) rootView, hiTip, ivGo, layoutTitleBar,
          llNotifyTag, nocommission, recycleView, scrViewBg, unRead, viewFlipper);
    }
    // Example: if unRead and viewFlipper are both missing, the lookups stop at unRead, so the
    // message names only R.id.unRead's resource and viewFlipper is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
