/*
 * Binds the views of the workbench_item_home_platform_more layout to typed fields so callers avoid
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up five required children by id and hands them, with the root, to the private constructor.
 * A binding exists only when every lookup succeeds, so each public field is non-null for the
 * binding's lifetime. The first absent id aborts with an exception naming that resource.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

@SuppressWarnings("all")
public final class WorkbenchItemHomePlatformMoreBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the inflated root to ConstraintLayout,
     * so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * First of three image views, found under the platform_more_1, _2 and _3 ids and looked up in
     * that order.
     */
    @NonNull
    public final AsyncImageView platformMore1;

    @NonNull
    public final AsyncImageView platformMore2;

    @NonNull
    public final AsyncImageView platformMore3;

    @NonNull
    public final TextView platformContent;

    /**
     * Found under the platform_icons id; it is a ConstraintLayout separate from root.
     */
    @NonNull
    public final ConstraintLayout platformIcons;

    private WorkbenchItemHomePlatformMoreBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull AsyncImageView workbenchAivItemHomePlatformMore1,
                                                 @NonNull AsyncImageView workbenchAivItemHomePlatformMore2,
                                                 @NonNull AsyncImageView workbenchAivItemHomePlatformMore3,
                                                 @NonNull TextView workbenchTvItemHomePlatformContent,
                                                 @NonNull ConstraintLayout workbenchVgItemHomePlatformIcons) {
        this.root = rootView;
        this.platformMore1 = workbenchAivItemHomePlatformMore1;
        this.platformMore2 = workbenchAivItemHomePlatformMore2;
        this.platformMore3 = workbenchAivItemHomePlatformMore3;
        this.platformContent = workbenchTvItemHomePlatformContent;
        this.platformIcons = workbenchVgItemHomePlatformIcons;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomePlatformMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so no parent-derived layout params are applied to
        // the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomePlatformMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Passes false even when attaching, because inflate with true returns the parent rather
        // than the new view. The view is attached by hand below, so the inflated view itself is
        // what gets bound.
        View root = inflater.inflate(R.layout.workbench_item_home_platform_more, parent, false);
        // A true flag needs a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomePlatformMoreBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it identifies the view that was not
        // found.
        int id;
        // Each failed lookup leaves this block early and falls through to the throw; only a
        // complete set of views reaches the return.
        missingId: {
            id = R.id.workbench_aiv_item_home_platform_more_1;
            AsyncImageView workbenchAivItemHomePlatformMore1 = rootView.findViewById(id);
            if (workbenchAivItemHomePlatformMore1 == null) {
                break missingId;
            }

            id = R.id.workbench_aiv_item_home_platform_more_2;
            AsyncImageView workbenchAivItemHomePlatformMore2 = rootView.findViewById(id);
            if (workbenchAivItemHomePlatformMore2 == null) {
                break missingId;
            }

            id = R.id.workbench_aiv_item_home_platform_more_3;
            AsyncImageView workbenchAivItemHomePlatformMore3 = rootView.findViewById(id);
            if (workbenchAivItemHomePlatformMore3 == null) {
                break missingId;
            }

            id = R.id.workbench_tv_item_home_platform_content;
            TextView workbenchTvItemHomePlatformContent = rootView.findViewById(id);
            if (workbenchTvItemHomePlatformContent == null) {
                break missingId;
            }

            id = R.id.workbench_vg_item_home_platform_icons;
            ConstraintLayout workbenchVgItemHomePlatformIcons = rootView.findViewById(id);
            if (workbenchVgItemHomePlatformIcons == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new WorkbenchItemHomePlatformMoreBinding((ConstraintLayout) rootView,
                    workbenchAivItemHomePlatformMore1, workbenchAivItemHomePlatformMore2,
                    workbenchAivItemHomePlatformMore3, workbenchTvItemHomePlatformContent,
                    workbenchVgItemHomePlatformIcons);
        }
        // Turns the numeric id into its full resource name, in the package:type/entry form, for a
        // readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
