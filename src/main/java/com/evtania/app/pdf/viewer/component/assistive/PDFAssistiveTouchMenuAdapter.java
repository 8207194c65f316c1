/*
 * Binds an array of mutable menu entries to list rows and reports row clicks and switch toggles
 * through two abstract callbacks that the screen implements. Each row holder keeps the entry last
 * bound to it. Clicks on any part of the row send that entry; a switch toggle first writes the new
 * state into the entry. Entries are shared by reference with the caller, and replacing or clearing
 * them never triggers a redraw on its own, so callers must notify.
 */
package com.evtania.app.pdf.viewer.component.assistive;

import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;

public abstract class PDFAssistiveTouchMenuAdapter extends RecyclerView.Adapter<PDFAssistiveTouchMenuAdapter.ViewHolder> {

    /**
     * Must not be null, since `getItemCount` reads its length.
     */
    private MenuEntry[] entries;

    PDFAssistiveTouchMenuAdapter(MenuEntry[] menu) {
        entries = menu;
    }

    /**
     * Only swaps the array; the caller must notify the adapter afterwards.
     */
    public void setEntries(MenuEntry[] menu) {
        entries = menu;
    }

    protected abstract void onItemClicked(MenuEntry entry);

    protected abstract void onItemSwitched(MenuEntry entry);

    @Override
    public int getItemCount() {
        return entries.length;
    }

    /**
     * Returns how many rows were dropped. For example, four entries return 4 and `getItemCount`
     * becomes 0, but no change notification is sent.
     */
    public int clearEntries() {
        int count = entries.length;
        entries = new MenuEntry[0];
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        MenuEntry entry = entries[position];
        holder.bind(entry);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mosdk_rv_assistive_context_menu_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Fields are package-visible and mutable, changed in place by the switch listener and by the
     * screen's updates. Root entries use parent id -1.
     */
    static class MenuEntry {
        int parentId;
        int id;
        boolean disabled;
        int iconRes;
        String title;
        String description;
        boolean checkable;
        boolean checked;
        String checkMark;

        MenuEntry(int parentId, int id, String title, int icon, String description, boolean checkable, boolean checked, String checkMark, boolean disabled) {
            this.parentId = parentId;
            this.id = id;
            this.title = title;
            this.description = description;
            this.iconRes = icon;
            this.checkable = checkable;
            this.checked = checked;
            this.checkMark = checkMark;
            this.disabled = disabled;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        final TextView titleView;
        final TextView subtitleView;
        final ImageView iconView;
        final SwitchCompat switchView;
        final LinearLayout menuLayout;
        /**
         * Replaced on every bind, and `clickListener` reads it when the click happens, so a
         * recycled row reports the entry it currently shows.
         */
        MenuEntry boundEntry;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
            menuLayout = view.findViewById(R.id.rhmo_menu_layout);
            titleView = view.findViewById(R.id.rhmo_menu_title);
            subtitleView = view.findViewById(R.id.rhmo_menu_sub_title);
            iconView = view.findViewById(R.id.rhmo_touch_menu_icon);
            switchView = view.findViewById(R.id.rhmo_menu_switch);

            // The entry comes from the switch's tag, not `boundEntry`. While `bind` sets the
            // state, the tag is null, so that programmatic change is not reported.
            switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Object tag = buttonView.getTag();
                    if (tag instanceof MenuEntry) {
                        MenuEntry entry = (MenuEntry) tag;
                        entry.checked = isChecked;
                        onItemSwitched(entry);
                    }
                }
            });

            // Field initializers run before the constructor body, so `clickListener` is already
            // set here even though it is declared below.
            view.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
            subtitleView.setOnClickListener(clickListener);
            iconView.setOnClickListener(clickListener);
            menuLayout.setOnClickListener(clickListener);
        }

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(boundEntry);
            }
        };

        /**
         * Enabled, activated, clickable and focusable are all set to the opposite of `disabled` on
         * the four child views. When disabled, click listeners are removed from the row and its
         * parts; the switch keeps its change listener but is no longer clickable.
         */
        void setDisabledState(boolean disabled) {
            titleView.setEnabled(!disabled);
            subtitleView.setEnabled(!disabled);
            iconView.setEnabled(!disabled);
            switchView.setEnabled(!disabled);
            titleView.setActivated(!disabled);
            subtitleView.setActivated(!disabled);
            iconView.setActivated(!disabled);
            switchView.setActivated(!disabled);
            titleView.setClickable(!disabled);
            subtitleView.setClickable(!disabled);
            iconView.setClickable(!disabled);
            switchView.setClickable(!disabled);
            titleView.setFocusable(!disabled);
            subtitleView.setFocusable(!disabled);
            iconView.setFocusable(!disabled);
            switchView.setFocusable(!disabled);

            if (disabled) {
                rootView.setOnClickListener(null);
                titleView.setOnClickListener(null);
                subtitleView.setOnClickListener(null);
                iconView.setOnClickListener(null);
                menuLayout.setOnClickListener(null);
            } else {
                rootView.setOnClickListener(clickListener);
                titleView.setOnClickListener(clickListener);
                subtitleView.setOnClickListener(clickListener);
                iconView.setOnClickListener(clickListener);
                menuLayout.setOnClickListener(clickListener);
            }
        }

        /**
         * Every view is reset on each bind because holders are reused across entries with
         * different states.
         */
        public void bind(MenuEntry entry) {
            boundEntry = entry;
            titleView.setText(boundEntry.title);
            subtitleView.setText(boundEntry.description);
            iconView.setImageResource(boundEntry.iconRes);

            Resources resources = rootView.getResources();
            titleView.setTextColor(resources.getColorStateList(R.color.mosdk_assistive_context_menu_states));
            subtitleView.setTextColor(resources.getColorStateList(R.color.mosdk_assistive_context_menu_states));
            switchView.setTextColor(resources.getColorStateList(R.color.mosdk_assistive_context_menu_states));

            // `setImageTintList` is only available from API 21, so older devices show the icon
            // untinted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iconView.setImageTintList(resources.getColorStateList(R.color.mosdk_assistive_context_menu_states));
            }

            if (boundEntry.checkable) {
                switchView.setVisibility(View.VISIBLE);
                // untagged while the bound state is set, so no switch event is sent for it
                switchView.setTag(null);
                switchView.setChecked(boundEntry.checked);
                switchView.setShowText(false);
                switchView.setText(boundEntry.checkMark);
                switchView.setTag(boundEntry);
            } else {
                // INVISIBLE keeps the switch's space in the layout, so rows with and without a
                // switch line up.
                switchView.setVisibility(View.INVISIBLE);
            }
            setDisabledState(boundEntry.disabled);
        }

        /**
         * Gives the title on screen, as set by the last bind.
         */
        @NonNull
        @Override
        public String toString() {
            return titleView.getText().toString();
        }

    }
}
