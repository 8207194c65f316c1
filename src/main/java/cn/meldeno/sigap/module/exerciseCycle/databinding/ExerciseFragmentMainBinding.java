/*
 * Inflates exercise_fragment_main and binds six children of its LinearLayoutCompat root: a
 * DropView, two RelativeLayouts, an image view, a TabLayout and a ViewPager2. Whether called with
 * or without a parent, inflate ends in bind, which looks the ids up one after another inside a
 * labeled block. Each lookup first stores its id, so when one returns null the break leaves that
 * id in place for the error message. A successful pass hands all six views, in lookup order, to
 * the private constructor.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.DropView;

import com.google.android.material.tabs.TabLayout;

/**
 * Exercise 主界面
 */
public final class ExerciseFragmentMainBinding implements ViewBinding {
    /**
     * Same object bind received; getRoot returns it typed as LinearLayoutCompat so callers need no
     * cast.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * notify 提示
     */
    @NonNull
    public final DropView exerciseCycleDropNotify;

    /**
     * notify 图标
     */
    @NonNull
    public final RelativeLayout exerciseCycleIvMainNotify;

    /**
     * publish 图标
     */
    @NonNull
    public final AppCompatImageView exerciseCycleIvMainPublish;

    /**
     * title 布局
     */
    @NonNull
    public final RelativeLayout exerciseCycleRelMainTitleLayout;

    /**
     * tab
     */
    @NonNull
    public final TabLayout exerciseCycleTabLayout;

    /**
     * vp
     */
    @NonNull
    public final ViewPager2 exerciseCycleViewPager;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ExerciseFragmentMainBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull DropView exerciseCycleDropNotify, @NonNull RelativeLayout exerciseCycleIvMainNotify,
            @NonNull AppCompatImageView exerciseCycleIvMainPublish,
            @NonNull RelativeLayout exerciseCycleRelMainTitleLayout,
            @NonNull TabLayout exerciseCycleTabLayout, @NonNull ViewPager2 exerciseCycleViewPager) {
        this.rootView = rootView;
        this.exerciseCycleDropNotify = exerciseCycleDropNotify;
        this.exerciseCycleIvMainNotify = exerciseCycleIvMainNotify;
        this.exerciseCycleIvMainPublish = exerciseCycleIvMainPublish;
        this.exerciseCycleRelMainTitleLayout = exerciseCycleRelMainTitleLayout;
        this.exerciseCycleTabLayout = exerciseCycleTabLayout;
        this.exerciseCycleViewPager = exerciseCycleViewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached even when attachToParent is true; the parent, if any, only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.exercise_fragment_main, parent, false);
        if (attachToParent) {
            // With attachToParent true and parent null this line throws NullPointerException, so
            // callers asking to attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseFragmentMainBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.exerciseCycle_drop_notify;
            DropView exerciseCycleDropNotify = view.findViewById(id);
            if (exerciseCycleDropNotify == null) {
                break missingId;
            }

            // The lookup is typed RelativeLayout and findViewById's generic return is cast to it,
            // so a view of another class under this id throws ClassCastException at this
            // assignment.
            id = R.id.exerciseCycle_iv_main_notify;
            RelativeLayout exerciseCycleIvMainNotify = view.findViewById(id);
            if (exerciseCycleIvMainNotify == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_iv_main_publish;
            AppCompatImageView exerciseCycleIvMainPublish = view.findViewById(id);
            if (exerciseCycleIvMainPublish == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_rel_main_title_layout;
            RelativeLayout exerciseCycleRelMainTitleLayout = view.findViewById(id);
            if (exerciseCycleRelMainTitleLayout == null) {
                break missingId;
            }

            id = R.id.exerciseCycle_tab_layout;
            TabLayout exerciseCycleTabLayout = view.findViewById(id);
            if (exerciseCycleTabLayout == null) {
                break missingId;
            }

            // Last check; for example, if only the view pager is absent, the five earlier lookups
            // succeed, id ends as exerciseCycle_view_pager and the exception names that id.
            id = R.id.exerciseCycle_view_pager;
            ViewPager2 exerciseCycleViewPager = view.findViewById(id);
            if (exerciseCycleViewPager == null) {
                break missingId;
            }

            return new ExerciseFragmentMainBinding((LinearLayoutCompat) view, exerciseCycleDropNotify, exerciseCycleIvMainNotify, exerciseCycleIvMainPublish, exerciseCycleRelMainTitleLayout, exerciseCycleTabLayout, exerciseCycleViewPager);
        }
        // getResourceName returns a name of the form package:type/entry; an id unknown to the
        // view's resources would raise Resources.NotFoundException here instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
