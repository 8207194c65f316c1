/*
 * Inflates exercise_fragment_home and binds a RecyclerView, a SmartRefreshLayout, a nested search
 * header binding and a plain spacer view under a LinearLayoutCompat root. Both inflate overloads
 * end in bind, which checks the ids in a fixed order: rv, srl, search_layout, space_layout. The
 * first lookup that returns null ends the labeled block, and the NullPointerException then names
 * that id. So a layout missing both srl and space_layout reports only srl.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.databinding.CommonLayoutItemSearchHeaderBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Exercise 首页
 */
public final class ExerciseFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * rv
     */
    @NonNull
    public final RecyclerView exerciseCycleRvHome;


    /**
     * srl
     */
    @NonNull
    public final SmartRefreshLayout exerciseCycleSrlHome;

    /**
     * search
     */
    @NonNull
    public final CommonLayoutItemSearchHeaderBinding searchLayout;

    /**
     * space
     */
    @NonNull
    public final View spaceLayout;

    private ExerciseFragmentHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView exerciseCycleRvHome,
            @NonNull SmartRefreshLayout exerciseCycleSrlHome,
            @NonNull CommonLayoutItemSearchHeaderBinding searchLayout, @NonNull View spaceLayout) {
        this.rootView = rootView;
        this.exerciseCycleRvHome = exerciseCycleRvHome;
        this.exerciseCycleSrlHome = exerciseCycleSrlHome;
        this.searchLayout = searchLayout;
        this.spaceLayout = spaceLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching, but LayoutParams still come from
        // parent when one is given; addView below attaches only on request, and that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.exercise_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseFragmentHomeBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.exerciseCycle_rv_home;
            RecyclerView exerciseCycleRvHome = view.findViewById(id);
            if (exerciseCycleRvHome == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_srl_home;
            SmartRefreshLayout exerciseCycleSrlHome = view.findViewById(id);
            if (exerciseCycleSrlHome == null) {
                break missingId;
            }

            id = R.id.search_layout;
            // Only the root of the search header is found here as a plain View; the field exposes
            // the nested binding built from it, not this view.
            View searchLayout = view.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }
            // Built before space_layout is checked, so anything the nested bind throws surfaces
            // ahead of a missing spacer.
            CommonLayoutItemSearchHeaderBinding binding = CommonLayoutItemSearchHeaderBinding.bind(searchLayout);

            id = R.id.space_layout;
            View spaceLayout = view.findViewById(id);
            if (spaceLayout == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayoutCompat; another root type throws
            // ClassCastException even when every id was found.
            return new ExerciseFragmentHomeBinding((LinearLayoutCompat) view, exerciseCycleRvHome, exerciseCycleSrlHome, binding, spaceLayout);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
