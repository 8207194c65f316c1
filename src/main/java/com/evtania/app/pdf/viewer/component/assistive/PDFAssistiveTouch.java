/*
 * Shows a menu passed in the launching intent as a list with at most one level of submenus, and
 * reports user actions as internal messages. When permissions are granted, the menu is read,
 * flattened into one entry array for the roots plus one array per root that has children, and the
 * root array is handed to the adapter. A click posts an item-clicked event, then opens that item's
 * submenu or closes the screen; back and home return from a submenu to the roots. `currentEntries`
 * is the array on screen, shared by the adapter callbacks and `updateMenu`. `poster` and
 * `receiver` exist only after `postOnPermissionsGranted` has run `listenForMenuInvalidation`.
 */
package com.evtania.app.pdf.viewer.component.assistive;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.base.event.InternalMessageListener;
import com.evtania.app.base.event.InternalMessagePoster;
import com.evtania.app.base.event.InternalMessageReceiver;
import com.evtania.app.base.view.UICompatActivity;
import com.evtania.app.pdf.params.PDFAssistiveTouchMenu;
import com.evtania.app.pdf.params.assistive.event.PDFAssistiveTouchMenuItemClickedEvent;
import com.evtania.app.pdf.params.assistive.event.PDFAssistiveTouchMenuItemSwitchedEvent;

/**
 * PDF 阅读器的辅助触控菜单页面，支持一级子菜单
 */
public class PDFAssistiveTouch extends UICompatActivity {
    /**
     * The extra under this key must hold a parcelable PDFAssistiveTouchMenu; if it is absent the
     * screen finishes at once.
     */
    public static final String MENU_EXTRA_KEY = "menu";

    private RecyclerView recyclerView;
    private PDFAssistiveTouchMenuAdapter adapter;
    private PDFAssistiveTouchMenu menu;
    /**
     * `rootEntries` is built once; `currentEntries` points to either it or one submenu array, so
     * in-place edits to shown entries persist in that array.
     */
    private PDFAssistiveTouchMenuAdapter.MenuEntry[] rootEntries;
    private PDFAssistiveTouchMenuAdapter.MenuEntry[] currentEntries;
    private boolean atRoot = true;
    /**
     * Keyed by root item id; only roots with at least one child get an array here.
     */
    private SparseArray<PDFAssistiveTouchMenuAdapter.MenuEntry[]> submenuEntries = new SparseArray<>();
    private InternalMessagePoster poster;
    private InternalMessageReceiver receiver;

