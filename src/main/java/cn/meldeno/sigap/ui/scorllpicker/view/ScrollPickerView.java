/*
 * Everything adapter-specific goes through pickerAdapter(), so with any other adapter, or none,
 * the view measures and draws as a plain vertical RecyclerView. With a ScrollPickerAdapter, its
 * row height and row count fix the view's height. The child nearest the vertical centre is taken
 * as the selection, and the two lines are drawn around the centre band.
 */
package cn.meldeno.sigap.ui.scorllpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.meldeno.sigap.ui.scorllpicker.adapter.ScrollPickerAdapter;

/**
 * A wheel-like list: it is as high as the adapter's visible rows, snaps a row onto the selection
 * row (the one after the adapter's offset) and draws a line above and below that row.
 */
public class ScrollPickerView extends RecyclerView {
    private final Paint linePaint = new Paint();

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(context));
        new LinearSnapHelper().attachToRecyclerView(this);
        // ViewGroups skip onDraw by default; without this the selection lines would not be
        // painted.
        setWillNotDraw(false);
    }

    @Nullable
    private ScrollPickerAdapter<?> pickerAdapter() {
        Adapter<?> adapter = getAdapter();
        return adapter instanceof ScrollPickerAdapter ? (ScrollPickerAdapter<?>) adapter : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter != null) {
            // Example: rows of 120 px and 3 visible rows give exactly 360 px, whatever the parent
            // offers.
            int height = adapter.getItemHeight() * adapter.getVisibleItemNumber();
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /** The item on the selection row, or null when the list is empty. */
    @Nullable
    public Object getItemSelectObject() {
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter == null) {
            return null;
        }
        float center = getHeight() / 2f;
        View selected = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: a height of 360 puts the centre at 180; a child spanning 120 to 240 scores
            // 0 and wins.
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - center);
            if (distance < best) {
                best = distance;
                selected = child;
            }
        }
        // With no children the offset row is used, which getItem maps to null when the data is
        // empty. A child without an adapter position gives -1, which also maps to null.
        int position = selected == null ? adapter.getSelectedItemOffset() : getChildAdapterPosition(selected);
        return adapter.getItem(position);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ScrollPickerAdapter<?> adapter = pickerAdapter();
        if (adapter == null) {
            return;
        }
        linePaint.setColor(adapter.getDivideLineColor());
        // The band is centred in the view, independent of the adapter's offset: a height of 360
        // and rows of 120 give lines at 120 and 240.
        float top = (getHeight() - adapter.getItemHeight()) / 2f;
        float bottom = top + adapter.getItemHeight();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }
}
