/*
 * Finds and holds the views of an inflated timeline_fragment_home layout for the home fragment.
 * inflate inflates unattached, adds the root to the parent only on request, and passes it to bind,
 * which looks up seven views in a fixed order and fails with the resource name of the first one
 * missing. The search header comes back as a nested binding, so its children are reached through
 * searchLayout rather than directly.
 */
package cn.meldeno.sigap.module.timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import cn.meldeno.sigap.module.timeline.R;
import cn.meldeno.sigap.ui.databinding.CommonLayoutItemSearchHeaderBinding;
import cn.meldeno.sigap.ui.widget.DropView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 工作圈首页: the title bar with the notices bell (and its badge) and the publish button, the
 * search header, and the feed.
 */
public final class TimelineFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final DropView timelineDropNotify;

    /**
     * Typed only as View, so the layout may use any view type for the bell; anything beyond View
     * needs a cast by the caller.
     */
    @NonNull
    public final View timelineIvHomeNotify;

    @NonNull
    public final AppCompatImageView timelineIvHomePublish;

    @NonNull
    public final RecyclerView timelineRvHome;

    @NonNull
    public final SmartRefreshLayout timelineSrlHome;

    @NonNull
    public final CommonLayoutItemSearchHeaderBinding searchLayout;

    @NonNull
    public final View spaceLayout;

    private TimelineFragmentHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull DropView timelineDropNotify,
            @NonNull View timelineIvHomeNotify, @NonNull AppCompatImageView timelineIvHomePublish,
            @NonNull RecyclerView timelineRvHome, @NonNull SmartRefreshLayout timelineSrlHome,
            @NonNull CommonLayoutItemSearchHeaderBinding searchLayout, @NonNull View spaceLayout) {
        this.rootView = rootView;
        this.timelineDropNotify = timelineDropNotify;
        this.timelineIvHomeNotify = timelineIvHomeNotify;
        this.timelineIvHomePublish = timelineIvHomePublish;
        this.timelineRvHome = timelineRvHome;
        this.timelineSrlHome = timelineSrlHome;
        this.searchLayout = searchLayout;
        this.spaceLayout = spaceLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TimelineFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimelineFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the layout's own top view, which bind casts to LinearLayoutCompat.
        View root = inflater.inflate(R.layout.timeline_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimelineFragmentHomeBinding bind(@NonNull View view) {
        int id;
        // id is updated before every lookup, so a break leaves the id of the first missing view
        // for the message below.
        missingId: {
            id = R.id.timeline_drop_notify;
            DropView timelineDropNotify = view.findViewById(id);
            if (timelineDropNotify == null) {
                break missingId;
            }
            id = R.id.timeline_iv_home_notify;
            View timelineIvHomeNotify = view.findViewById(id);
            if (timelineIvHomeNotify == null) {
                break missingId;
            }
            id = R.id.timeline_iv_home_publish;
            AppCompatImageView timelineIvHomePublish = view.findViewById(id);
            if (timelineIvHomePublish == null) {
                break missingId;
            }
            id = R.id.timeline_rv_home;
            RecyclerView timelineRvHome = view.findViewById(id);
            if (timelineRvHome == null) {
                break missingId;
            }
            id = R.id.timeline_srl_home;
            SmartRefreshLayout timelineSrlHome = view.findViewById(id);
            if (timelineSrlHome == null) {
                break missingId;
            }
            // The view found under search_layout is wrapped by
            // CommonLayoutItemSearchHeaderBinding.bind before space_layout is looked up, so the
            // stored searchLayout is that nested binding, not the view itself.
            id = R.id.search_layout;
            View searchLayout = view.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }
            CommonLayoutItemSearchHeaderBinding binding = CommonLayoutItemSearchHeaderBinding.bind(searchLayout);
            id = R.id.space_layout;
            View spaceLayout = view.findViewById(id);
            if (spaceLayout == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded, so every @NonNull field is set.
            return new TimelineFragmentHomeBinding((LinearLayoutCompat) view, timelineDropNotify, timelineIvHomeNotify,
                    timelineIvHomePublish, timelineRvHome, timelineSrlHome, binding, spaceLayout);
        }
        // getResourceName gives a full name of the form package:id/entry for the id that stopped
        // the lookups.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
