/*
 * Wraps the workbench_item_home_platform_page layout, whose root is a FrameLayout, and looks up no
 * child views. Both inflate overloads funnel into bind, which only checks the root and casts it.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;

@SuppressWarnings("all")
public final class WorkbenchItemHomePlatformPageBinding implements ViewBinding {
    /**
     * The only state held; getRoot returns it.
     */
    @NonNull
    private final FrameLayout root;

    private WorkbenchItemHomePlatformPageBinding(@NonNull FrameLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomePlatformPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomePlatformPageBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root, then attaches
        // by hand when asked. In that case attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.workbench_item_home_platform_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomePlatformPageBinding bind(@NonNull View rootView) {
        // Fails at once with a message naming the argument, instead of wrapping a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type raises ClassCastException.
        return new WorkbenchItemHomePlatformPageBinding((FrameLayout) rootView);
    }
}
