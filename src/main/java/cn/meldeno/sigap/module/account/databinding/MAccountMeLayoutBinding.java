/*
 * Binds the account-tab layout, whose only required child is the RecyclerView rvMMeList, which
 * MeFragment fills with its rows. inflate builds the tree, and bind checks that the list exists
 * and wraps the root and the list together.
 */
package cn.meldeno.sigap.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.account.R;

/**
 * Holds m_account_me_layout.
 */
public final class MAccountMeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMMeList;

  private MAccountMeLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMMeList) {
    this.rootView = rootView;
    this.rvMMeList = rvMMeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MAccountMeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MAccountMeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is attached below only when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.m_account_me_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MAccountMeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one child, the labeled block holds a single lookup. A null there skips the return and
    // falls through to the exception.
    missingId: {
      id = R.id.rvMMeList;
      RecyclerView rvMMeList = rootView.findViewById(id);
      if (rvMMeList == null) {
        break missingId;
      }

      return new MAccountMeLayoutBinding((LinearLayout) rootView, rvMMeList);
    }
    // Turns the failing id into its resource name, ending in id/rvMMeList, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
