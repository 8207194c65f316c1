/*
 * Holds one row of the options menu, showing either a divider or an icon with a title. The row's
 * kind is fixed at creation from the view type, while bind refreshes the tag, content and text
 * colour each time the row is reused.
 */
package com.evtania.app.pdf.viewer.options;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;

class BuildInOptionsMenuViewHolder extends RecyclerView.ViewHolder {

    private final int viewType;
    private LinearLayout itemLayout;
    private AppCompatTextView detailsText;
    private AppCompatImageView iconView;
    private FrameLayout dividerView;
    private boolean nightMode;

    BuildInOptionsMenuViewHolder(@NonNull View itemView, int viewType, boolean nightMode) {
        super(itemView);

        this.viewType = viewType;
        this.nightMode = nightMode;

        itemLayout = itemView.findViewById(R.id.menu_item);
        detailsText = itemView.findViewById(R.id.menu_details);
        iconView = itemView.findViewById(R.id.menu_icon);
        dividerView = itemView.findViewById(R.id.divider);

        // Type 1 hides the entry layout and shows only the divider. The two kinds never swap,
        // because RecyclerView reuses a holder only for the same view type.
        if (this.viewType == 1) { // 分隔线
            showDividerOnly();
        } else {
            hideDivider();
        }

        updateTextColor();
    }

    private void updateTextColor() {
        int textColorId = nightMode ? R.color.mosdk_barely_white :
                R.color.mosdk_canvas;
        detailsText.setTextColor(ContextCompat.getColor(itemView.getContext(), textColorId));
    }

    private void hideDivider() {
        dividerView.setVisibility(View.GONE);
    }

    private void showDividerOnly() {
        dividerView.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.GONE);
    }

    void bind(BuildInOptionsMenuItem menuItem, int position, boolean nightMode) {
        this.nightMode = nightMode;
        itemView.setTag(position);

        // Only entry rows get a title and icon; a divider row just receives its position tag and a
        // colour update.
        if(this.viewType == 2) {
            itemLayout.setVisibility(View.VISIBLE);
            detailsText.setText(menuItem.getTitle());
            iconView.setImageDrawable(ContextCompat.getDrawable(
                    itemView.getContext(), menuItem.getIconResId()));
        }

        // Text colour is reapplied with the flag passed in, so a night-mode change takes effect on
        // the next bind.
        updateTextColor();
    }
}
