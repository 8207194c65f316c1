/*
 * Binds the workbench_item_home_sub_menu_other layout to four typed child views under a
 * ConstraintLayout root: an icon, a content container, a name text and an unread text. Inflation
 * produces the root, and bind resolves the children by id in a fixed order. The private
 * constructor runs only once every child is found, so every public field is non-null. A missing
 * child stops binding with a NullPointerException that reports the first absent id by resource
 * name.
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
public final class WorkbenchItemHomeSubMenuOtherBinding implements ViewBinding {
    /**
     * Private and final; getRoot hands it out.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AsyncImageView icon;

    /**
     * Content container found under layoutContent; in this layout it is a LinearLayoutCompat.
     */
    @NonNull
    public final LinearLayoutCompat content;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final AppCompatTextView unread;

    private WorkbenchItemHomeSubMenuOtherBinding(@NonNull ConstraintLayout rootView,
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
    public static WorkbenchItemHomeSubMenuOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so attaching is impossible through this overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuOtherBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // false keeps the inflated view as the result, and the view is attached manually
        // afterwards. Because addView is called on parent, a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.workbench_item_home_sub_menu_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomeSubMenuOtherBinding bind(@NonNull View rootView) {
        // Carries the id of the lookup in progress into the error path.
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

            // Checked third; if the icon or content lookup already failed, this lookup is never
            // reached.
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

            // The cast requires a ConstraintLayout root, otherwise ClassCastException.
            return new WorkbenchItemHomeSubMenuOtherBinding((ConstraintLayout) rootView, ivIcon,
                    layoutContent, tvName, tvUnread);
        }
        // Converts the failing id into a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
