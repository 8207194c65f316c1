/*
 * Builds the pen palette as a row of plain square views, one per colour resource, and reports
 * which one the user taps. The adapter keeps the selected index itself: setSelectedColor rebinds
 * every swatch, and each bind fills the swatch with its colour and frames it in white when its
 * position equals that index. A tap first marks its own swatch, then passes the same index on to
 * the callback.
 */
package com.evtania.app.pdf.viewer.component;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.pdf.viewer.listener.OnColorSelectedCallback;
import com.evtania.app.utils.UIHelper;

/**
 * The pen palette: one swatch a colour; the selected one has a frame.
 */
public class PenColorViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int[] COLORS = {
            R.color.mosdk_pen_red, R.color.mosdk_pen_blue, R.color.mosdk_pen_black, R.color.mosdk_pen_green
    };

    private OnColorSelectedCallback callback;
    /**
     * -1 matches no position, so no swatch is framed until one is chosen.
     */
    private int selectedColor = -1;

    /**
     * The colour resource of a palette index.
     */
    public static int getColorByIndex(int index) {
        // Only 0 to getColorCount() - 1 are valid; any other index throws.
        return COLORS[index];
    }

    public static int getColorCount() {
        return COLORS.length;
    }

    public void setCallback(OnColorSelectedCallback callback) {
        this.callback = callback;
    }

    public void setSelectedColor(int index) {
        selectedColor = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        // A 32 dp swatch with a margin of a quarter of that, 8 dp, on each side.
        int size = UIHelper.convertDpToPx(32);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.setMargins(size / 4, size / 4, size / 4, size / 4);
        swatch.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass.
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(holder.itemView.getContext(), COLORS[position]));
        // Only the selected position gets a 3 dp white stroke; every other swatch gets width 0.
        shape.setStroke(position == selectedColor ? UIHelper.convertDpToPx(3) : 0, 0xFFFFFFFF);
        holder.itemView.setBackground(shape);
        holder.itemView.setOnClickListener(v -> {
            // read before setSelectedColor: its notifyDataSetChanged leaves the holder without a position
            int index = holder.getAdapterPosition();
            setSelectedColor(index);
            if (callback != null) {
                callback.onColorSelected(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }
}
