/*
 * Inflates exercise_item_ads_layout and binds nine named children of its LinearLayoutCompat root:
 * three AsyncImageViews, three layout containers and three text views. The inflate overloads route
 * to bind, which runs the lookups in field order from ivCategoryIcon to tvContent and stops at the
 * first null. That id, still held in the local variable, becomes part of the NullPointerException
 * message. On success the nine views pass to the private constructor in the same order they were
 * found.
 */
package cn.meldeno.sigap.module.exerciseCycle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.exerciseCycle.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

/**
 * Exercise 广告
 */
public final class ExerciseItemAdsLayoutBinding implements ViewBinding {
    /**
     * Exposed through getRoot; each public field is found under it, and findViewById also matches
     * the view it is called on, so a field may be the root itself if the layout gives the root
     * that id.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * 分类图标
     */
    @NonNull
    public final AsyncImageView ivCategoryIcon;

    /**
     * 内容
     */
    @NonNull
    public final AsyncImageView ivContent;

    /**
     * 扩展图片
     */
    @NonNull
    public final AsyncImageView ivExt;

    /**
     * 关闭
     */
    @NonNull
    public final LinearLayout layoutClose;

    /**
     * 内容布局
     */
    @NonNull
    public final ConstraintLayout layoutContent;

    /**
     * 头部布局
     */
    @NonNull
    public final LinearLayoutCompat layoutTop;

    /**
     * category
     */
    @NonNull
    public final AppCompatTextView tvCategoryName;

    /**
     * close
     */
    @NonNull
    public final AppCompatTextView tvClose;

    /**
     * content
     */
    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * Only bind calls this, after each argument passed its null check, which is what makes the
     * NonNull annotations hold.
     */
    private ExerciseItemAdsLayoutBinding(@NonNull LinearLayoutCompat rootView, @NonNull AsyncImageView ivCategoryIcon,
            @NonNull AsyncImageView ivContent, @NonNull AsyncImageView ivExt, @NonNull LinearLayout layoutClose,
            @NonNull ConstraintLayout layoutContent, @NonNull LinearLayoutCompat layoutTop,
            @NonNull AppCompatTextView tvCategoryName, @NonNull AppCompatTextView tvClose,
            @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.ivCategoryIcon = ivCategoryIcon;
        this.ivContent = ivContent;
        this.ivExt = ivExt;
        this.layoutClose = layoutClose;
        this.layoutContent = layoutContent;
        this.layoutTop = layoutTop;
        this.tvCategoryName = tvCategoryName;
        this.tvClose = tvClose;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ExerciseItemAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no parent-derived LayoutParams and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExerciseItemAdsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is what bind
        // needs; with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.exercise_item_ads_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExerciseItemAdsLayoutBinding bind(@NonNull View view) {
        // Holds the id of the current lookup so the failure path knows which one was missing.
        int id;
        missingId: {
            id = R.id.ivCategoryIcon;
            AsyncImageView ivCategoryIcon = view.findViewById(id);
            if (ivCategoryIcon == null) {
                break missingId;
            }

            id = R.id.ivContent;
            AsyncImageView ivContent = view.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.ivExt;
            AsyncImageView ivExt = view.findViewById(id);
            if (ivExt == null) {
                break missingId;
            }

            // Typed as LinearLayout, unlike layoutTop's LinearLayoutCompat; the view under this id
            // must be a LinearLayout or subclass, or the assignment throws ClassCastException.
            id = R.id.layoutClose;
            LinearLayout layoutClose = view.findViewById(id);
            if (layoutClose == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            ConstraintLayout layoutContent = view.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            LinearLayoutCompat layoutTop = view.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.tvCategoryName;
            AppCompatTextView tvCategoryName = view.findViewById(id);
            if (tvCategoryName == null) {
                break missingId;
            }

            // Example: with tvClose absent, the first eight lookups succeed and id is left as
            // R.id.tvClose. The message then reads "Missing required view with ID: " followed by a
            // name ending in id/tvClose.
            id = R.id.tvClose;
            AppCompatTextView tvClose = view.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = view.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            return new ExerciseItemAdsLayoutBinding((LinearLayoutCompat) view, ivCategoryIcon, ivContent, ivExt,
                    layoutClose, layoutContent, layoutTop, tvCategoryName, tvClose, tvContent);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
