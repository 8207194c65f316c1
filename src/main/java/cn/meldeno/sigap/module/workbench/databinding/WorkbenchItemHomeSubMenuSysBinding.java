/*
 * Binds the workbench_item_home_sub_menu_sys layout: a ConstraintLayout root whose icon, content
 * container, name text and unread text are exposed as final fields. An inflate overload creates
 * the tree and passes the root to bind. bind looks the four views up by id and constructs the
 * binding only when none is missing. If one is absent, binding fails with a NullPointerException
 * naming that id's resource, and nothing partial is returned.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

@SuppressWarnings("all")
public final class WorkbenchItemHomeSubMenuSysBinding implements ViewBinding {
    /**
     * Held privately and returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AsyncImageView icon;

    @NonNull
    public final LinearLayoutCompat content;

    @NonNull
    public final AppCompatTextView name;

    /**
     * Text view under tvUnread; non-null whenever a binding exists.
     */
    @NonNull
    public final AppCompatTextView unread;

    private WorkbenchItemHomeSubMenuSysBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull AsyncImageView ivIcon,
                                               @NonNull LinearLayoutCompat layoutContent,
                                               @NonNull AppCompatTextView tvName,
                                               @NonNull AppCompatTextView tvUnread) {
        this.root = rootView;
        this.icon = ivIcon;
        this.content = layoutContent;
        this.name = tvName;
        this.unread = tvUnread;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuSysBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuSysBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
        // false makes inflate return the new view rather than parent. Manual attachment follows,
        // and it needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.workbench_item_home_sub_menu_sys, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuSysBinding bind(@NonNull View rootView) {
        // Updated before every lookup so a break leaves the failing id here.
        int id;
        missingId: {
            id = R.id.ivIcon;
            AsyncImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayoutCompat layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // Last lookup; reaching the return requires all four views.
            id = R.id.tvUnread;
            AppCompatTextView tvUnread = rootView.findViewById(id);
            if (tvUnread == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a ConstraintLayout.
            return new WorkbenchItemHomeSubMenuSysBinding((ConstraintLayout) rootView, ivIcon,
                    layoutContent, tvName, tvUnread);
        }
        // Reached only after a break; the resource name makes the failing view identifiable in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
