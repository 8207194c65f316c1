/*
 * Finds the topic picker's rvTags list and title bar in an inflated timeline_activity_tags layout
 * and keeps them for the screen. inflate always inflates unattached, adds the root to the parent
 * only on request, and leaves every lookup to bind.
 */
package cn.meldeno.sigap.module.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.meldeno.sigap.module.timeline.R;
import cn.meldeno.sigap.ui.titlebar.TitleBar;

/**
 * Binding of timeline_activity_tags: the title bar and the list.
 */
public final class TimelineActivityTagsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final TitleBar titleBar;

    private TimelineActivityTagsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTags, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvTags = rvTags;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineActivityTagsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimelineActivityTagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand means root is the layout's top view,
        // which bind casts to LinearLayout; a layout with a different root type would fail that
        // cast.
        View root = inflater.inflate(R.layout.timeline_activity_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineActivityTagsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the absent view; the search
        // stops at the first missing one of rvTags, then titleBar.
        missingId: {
            id = R.id.rvTags;
            RecyclerView rvTags = rootView.findViewById(id);
            if (rvTags == null) {
                break missingId;
            }
            id = R.id.titleBar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            return new TimelineActivityTagsBinding((LinearLayout) rootView, rvTags, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here at bind time, with the view's resource name, rather than later
        // at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
