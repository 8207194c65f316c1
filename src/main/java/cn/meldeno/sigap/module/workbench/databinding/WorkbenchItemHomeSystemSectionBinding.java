/*
 * Wraps the views of the home screen's system section item: a LinearLayout root holding one
 * RecyclerView, exposed as contentList. inflate builds the layout and hands the root to bind. bind
 * looks the list up by R.id.rvContent and fails at once if the layout lacks it.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;

/**
 * Holds the views of R.layout.workbench_item_home_system_section: the section's list of entries
 * (id rvContent, field contentList).
 */
@SuppressWarnings("all")
public final class WorkbenchItemHomeSystemSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView contentList;

    private WorkbenchItemHomeSystemSectionBinding(@NonNull LinearLayout rootView,
                                                  @NonNull RecyclerView rvContent) {
        this.root = rootView;
        this.contentList = rvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomeSystemSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomeSystemSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The inflater is never asked to attach the view. When attachToParent is true the view is
        // added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.workbench_item_home_system_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomeSystemSectionBinding bind(@NonNull View rootView) {
        int id = R.id.rvContent;
        RecyclerView rvContent = rootView.findViewById(id);
        // A missing view is reported by its resource name rather than its bare number.
        if (rvContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view must be a LinearLayout, or this cast throws.
        return new WorkbenchItemHomeSystemSectionBinding((LinearLayout) rootView, rvContent);
    }
}
