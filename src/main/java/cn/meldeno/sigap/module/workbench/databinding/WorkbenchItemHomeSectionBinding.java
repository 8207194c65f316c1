/*
 * Binds the workbench_item_home_section layout: a LinearLayout root with five required children,
 * namely an AsyncImageView, a CardView, a LinearLayout, a RecyclerView and a TextView. Inflation
 * feeds the root into bind, which resolves the children by id in a fixed order. The binding is
 * built only when all five are present. The first gap ends with a NullPointerException carrying
 * the missing id's resource name. Fields are final, so a binding keeps pointing at the tree it was
 * built from.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

@SuppressWarnings("all")
public final class WorkbenchItemHomeSectionBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AsyncImageView sectionIcon;

    /**
     * Found under layoutContent. The sub-menu layouts use the same id name for a
     * LinearLayoutCompat, so this field's type follows this layout only.
     */
    @NonNull
    public final CardView content;

    @NonNull
    public final LinearLayout sectionLabel;

    /**
     * The list view under rvContent; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView contentList;

    @NonNull
    public final TextView sectionTitle;

    private WorkbenchItemHomeSectionBinding(@NonNull LinearLayout rootView,
                                            @NonNull AsyncImageView ivSectionIcon,
                                            @NonNull CardView layoutContent,
                                            @NonNull LinearLayout layoutLSectionLabel,
                                            @NonNull RecyclerView rvContent,
                                            @NonNull TextView tvSectionTitle) {
        this.root = rootView;
        this.sectionIcon = ivSectionIcon;
        this.content = layoutContent;
        this.sectionLabel = layoutLSectionLabel;
        this.contentList = rvContent;
        this.sectionTitle = tvSectionTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static WorkbenchItemHomeSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkbenchItemHomeSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // With false, the inflated view is the return value, while a given parent still supplies
        // its layout params. Attaching is done by hand next, which needs a non-null parent.
        View root = inflater.inflate(R.layout.workbench_item_home_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkbenchItemHomeSectionBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the throw below can report it.
        int id;
        missingId: {
            // Lookups run in this order, so if several views are absent only the earliest one in
            // this sequence is reported.
            id = R.id.ivSectionIcon;
            AsyncImageView ivSectionIcon = rootView.findViewById(id);
            if (ivSectionIcon == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            CardView layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutLSectionLabel;
            LinearLayout layoutLSectionLabel = rootView.findViewById(id);
            if (layoutLSectionLabel == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvSectionTitle;
            TextView tvSectionTitle = rootView.findViewById(id);
            if (tvSectionTitle == null) {
                break missingId;
            }

            // ClassCastException if the root is not a LinearLayout.
            return new WorkbenchItemHomeSectionBinding((LinearLayout) rootView, ivSectionIcon,
                    layoutContent, layoutLSectionLabel, rvContent, tvSectionTitle);
        }
        // Reached only through a break, with id naming the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
