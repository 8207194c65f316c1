/*
 * Binds the workbench_item_home_platform_root layout: a LinearLayout root holding a ViewPager2 and
 * a TextView title. The inflate overloads create the view tree and hand it to bind. bind looks up
 * both children by id and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id, and the pager is checked first.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.meldeno.sigap.module.workbench.R;

@SuppressWarnings("all")
public final class WorkbenchItemHomePlatformRootBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Pager found under workbench_pager_item_home_platform_root; never null once bound.
     */
    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView title;

    private WorkbenchItemHomePlatformRootBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 workbenchPagerItemHomePlatformRoot, @NonNull TextView workbenchTvItemHomePlatformRootTitle) {
        this.root = rootView;
        this.pager = workbenchPagerItemHomePlatformRoot;
        this.title = workbenchTvItemHomePlatformRootTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomePlatformRootBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomePlatformRootBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the new view instead of parent. Attaching then
        // happens by hand, so a true flag with a null parent fails on addView.
        View root = inflater.inflate(R.layout.workbench_item_home_platform_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomePlatformRootBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id still set to its id.
        missingId: {
            id = R.id.workbench_pager_item_home_platform_root;
            ViewPager2 workbenchPagerItemHomePlatformRoot = rootView.findViewById(id);
            if (workbenchPagerItemHomePlatformRoot == null) {
                break missingId;
            }

            id = R.id.workbench_tv_item_home_platform_root_title;
            TextView workbenchTvItemHomePlatformRootTitle = rootView.findViewById(id);
            if (workbenchTvItemHomePlatformRootTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new WorkbenchItemHomePlatformRootBinding((LinearLayout) rootView, workbenchPagerItemHomePlatformRoot, workbenchTvItemHomePlatformRootTitle);
        }
        // getResourceName resolves the id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
