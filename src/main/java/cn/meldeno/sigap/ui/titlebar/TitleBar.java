/*
 * All three children are TextViews built in code: the back view aligned to the start, the title
 * centred, and the action aligned to the end. The action stays GONE until text or an icon is put
 * on it. Layout attributes are read only after the three views exist, since applying them goes
 * through setTitle and updateRightTitle.
 */
package cn.meldeno.sigap.ui.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.meldeno.sigap.ui.R;

/**
 * A screen's top bar: a back button on the left (it closes the activity unless given another
 * listener), the title in the middle and an optional action on the right, shown once it has a
 * text or an icon (also from the layout: titleText, rightText). The bar has a plain colour background.
 */
public class TitleBar extends RelativeLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal padding of the side views, so their clickable area extends beyond the label.
        int padding = dp(16);
        setMinimumHeight(dp(48));
        // A background from the layout or style, applied by the superclass constructor, is kept;
        // only a bar without one turns white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        // The activity is looked up at click time by unwrapping the context; if none is found, the
        // click does nothing. Replacing this listener through getLeftView changes the behaviour.
        leftView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not between the side views.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setCompoundDrawablePadding(dp(4));
        // GONE rather than invisible, so it takes no space until shown.
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightView, rightParams);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            // A missing titleText yields null, which leaves the title empty.
            setTitle(a.getText(R.styleable.TitleBar_titleText));
            CharSequence rightText = a.getText(R.styleable.TitleBar_rightText);
            // Only a present rightText shows the action; otherwise it stays hidden.
            if (rightText != null) updateRightTitle(rightText);
            a.recycle();
        }
    }

    @Nullable
    public View getLeftView() {
        return leftView;
    }

    @Nullable
    public TextView getTitleView() {
        return titleView;
    }

    @Nullable
    public TextView getRightView() {
        return rightView;
    }

    public void setTitle(@Nullable CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(@Nullable CharSequence title) {
        setTitle(title);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }

    /** The right action's text, or null when it has none. */
    @Nullable
    public String getRightTitle() {
        // Empty text counts as none, so an icon-only action also reports null.
        CharSequence text = rightView.getText();
        return TextUtils.isEmpty(text) ? null : text.toString();
    }

    /** Sets the right action's text and shows it. */
    public void updateRightTitle(@Nullable CharSequence title) {
        rightView.setText(title);
        // Shown even when the title is null or empty, leaving a blank or icon-only action.
        rightView.setVisibility(VISIBLE);
    }

    /** Sets the right action's icon and shows it. */
    public void setRightIcon(@DrawableRes int icon) {
        // The icon goes on the start side at its own size, 4 dp from any text.
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    /** Same as {@link #setRightIcon(int)}. */
    public void inflate(@DrawableRes int icon) {
        setRightIcon(icon);
    }

    /**
     * Example: at density 2.0, dp(16) is 32 pixels and dp(48) is 96.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Nullable
    private static Activity findActivity(Context context) {
        // Walks down the base contexts until an Activity appears. Reaching a context that is not a
        // wrapper, as under an application context, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
