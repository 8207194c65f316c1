/*
 * Binds the workbench_item_home_sub_menu layout: a ConstraintLayout root with an icon, a content
 * container and two text views for the name and the unread text. The inflate overloads create the
 * tree and pass its root to bind. bind looks up the four children by id and returns a binding only
 * if all are found; otherwise it throws, naming the first missing id. The Other and Sys bindings
 * use the same ids and field types and differ only in the layout they inflate.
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
public final class WorkbenchItemHomeSubMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under ivIcon; an AsyncImageView from the app's widget package.
     */
    @NonNull
    public final AsyncImageView icon;

    @NonNull
    public final LinearLayoutCompat content;

    @NonNull
    public final AppCompatTextView name;

    /**
     * Text view found under tvUnread, the last one looked up.
     */
    @NonNull
    public final AppCompatTextView unread;

    private WorkbenchItemHomeSubMenuBinding(@NonNull ConstraintLayout rootView,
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
    public static WorkbenchItemHomeSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The returned view stays the inflated root because false is passed. A true flag then
        // attaches it to parent, which must not be null.
        View root = inflater.inflate(R.layout.workbench_item_home_sub_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuBinding bind(@NonNull View rootView) {
        // Set before each lookup so that a failed one leaves its id here.
        int id;
        missingId: {
            // findViewById searches only this root's subtree, so the same id names in the sibling
            // layouts do not clash.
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

            id = R.id.tvUnread;
            AppCompatTextView tvUnread = rootView.findViewById(id);
            if (tvUnread == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout raises ClassCastException.
            return new WorkbenchItemHomeSubMenuBinding((ConstraintLayout) rootView, ivIcon, layoutContent, tvName, tvUnread);
        }
        // getResourceName gives the id's full name for the message. The exception is a
        // NullPointerException even though no null is dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
