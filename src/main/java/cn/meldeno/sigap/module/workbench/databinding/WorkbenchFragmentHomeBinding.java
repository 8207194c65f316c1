/*
 * Gives typed access to the views of the workbench home layout: a digital clone button, three
 * image views, a title bar container, a recycler view and a swipe-refresh container. inflate
 * inflates the layout without attaching it, attaches it only when asked, and passes the root to
 * bind. bind resolves all seven IDs in order, mixing camelCase and underscore IDs, and either
 * constructs the binding or throws for the first ID it could not find.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;

public final class WorkbenchFragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the layout root must be a ConstraintLayout for bind's cast to succeed.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton digitalCloneButton;

  @NonNull
  public final AppCompatImageView qrScanImage;

  @NonNull
  public final AppCompatImageView qrSearchImage;

  @NonNull
  public final AppCompatImageView mineImage;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Parameter names follow the layout IDs while the fields use other names, for example
   * ivWorkbenchMine is stored in mineImage; the order must match the call in bind.
   */
  private WorkbenchFragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton digitalCloneBtn, @NonNull AppCompatImageView ivQRScan,
      @NonNull AppCompatImageView ivQRSearch, @NonNull AppCompatImageView ivWorkbenchMine,
      @NonNull RelativeLayout layoutTitleBar, @NonNull RecyclerView workbenchRvHome,
      @NonNull SwipeRefreshLayout workbenchSrlHome) {
    this.rootLayout = rootView;
    this.digitalCloneButton = digitalCloneBtn;
    this.qrScanImage = ivQRScan;
    this.qrSearchImage = ivQRSearch;
    this.mineImage = ivWorkbenchMine;
    this.titleBarLayout = layoutTitleBar;
    this.recyclerView = workbenchRvHome;
    this.swipeRefresh = workbenchSrlHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WorkbenchFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind needs.
    View root = inflater.inflate(R.layout.workbench_fragment_home, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw; id then holds the ID that failed.
    missingId: {
      // The camelCase IDs here are looked up the same way as the underscore ones; renaming one in
      // the layout without updating this line makes bind throw.
      id = R.id.digitalCloneBtn;
      AppCompatButton digitalCloneBtn = (AppCompatButton) rootView.findViewById(id);
      if (digitalCloneBtn == null) {
        break missingId;
      }

      id = R.id.ivQRScan;
      AppCompatImageView ivQRScan = (AppCompatImageView) rootView.findViewById(id);
      if (ivQRScan == null) {
        break missingId;
      }

      id = R.id.ivQRSearch;
      AppCompatImageView ivQRSearch = (AppCompatImageView) rootView.findViewById(id);
      if (ivQRSearch == null) {
        break missingId;
      }

      id = R.id.ivWorkbenchMine;
      AppCompatImageView ivWorkbenchMine = (AppCompatImageView) rootView.findViewById(id);
      if (ivWorkbenchMine == null) {
        break missingId;
      }

      id = R.id.layoutTitleBar;
      RelativeLayout layoutTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.workbench_rv_home;
      RecyclerView workbenchRvHome = (RecyclerView) rootView.findViewById(id);
      if (workbenchRvHome == null) {
        break missingId;
      }

      id = R.id.workbench_srl_home;
      // Like every lookup here, a view of another type under this ID throws ClassCastException
      // rather than the missing-ID exception.
      SwipeRefreshLayout workbenchSrlHome = (SwipeRefreshLayout) rootView.findViewById(id);
      if (workbenchSrlHome == null) {
        break missingId;
      }

      // Runs only after all seven views were found, so every field is non-null.
      return new WorkbenchFragmentHomeBinding((ConstraintLayout) rootView, digitalCloneBtn, ivQRScan,
          ivQRSearch, ivWorkbenchMine, layoutTitleBar, workbenchRvHome, workbenchSrlHome);
    }
    // Resolves the numeric ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
