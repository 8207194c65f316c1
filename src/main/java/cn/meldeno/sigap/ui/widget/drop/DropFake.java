/*
 * Draws an unread count as a filled badge sized to its text. setCount turns the number into the
 * shown text and visibility, then asks for a new measure and draw. onMeasure sizes the badge from
 * the text paint's font metrics and the 3 dp padding, and onDraw fills the measured box as a
 * rounded rect with the text centred in it. Callers get both paints through the getters, so
 * changes to them show on the next draw.
 */
package cn.meldeno.sigap.ui.widget.drop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * An unread badge: the count in a filled circle (a pill for wider counts, "99+" above 99). A count
 * of zero or less takes the badge away (GONE); a positive one shows it.
 */
public class DropFake extends View {
    private static final int MAX_COUNT = 99;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float padding;
    private String text = "";

    public DropFake(Context context) {
        this(context, null);
    }

    public DropFake(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropFake(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.rgb(0xF5, 0x3F, 0x3F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
    }

    /** The paint the badge is filled with; set its colour to restyle the badge. */
    public Paint getCirclePaint() {
        return circlePaint;
    }

    /** The paint the count is drawn with. */
    public Paint getTextPaint() {
        return textPaint;
    }

    public void setCount(int count) {
        // Counts over 99 become "99+" (120 gives "99+"); zero and negative counts still get their
        // digits as text, but the badge is hidden.
        text = count > MAX_COUNT ? MAX_COUNT + "+" : String.valueOf(count);
        setVisibility(count > 0 ? VISIBLE : GONE);
        // The width depends on the text, so a new count must be measured again, not only redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * padding);
        // Raising the width to at least the height turns short text into a circle; at density 2
        // the padding is 6 px, so a 30 px text gives ceil(30 + 18) = 48 px, a pill if that exceeds
        // the height.
        int width = Math.max(height, (int) Math.ceil(textPaint.measureText(text) + 3 * padding));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side as corner radius gives fully round ends: a circle when square, a
        // pill when wider.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, circlePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this offset puts the middle of the glyphs, not the baseline, on
        // the vertical centre.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
