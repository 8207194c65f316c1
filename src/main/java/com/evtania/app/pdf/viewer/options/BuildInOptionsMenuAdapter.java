/*
 * Builds the list of entries for the PDF reader's options menu and shows it in a RecyclerView. The
 * list is filled once in the constructor, from the reader's night-mode flag, the search switch,
 * the two show flags and whether the document has attachments. BuildInOptionsMenuViewHolder binds
 * each entry and stores the row's position as the view tag. The adapter is the click listener for
 * every row; it maps that tag back to an entry and reports it to the listener given to
 * setClickListener.
 */
package com.evtania.app.pdf.viewer.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.component.SearchView;

import java.util.ArrayList;
import java.util.List;

public class BuildInOptionsMenuAdapter extends RecyclerView.Adapter<BuildInOptionsMenuViewHolder> implements View.OnClickListener {

    private RhPDFReaderApi readerApi;
    private List<BuildInOptionsMenuItem> menuItems = new ArrayList<>();
    private BuildInOptionsClickListener clickListener;

    /**
     * These flags are read only by buildMenuItems, which runs inside the constructor, so changing
     * them afterwards leaves the menu as built. By default the go-to entry appears and the
     * bookmark entry does not.
     */
    public boolean showBookmarkItem = false;
    public boolean showGotoItem = true;

    public BuildInOptionsMenuAdapter(RhPDFReaderApi viewer) {
        readerApi = viewer;
        buildMenuItems(viewer.isNightModeEnabled());
    }

    /**
     * Entries are appended in display order, and the argument-less entries sit between groups.
     * Each entry pairs a localized title with a night or day icon and an integer passed into the
     * item. The icon choice is fixed here, so icons do not follow a later night-mode switch,
     * though text colour does.
     */
    private void buildMenuItems(boolean nightMode) {
        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_pdf_fullscreen_desc),
                nightMode ? R.drawable.mosdk_options_fullscreen_night_24px :
                        R.drawable.mosdk_options_fullscreen_24px,
                1));

        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_pdf_page_mode_desc),
                nightMode ? R.drawable.mosdk_pdf_reader_mode_night_24px
                        : R.drawable.mosdk_pdf_reader_mode_white_24px,
                10));

        menuItems.add(new BuildInOptionsMenuItem());

        // Search and its following separator appear only when the static SearchView.enabled is
        // true at construction time.
        if(SearchView.enabled) {
            menuItems.add(new BuildInOptionsMenuItem(
                    readerApi.getString(R.string.mosdk_search_button_desc),
                    nightMode ? R.drawable.mosdk_ic_search_night_24px :
                            R.drawable.mosdk_ic_search_white_24px,
                    11));

            menuItems.add(new BuildInOptionsMenuItem());
        }

        if(showGotoItem) {
            menuItems.add(new BuildInOptionsMenuItem(
                    readerApi.getString(R.string.mosdk_goto_desc),
                    nightMode ?
                            R.drawable.mosdk_options_history_night_24px :
                            R.drawable.mosdk_options_history_24px,
                    14));
        }

        if(showBookmarkItem){
            menuItems.add(new BuildInOptionsMenuItem(
                    readerApi.getString(R.string.mosdk_bookmark_desc),
                    nightMode ?
                            R.drawable.mosdk_folder_special_white_24px :
                            R.drawable.mosdk_folder_special_black_24px,
                    13));
        }

        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_thumbnails_desc),
                nightMode ? R.drawable.mosdk_options_thumbnails_night_24px
                        : R.drawable.mosdk_options_thumbnails_24px,
                7));

        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_file_outline_desc),
                nightMode ? R.drawable.mosdk_options_outlines_night_24px
                        : R.drawable.mosdk_options_outlines_24px,
                4));

        menuItems.add(new BuildInOptionsMenuItem());

        // The attachment entry and its separator are added only when the reader reports at least
        // one attachment; a null result counts as none.
        if(readerApi.getAttachments() != null && !readerApi.getAttachments().isEmpty()) {
            menuItems.add(new BuildInOptionsMenuItem(
                    readerApi.getString(R.string.mosdk_file_attachment_desc),
                    nightMode ?
                R.drawable.mosdk_options_history_night_24px :
                R.drawable.mosdk_options_history_24px,
                    9));

            menuItems.add(new BuildInOptionsMenuItem());
        }

        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_app_settings_toolbar_title),
                nightMode ?
                        R.drawable.mosdk_options_toggle_on_night_24px :
                        R.drawable.mosdk_options_toggle_on_24px,
                8));

        menuItems.add(new BuildInOptionsMenuItem(
                readerApi.getString(R.string.mosdk_pdf_about_desc),
                nightMode ?
                        R.drawable.mosdk_options_copyright_night_24px :
                        R.drawable.mosdk_options_copyright_24px,
                5));
    }


    public void setClickListener(BuildInOptionsClickListener callback) {
        clickListener = callback;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        BuildInOptionsMenuItem item = menuItems.get(position);
        // View type 1 marks a divider row and 2 a normal entry, and BuildInOptionsMenuViewHolder
        // relies on these exact values.
        return item.isDivider() ? 1 : 2;
    }

    @Override
    public void onClick(View v) {
        // Rows carry their position as an Integer tag set in bind, so views without one are
        // ignored. Divider rows or a missing listener produce no callback.
        final Object tempObject = v.getTag();
        if (tempObject instanceof Integer) {
            BuildInOptionsMenuItem item = menuItems.get((Integer) tempObject);
            if(item != null && !item.isDivider() && clickListener != null) {
                clickListener.onOptionClicked(item);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BuildInOptionsMenuViewHolder buildInOptionsMenuViewHolder, int i) {
        // The current night-mode flag is passed on every bind, so a recycled holder's text colour
        // follows the reader.
        buildInOptionsMenuViewHolder.bind(menuItems.get(i), i, readerApi.isNightModeEnabled());
    }

    @NonNull
    @Override
    public BuildInOptionsMenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.mosdk_rv_item_pdf_options_menu, viewGroup, false);
        // This one adapter serves as the listener for every row, and the row is identified later
        // through its tag.
        itemView.setOnClickListener(this);
        return new BuildInOptionsMenuViewHolder(itemView, viewType, readerApi.isNightModeEnabled());
    }

    public interface BuildInOptionsClickListener {
        void onOptionClicked(BuildInOptionsMenuItem item);
    }
}
