/*
 * Wraps the activity_collection_layout view tree and gives typed access to its root
 * LinearLayoutCompat and its fragmentContainer child. A binding comes from inflate, which builds
 * the tree and then calls bind, or from bind on a tree that already exists. bind checks that the
 * child exists before it calls the constructor, so a returned binding never holds a null view.
 */
package cn.meldeno.sigap.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.common.R;

public final class ActivityCollectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private ActivityCollectionLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out the root's layout params from it, while false
    // stops the inflater from attaching, so the addView below is the only attach. Calling with
    // attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_collection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityCollectionLayoutBinding((LinearLayoutCompat) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