    /**
     * Falls back to an empty prefix when there is no intent, no extras or no "events.prefix"
     * value; poster and receiver use the same prefix.
     */
    private String getEventsPrefix() {
        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                return extras.getString("events.prefix", "");
            }
        }
        return "";
    }

    /**
     * Returns true only if a submenu was showing and the roots were restored. Callers use this to
     * consume back or home, so at the root the default behaviour (closing) still runs.
     */
    private boolean navigateToRoot() {
        if (!atRoot) {
            atRoot = true;
            currentEntries = rootEntries;
            adapter.setEntries(currentEntries);
            adapter.notifyDataSetChanged();
            getSupportActionBar().setTitle(menu.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.mosdk_baseline_menu_24px));
            return true;
        }
        return false;
    }

    /**
     * Each call makes a new poster and receiver. `accept` filters on the event name alone;
     * delivery also requires the sender "InternalEvent.PDF" and a PDFAssistiveTouchMenu.Menu under
     * "AssistiveMenuSource". Any other payload is ignored.
     */
    private void listenForMenuInvalidation() {
        String prefix = getEventsPrefix();
        poster = new InternalMessagePoster(prefix);
        receiver = new InternalMessageReceiver(prefix);
        receiver.register(this, new InternalMessageListener() {
            @Override
            public boolean accept(String action, String event) {
                return "InternalEvent.PDFAssistiveMenuSourceInvalidate".equals(event);
            }

            @Override
            public void onReceiveInternalMessage(String action, String sender, String event, Bundle data) {
                if ("InternalEvent.PDF".equals(sender) && "InternalEvent.PDFAssistiveMenuSourceInvalidate".equals(event)) {
                    Parcelable menu = data.getParcelable("AssistiveMenuSource");
                    if (menu instanceof PDFAssistiveTouchMenu.Menu) {
                        PDFAssistiveTouchMenu.Menu source = (PDFAssistiveTouchMenu.Menu) menu;
                        updateMenu(source);
                    }
                }
            }
        });
    }


    /**
     * Root entries get parent id -1, and each child entry carries its root's id as parent. For
     * example, root id 5 with three items stores a three-entry array at key 5, each with parent 5.
     * A root with no items stores nothing, so clicking it finishes the screen. If two roots share
     * an id, the later one's array replaces the earlier one.
     */
    private void buildMenuEntries() {
        rootEntries = new PDFAssistiveTouchMenuAdapter.MenuEntry[menu.size()];

        for (int r = 0; r < menu.size(); r++) {
            PDFAssistiveTouchMenu.Menu rooti = menu.indexOf(r);
            rootEntries[r] = new PDFAssistiveTouchMenuAdapter.MenuEntry(
                    -1, rooti.getId(), rooti.getTitle(), rooti.getIcon(), rooti.getDescription(),
                    rooti.isCheckable(), rooti.isChecked(), rooti.getCheckMark(), rooti.isDisabled());

            if (rooti.getItems().length != 0) {
                submenuEntries.delete(rooti.getId());
                PDFAssistiveTouchMenuAdapter.MenuEntry[] subEntries = new PDFAssistiveTouchMenuAdapter.MenuEntry[rooti.getItems().length];
                for (int s = 0; s < rooti.getItems().length; s++) {
                    PDFAssistiveTouchMenu.Menu subi = rooti.getItems()[s];
                    subEntries[s] = new PDFAssistiveTouchMenuAdapter.MenuEntry(
                            rooti.getId(), subi.getId(), subi.getTitle(), subi.getIcon(), subi.getDescription(),
                            subi.isCheckable(), subi.isChecked(), subi.getCheckMark(), subi.isDisabled());
                }
                submenuEntries.put(rooti.getId(), subEntries);
            }
        }
    }

    /**
     * Inside a submenu, back returns to the root list instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (navigateToRoot()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver is null if the screen finished for lack of a menu or setup never ran.
        if (null != receiver) {
            receiver.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The home button acts as "up" only inside a submenu; at the root it falls through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            if (navigateToRoot()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The order matters: the menu must be read before `buildMenuEntries`, and `rootEntries` must
     * exist before the adapter is created with it.
     */
    @Override
    protected void postOnPermissionsGranted(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.mosdk_activity_assistive_context_menu);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                menu = extras.getParcelable(MENU_EXTRA_KEY);
            }
        }

        // Without a menu there is nothing to show, so the screen is closed before any view or
        // listener is set up.
        if (null == menu) {
            Log.w("示例组件", "没有菜单项");
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(menu.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.mosdk_baseline_menu_24px));
        }

        buildMenuEntries();

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.mosdk_default_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        currentEntries = rootEntries;
        adapter = new PDFAssistiveTouchMenuAdapter(currentEntries) {

            // Disabled entries are ignored. Every enabled click posts its parent id, id and title
            // first, whether or not it then opens a submenu. The submenu is looked up by the
            // clicked entry's id, and an entry without a non-empty array closes the screen.
            @Override
            protected void onItemClicked(MenuEntry entry) {
                if (!entry.disabled) {
                    Bundle data = new Bundle();
                    data.putParcelable("AssistiveMenuSource", new PDFAssistiveTouchMenuItemClickedEvent(entry.parentId, entry.id, entry.title));
                    poster.post(PDFAssistiveTouch.this, "InternalEvent.PDFAssistiveMenuItemClicked", data);

                    PDFAssistiveTouchMenuAdapter.MenuEntry[] entries = submenuEntries.get(entry.id);
                    currentEntries = entries;
                    if (null != entries && entries.length > 0) {
                        atRoot = false;
                        adapter.setEntries(currentEntries);
                        adapter.notifyDataSetChanged();
                        getSupportActionBar().setTitle(entry.title);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(PDFAssistiveTouch.this, R.drawable.mosdk_arrow_left));
                    } else {
                        finish();
                    }
                }
            }

            // The switch's new state is copied into the entry with the same id in the shown list.
            // The receiver is registered again if it is no longer registered. The switched event
            // is posted under the same action name as clicks, with the checked flag added.
            @Override
            protected void onItemSwitched(MenuEntry entry) {
                for (MenuEntry current : currentEntries) {
                    if (current.id == entry.id) {
                        current.checked = entry.checked;
                    }
                }

                if (!InternalMessageReceiver.isRegistered(PDFAssistiveTouch.this, receiver)) {
                    listenForMenuInvalidation();
                }
                Bundle data = new Bundle();
                data.putParcelable("AssistiveMenuSource", new PDFAssistiveTouchMenuItemSwitchedEvent(entry.parentId, entry.id, entry.title, entry.checked));
                poster.post(PDFAssistiveTouch.this, "InternalEvent.PDFAssistiveMenuItemClicked", data);
            }
        };

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Run last, so `poster` exists before any row can be clicked or switched.
        listenForMenuInvalidation();
    }

    @Override
    protected void postOnPermissionsDenied() {

    }

    @Override
    protected String getViewNameForTheme() {
        return "PDFAssistiveTouch";
    }

    /**
     * Only the shown list is searched, and only the first entry with a matching id is updated. An
     * update for an item in a list that is not on screen changes nothing. The redraw is scheduled
     * 200 ms later on the list view, once for each matching update.
     */
    public void updateMenu(PDFAssistiveTouchMenu.Menu source) {
        if (null == source || null == currentEntries) {
            return;
        }
        for (PDFAssistiveTouchMenuAdapter.MenuEntry entry : currentEntries) {
            if (entry.id == source.getId()) {
                entry.disabled = source.isDisabled();
                entry.title = source.getTitle();
                entry.description = source.getDescription();
                entry.iconRes = source.getIcon();
                entry.checkable = source.isCheckable();
                entry.checkMark = source.getCheckMark();
                entry.checked = source.isChecked();

                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
                break;
            }
        }
    }
}
