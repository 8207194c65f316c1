/*
 * Builds and runs a tabbed navigation bar for the PDF reader: a TabLayout header bound to a
 * ViewPager whose pages are fragments, each listing one tab's action buttons in a horizontal
 * RecyclerView. createInternal inflates the views and wires the pager adapter, and it must run
 * before show, hide, populateTabs or the night-mode styling, which use those views without null
 * checks. Tabs come from the reader's CustomNavigationTabCreator; when an internal event replaces
 * it, populateTabs rebuilds the adapter. Button taps, option-menu picks and page selections go out
 * as local broadcasts through postInternalPDFContextEvent, and mTabModified carries the id of the
 * last selected tab from one page change to the next.
 */
package com.evtania.app.pdf.viewer.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evtania.app.R;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.params.navigation.CustomNavigationTabCreator;
import com.evtania.app.pdf.params.navigation.CustomToolbarNavigation.ActionButton;
import com.evtania.app.pdf.params.navigation.CustomToolbarNavigation.NavigationTab;
import com.evtania.app.pdf.params.navigation.impl.SimpleActionButton;
import com.evtania.app.pdf.params.navigation.impl.SpaceActionButton;
import com.evtania.app.pdf.viewer.RhPDFEvents;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.CustomTabNavigationApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.utils.ApiCompatibilityUtils;
import com.evtania.app.utils.UIHelper;

import java.util.ArrayList;

/**
 *
 * 自定义的导航栏实现 依赖内部的 RecyclerView 实现
 */

@Keep
public class CustomTabNavigation extends SubView implements CustomTabNavigationApi, ViewPager.OnPageChangeListener {

    /**
     * Set first by createInternal and replaced by populateTabs whenever the tab source changes.
     */
    private CustomTabsPagerAdapter sectionsPagerAdapter;

    /**
     * Container that receives both inflated layouts (tab header and pager); hide and show animate
     * it and destroy empties it.
     */
    private LinearLayout mCustomTabNavigation;

    private TabLayout mCustomTabLayout;

    private ViewPager mCustomTabViewPager;

    /**
     * The activity content view, recolored together with the bar in applyNightMode.
     */
    private View mParentView;

    /**
     * Id of the last selected tab, or -1 before any selection; onPageSelected reads it to find the
     * unselected tab, and a tab-source change overwrites it with the event's modifier value.
     */
    private int mTabModified = -1;

    public CustomTabNavigation(RhPDFReaderApi viewer) {
        super(viewer);
    }

    /**
     * Pager adapter that turns each NavigationTab into a page, and each tab's title into header
     * text through setupWithViewPager.
     */
    class CustomTabsPagerAdapter extends FragmentPagerAdapter {

        private NavigationTab[] tabs;

        CustomTabsPagerAdapter(FragmentManager fm, NavigationTab[] _tabs) {
            super(fm);
            tabs = _tabs;
        }

        /**
         * FragmentPagerAdapter tags and reuses fragments by this id, so the product gives a tab a
         * new id when its modifier changes: id 3 with modifier 1 gives 3, with modifier 2 gives 6,
         * and a new fragment is built instead of the cached one being reattached.
         */
        @Override
        public long getItemId(int position) {
            NavigationTab tab = tabs[position];
            return tab.getId() * tab.getModifier();
        }

        /**
         * Empties the adapter by swapping in a zero-length array, so getCount drops to 0 and the
         * loop in refreshTabs runs no times.
         */
        void clearTabs(){
            refreshTabs(new NavigationTab[0]);
            notifyDataSetChanged();
        }

        /**
         * Replaces the tab array and notifies the pager first, so getCount below reflects the new
         * array; then, for each index, the fragment returned by getItem is asked to reload its
         * button list.
         */
        void refreshTabs(NavigationTab[] _tabs){
            tabs = _tabs;
            notifyDataSetChanged();
            final int count = getCount();
            for (int i = 0; i < count; i++){
                Fragment fragment = getItem(i);
                if(fragment instanceof CustomTabContentFragment){
                    CustomTabContentFragment tabContentFragment
                            = (CustomTabContentFragment) fragment;
                    tabContentFragment.refreshButtons();
                }
            }
        }

        @Override
        public int getCount() {
            // A null array, which getTabs returns when the reader has no tab creator, counts as no
            // pages.
            return tabs == null ? 0 : tabs.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment with this position's item id
            // is already attached.
            return CustomTabContentFragment.newInstance(
                    CustomTabNavigation.this, tabs[position]);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].getTitle();
        }
    }

    /**
     * Tab 的内容布局实现
     *
     */
    public static class CustomTabContentFragment extends Fragment{

        /**
         * Create a new instance of CustomTabContentFragment that shows the
         * action buttons of the given tab.
         */
        public static CustomTabContentFragment newInstance(CustomTabNavigation tabNavigation,
                                                           NavigationTab tab) {
            CustomTabContentFragment f = new CustomTabContentFragment();

            // Supply the tab as an argument.
            Bundle args = new Bundle();
            // The tab travels in the arguments Bundle so onCreate can read it back, including
            // after the system recreates the fragment; the navigation reference set below is a
            // plain field and is not kept across recreation.
            args.putParcelable("TabInstance", tab);
            f.setArguments(args);
            f.setTabNavigation(tabNavigation);

            return f;
        }

        /**
         * Set only by newInstance, so it is null in a fragment the system rebuilt, and
         * onCreateView then skips list setup.
         */
        private CustomTabNavigation tabNavigation;

        private NavigationTab tab;

        /**
         * Created in onCreateView; until then refreshButtons has no adapter to update.
         */
        private NavTabActionButtonsAdapter buttonsAdapter;

        /**
         * Reloads the action buttons from the held tab into the existing adapter; does nothing
         * before the view has been created.
         */
        public void refreshButtons() {
            if(buttonsAdapter != null) {
                buttonsAdapter.actionButtons = tab.getActionButtons();
                buttonsAdapter.notifyDataSetChanged();
            }
        }

        public void setTabNavigation(CustomTabNavigation tabNavigation) {
            this.tabNavigation = tabNavigation;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Arguments are missing only when the fragment was not made through newInstance, and
            // tab then stays null.
            if (getArguments() != null) {
                tab = getArguments().getParcelable("TabInstance");
            }
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            int layoutId = R.layout.mosdk_rv_pdf_custom_nav_tab;
            View contentView = inflater.inflate(layoutId, container, false);
            RecyclerView recyclerView = contentView.findViewById(R.id.action_buttons);
            // Without a tab argument, or when the system restored the fragment without its
            // navigation (and container), the list is returned with no adapter or layout manager.
            if(tab != null && tabNavigation != null){
                ArrayList<ActionButton> actionButtons = tab.getActionButtons();

                buttonsAdapter = new NavTabActionButtonsAdapter(tabNavigation, actionButtons);
                recyclerView.setAdapter(buttonsAdapter);

                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(container.getContext(),
                                RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);

                // The background follows the reader: the night color in night mode, otherwise the
                // configured primary color, with a light fallback when the navigation has no
                // viewer.
                if (tabNavigation.isNightModeEnabled()) {
                    recyclerView.setBackgroundColor(
                            ContextCompat.getColor(
                                    getContext(),
                                    R.color.mosdk_pdf_viewer_night_mode_controller));
                } else {
                    RhPDFReaderApi viewer = tabNavigation.getViewer();
                    if(viewer != null){
                        int darkColorResId = tabNavigation.getPrimaryDarkColor();
                        int colorResId = tabNavigation.getPrimaryColor();
                        recyclerView.setBackgroundColor(
                                ContextCompat.getColor(getContext(), colorResId));
                    }else{
                        recyclerView.setBackgroundColor(
                                ContextCompat.getColor(getContext(), R.color.mosdk_barely_white_as_view_bg_light));
                    }
                }
            }
            return contentView;
        }
    }

    /**
     * Adapter over one tab's action buttons; every holder shares the navigation so it can read
     * colors and post events.
     */
    @SuppressWarnings("rawtypes")
    static class NavTabActionButtonsAdapter extends RecyclerView.Adapter<NavTabActionButtonHolder> {

        /**
         * CustomTabContentFragment.refreshButtons swaps this list directly and then notifies the
         * adapter.
         */
        private ArrayList<ActionButton> actionButtons;
        private CustomTabNavigation tabNavigation;

        NavTabActionButtonsAdapter(CustomTabNavigation tabNavigation,
                                   ArrayList<ActionButton> _actionButtons) {
            this.tabNavigation = tabNavigation;
            this.actionButtons = _actionButtons;
        }

        @Override
        public int getItemCount() {
            return actionButtons.size();
        }

        @Override
        public void onBindViewHolder(@NonNull NavTabActionButtonHolder navTabButtonHolder, int i) {
            ActionButton actionButton = actionButtons.get(i);
            navTabButtonHolder.bindActionButton(actionButton);
        }

        @NonNull
        @Override
        public NavTabActionButtonHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            int layoutId = R.layout.mosdk_rv_item_action_drawable_button;
            // Inflated with attachToRoot false so the RecyclerView adds the row itself and its
            // layout params are RecyclerView.LayoutParams, which the space branch of
            // bindActionButton casts to.
            View itemView = layoutInflater.inflate(layoutId,viewGroup,false);
            return new NavTabActionButtonHolder(tabNavigation, itemView);
        }
    }

    /**
     * One row in a tab's button list; the same holder is rebound to different buttons as the list
     * scrolls, and the click and menu handlers read whichever button was bound last.
     */
    static class NavTabActionButtonHolder extends RecyclerView.ViewHolder {

        private CustomTabNavigation tabNavigation;
        private ActionButton actionButton;

        NavTabActionButtonHolder(CustomTabNavigation tabNavigation, @NonNull View itemView) {
            super(itemView);
            this.tabNavigation = tabNavigation;
        }

        /**
         * Created only for buttons that have options; populateOptionsMenu uses it and is reached
         * only from the options icon set up alongside it.
         */
        private PopupMenu popupMenu;

        /**
         * Maps the enabled state to the navigation's normal text color and the disabled state to
         * its disabled color; the negative attribute in the second entry matches views that are
         * not enabled.
         */
        private ColorStateList buildTextColorList(){
            int[][] textViewStates = new int[][]{
                    new int[]{android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_enabled}
            };
            int[] textViewColors = new int[]{
                    tabNavigation.getNormalTextColor(),
                    tabNavigation.getDisabledTextColor()
            };
            return new ColorStateList(textViewStates, textViewColors);
        }

        @SuppressWarnings("ConstantConditions")
        @SuppressLint("ClickableViewAccessibility")
        void bindActionButton(ActionButton actionButton){
            // Stored so the click, option and menu callbacks created below post the button bound
            // at that time.
            this.actionButton = actionButton;

            final boolean nightMode = tabNavigation.isNightModeEnabled();

            // Any button that is not a SimpleActionButton is cast to SpaceActionButton further
            // down, so only these two kinds may appear in the list.
            if(actionButton instanceof SimpleActionButton){
                SimpleActionButton simpleActionButton = (SimpleActionButton) actionButton;
                boolean buttonEnabled = simpleActionButton.isEnabled();
                int buttonIconRes = simpleActionButton.getIcon();
                Drawable buttonIconDrawable = null;
                // Lookup failures, such as an icon id with no resource behind it, are swallowed
                // and end in the text-only branch below, like a missing icon.
                try {
                    buttonIconDrawable = ContextCompat.getDrawable(itemView.getContext(), buttonIconRes);
                }catch (Throwable e){
                    // resource not exists
                }
                if(buttonIconDrawable != null) {
                    AppCompatImageView actionIcon = itemView.findViewById(R.id.mosdk_button_icon);
                    actionIcon.setImageDrawable(buttonIconDrawable);

                    AppCompatTextView actionTitle = itemView.findViewById(R.id.mosdk_button_title);
                    actionTitle.setText(actionButton.getTitle());

                    // In night mode the icon tint and the title color both come from one color
                    // state list resource, which overwrites the plain title color set just before
                    // it.
                    if(nightMode){
                        actionTitle.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                R.color.mosdk_barely_white));

                        ColorStateList imageViewColors = AppCompatResources.getColorStateList(itemView.getContext(),
                                R.color.mosdk_assistive_context_menu_states);
                        ApiCompatibilityUtils.setImageTintList(actionIcon, imageViewColors);
                        actionTitle.setTextColor(imageViewColors);
                    }else{
                        // This plain color is replaced right after by the state list built from
                        // the same normal color plus the disabled color.
                        actionTitle.setTextColor(tabNavigation.getNormalTextColor());

                        ColorStateList textViewColors = buildTextColorList();
                        ApiCompatibilityUtils.setImageTintList(actionIcon, textViewColors);
                        actionTitle.setTextColor(textViewColors);
                    }

                    // The enabled state picks which color of the state lists is shown, so it is
                    // set on both views.
                    actionIcon.setEnabled(buttonEnabled);
                    actionTitle.setEnabled(buttonEnabled);
                }else{
                    // Text-only fallback: the icon is removed from the layout and the title gets
                    // one fixed color, which does not change with the enabled state.
                    itemView.findViewById(R.id.mosdk_button_icon).setVisibility(View.GONE);

                    AppCompatTextView actionTitle = itemView.findViewById(R.id.mosdk_button_title);
                    actionTitle.setText(actionButton.getTitle());
                    actionTitle.setEnabled(buttonEnabled);
                    actionTitle.setTextColor(
                            ContextCompat.getColor(itemView.getContext(),
                            (nightMode? R.color.mosdk_barely_white :
                                    R.color.mosdk_canvas)));
                }

                // The ripple and its wrapper share this listener, so a tap on either reaches
                // postActionEvent.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postActionEvent();
                    }
                };
                View mosdk_action_ripple = itemView.findViewById(R.id.mosdk_action_ripple);
                View mosdk_action_wrapper_layout
                        = itemView.findViewById(R.id.mosdk_action_wrapper_layout);
                // A disabled button loses its ripple view and the wrapper's listener; a GONE view
                // receives no touches, so the listener left on the ripple cannot fire.
                if(buttonEnabled) {
                    mosdk_action_ripple.setVisibility(View.VISIBLE);
                    mosdk_action_ripple.setOnClickListener(onClickListener);
                    mosdk_action_wrapper_layout.setOnClickListener(onClickListener);
                }else{
                    mosdk_action_ripple.setVisibility(View.GONE);
                    mosdk_action_wrapper_layout.setOnClickListener(null);
                }

                final AppCompatImageView optionsIcon =
                        itemView.findViewById(R.id.mosdk_button_options_icon);

                final ActionButton.Options options = actionButton.getOptions();
                // A null or empty options list hides the dropdown arrow and leaves popupMenu
                // unset.
                if(options == null || options.isEmpty()){
                    optionsIcon.setVisibility(View.GONE);
                }else {
                    // Anchored to the options icon, so the menu opens beside the arrow.
                    popupMenu = new PopupMenu(itemView.getContext(), optionsIcon);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            onOptionSelected(item);
                            return true;
                        }
                    });
                    // The arrow turns back to expand-more on every dismissal, whether an item was
                    // picked or the menu was just closed.
                    popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        @Override
                        public void onDismiss(PopupMenu menu) {
                            Drawable iconDrawable = ContextCompat.getDrawable(
                                    itemView.getContext(),
                                    R.drawable.mosdk_outline_expand_more_24px);
                            optionsIcon.setImageDrawable(iconDrawable);
                        }
                    });

                    // Tapping the arrow flips it to expand-less and rebuilds the menu before
                    // showing it.
                    optionsIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Drawable iconDrawable = ContextCompat.getDrawable(
                                    itemView.getContext(),
                                    R.drawable.mosdk_outline_expand_less_24px);
                            optionsIcon.setImageDrawable(iconDrawable);
                            populateOptionsMenu();
                        }
                    });

                    ColorStateList textViewColors = buildTextColorList();
                    ApiCompatibilityUtils.setImageTintList(optionsIcon, textViewColors);
                }
            } else {
                itemView.findViewById(R.id.mosdk_button_icon).setVisibility(View.GONE);
                itemView.findViewById(R.id.mosdk_button_title).setVisibility(View.GONE);

                itemView.findViewById(R.id.mosdk_button_options_icon).setVisibility(View.GONE);

                // Space entries show no icon, title or options; they only shape the item view,
                // either as a thin divider or as blank width.
                SpaceActionButton spaceActionButton = (SpaceActionButton) actionButton;
                RecyclerView.LayoutParams layoutParams
                        = (RecyclerView.LayoutParams) itemView.getLayoutParams();

                if(SpaceActionButton.SpaceType.DIVIDER.equals(spaceActionButton.getSpaceType())){
                    // Divider example: getWidth 20 gives side margins of 10, while getWidth 3
                    // gives 3 / 2 = 1, raised to the floor of 2; the size and top margin are
                    // converted from dp, the side margins are not.
                    layoutParams.width = UIHelper.convertDpToPx(2);
                    layoutParams.height = UIHelper.convertDpToPx(32);

                    int margin = Math.max(2, spaceActionButton.getWidth() / 2);
                    layoutParams.topMargin = UIHelper.convertDpToPx(8);
                    layoutParams.leftMargin = margin;
                    layoutParams.rightMargin = margin;

                    if(nightMode){
                        itemView.setBackgroundColor(
                                ContextCompat.getColor(itemView.getContext(),
                                                R.color.mosdk_canvas_alpha100));
                    }else{
                        itemView.setBackgroundColor(
                                ContextCompat.getColor(itemView.getContext(),
                                        tabNavigation.getPrimaryDarkColor()
                                ));
                    }
                }else{
                    // Plain spacer: the width is used as given, with no dp conversion.
                    itemView.getLayoutParams().width = spaceActionButton.getWidth();
                }
            }
        }

        /**
         * Posts the picked option together with its button; the menu item id is the option's own
         * id, as set in populateOptionsMenu.
         */
        private void onOptionSelected(@NonNull MenuItem item){
            int optionId = item.getItemId();

            // Gives the first entry with that id, or null when none matches, in which case the
            // event carries a null option.
            ActionButton.OptionEntry option = findOptionById(optionId);

            Bundle args = new Bundle();
            args.putParcelable("NavButton", actionButton);
            args.putParcelable("NavButtonOption", option);
            tabNavigation.postInternalPDFContextEvent(
                    "InternalEvent.NavButtonOptionAction", args);
        }

        /**
         * The menu is cleared and refilled each time it opens, so titles and enabled flags follow
         * the button's current options; each entry's index serves as both its group and its order.
         */
        private void populateOptionsMenu(){
            Menu menu = popupMenu.getMenu();
            menu.clear();

            int optionIndex = 0;
            for (ActionButton.OptionEntry optionEntry : actionButton.getOptions()){
                MenuItem optionMenu = menu.add(optionIndex, optionEntry.getId(),
                                optionIndex, optionEntry.getTitle());

                optionMenu.setEnabled(optionEntry.isEnabled());

                optionIndex++;
            }
            popupMenu.show();
        }

        private ActionButton.OptionEntry findOptionById(int id){
            for (ActionButton.OptionEntry optionEntry : actionButton.getOptions()){
                if(optionEntry.getId() == id){
                    return optionEntry;
                }
            }
            return null;
        }

        /**
         * Posts the plain tap event, carrying the button bound last.
         */
        private void postActionEvent(){
            Bundle args = new Bundle();
            args.putParcelable("NavButton",actionButton);
            tabNavigation.postInternalPDFContextEvent("InternalEvent.NavButtonAction", args);
        }
    }

    // ---- implements SubView ----

    @Override
    public SubViewType getViewType() {
        return SubViewType.NAVIGATION_MENU;
    }

    /**
     * Must run before show, hide, populateTabs and applyNightMode, which use the views found here
     * without null checks.
     */
    @Override
    protected void createInternal() {

        mParentView = reader.findViewById(R.id.viewer_activity_content);

        mCustomTabNavigation = reader.findViewById(R.id.custom_tabs_layout);
        boolean nightMode = isNightModeEnabled();
        int layoutId = nightMode ?
                R.layout.mosdk_pdf_reader_sv_tab_night_mode :
                R.layout.mosdk_pdf_reader_sv_tab_normal;
        // Header and pager layouts are inflated one after the other into the same container, so
        // the header sits above the pager; each has a night-mode and a normal variant, chosen once
        // here.
        LayoutInflater.from(reader.getActivity()).inflate(layoutId, mCustomTabNavigation);

        mCustomTabLayout = mCustomTabNavigation.findViewById(R.id.custom_tabs_header);

        layoutId = nightMode ?
                R.layout.mosdk_pdf_reader_sv_tab_content_night_mode :
                R.layout.mosdk_pdf_reader_sv_tab_content_normal;
        LayoutInflater.from(reader.getActivity()).inflate(layoutId, mCustomTabNavigation);

        mCustomTabViewPager = mCustomTabNavigation.findViewById(R.id.custom_tabs_container);

        // With no tab creator, getTabs returns null and the adapter starts with zero pages.
        sectionsPagerAdapter = new CustomTabsPagerAdapter(
                reader.getSupportFragmentManager(), getTabs());
        mCustomTabViewPager.setAdapter(sectionsPagerAdapter);

        // Links the header to the pager, so header tabs are built from getPageTitle and taps on
        // them change pages.
        mCustomTabLayout.setupWithViewPager(mCustomTabViewPager);

        // addOnPageChangeListener does not skip duplicates, so removing this object first keeps it
        // from receiving each page change more than once.
        mCustomTabViewPager.removeOnPageChangeListener(this);
        mCustomTabViewPager.addOnPageChangeListener(this);

        applyNightMode();
    }

    @Override
    public void destroy() {
        // Hides and empties the container; the view fields still point at the removed views
        // afterwards.
        if (mCustomTabNavigation != null) {
            visibilityGone(mCustomTabNavigation);
            mCustomTabNavigation.removeAllViews();
        }
    }

    @Override
    public boolean isVisible() {
        // Checks only the container's visibility, so during the slide-out in hide it still reports
        // visible until the animation ends.
        return mCustomTabNavigation.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {

        // Slides the bar up by its own height and sets it GONE only when that animation ends.
        mCustomTabNavigation.animate().translationY(-mCustomTabNavigation.getHeight())
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        visibilityGone(mCustomTabNavigation);
                    }
                })
                .start();
    }

    @Override
    public void show() {
        // Showing needs at least one tab; with a missing or empty creator the bar is hidden
        // instead.
        CustomNavigationTabCreator tabCreator = reader.getCustomTabCreator();
        if (tabCreator != null && !tabCreator.isEmpty()) {
            applyNightMode();
            visibilityShow(mCustomTabNavigation);
            mCustomTabNavigation
                    .animate()
                    .setDuration(500)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator())
                    // drop the hide listener so the bar is not hidden again when this animation ends
                    .setListener(null)
                    .start();
        } else {
            hide();
        }
    }

    // ---- Utils ----

    private void applyNightMode() {
        // Night mode puts one color resource on the container and parent only; day mode paints the
        // container, pager, header and parent with the primary color.
        if (reader.isNightModeEnabled()) {
            mCustomTabNavigation.setBackgroundResource(R.color.mosdk_pdf_viewer_night_mode_controller);
            mParentView.setBackgroundResource(R.color.mosdk_pdf_viewer_night_mode_controller);
        } else {
            @ColorRes int colorResId = getPrimaryColor();
            @ColorInt int colorInt =ContextCompat.getColor(getContext(), colorResId);
            mCustomTabNavigation.setBackgroundColor(colorInt);

            mCustomTabViewPager.setBackgroundColor(colorInt);

            mCustomTabLayout.setBackgroundColor(colorInt);

            mParentView.setBackgroundColor(colorInt);

            // Unselected header tabs take the disabled color and the selected tab the normal
            // color.
            mCustomTabLayout.setTabTextColors(getDisabledTextColor(), getNormalTextColor());

            mCustomTabLayout.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(getContext(),
                                    getPrimaryDarkColor()));
        }
    }

    private NavigationTab[] getTabs() {
        CustomNavigationTabCreator tabCreator = reader.getCustomTabCreator();
        return tabCreator != null ? tabCreator.getNavigationTabs() : null;
    }

    private boolean isNightModeEnabled() {
        return reader.isNightModeEnabled();
    }

    // Reacts to tab source changes, page view type changes and tab selection requests
    @Override
    public void handleInternalEvent(String name, Bundle args) {
        // The base class sees every event first; events without arguments then stop here, whatever
        // their name.
        super.handleInternalEvent(name, args);
        if(args == null){
            return;
        }
        if ("InternalEvent.PDFViewerNavTabChanged".equals(name)) {
            CustomNavigationTabCreator tabCreator
                    = args.getParcelable("PDFViewerNavTabSource");
            // Bundle.getInt gives 0 when the key is missing; the value replaces the selected tab
            // id that onPageSelected uses to find the unselected tab.
            mTabModified = args.getInt("PDFViewerNavTabModifier");

            // Stored on the reader before populateTabs, which reads the creator back from there.
            reader.setCustomTabCreator(tabCreator);

            populateTabs();
        } else if ("InternalEvent.PageViewTypeSet".equals(name)) {
            String pageViewTypeName = args.getString("PageViewTypeName");
            RhPDFPageViewType pageViewType = RhPDFPageViewType.fromName(pageViewTypeName);
            // Signature mode hides the bar only when the UI settings ask for it, and otherwise
            // leaves it as it was; every other page view type calls show, which itself hides the
            // bar when there are no tabs.
            if (RhPDFPageViewType.HAND_SIGNATURE.equals(pageViewType)) {
                PDFSettings settings = reader.getSettings();
                if (settings != null && settings.getUiSpecification().isHideNavigationBarOnSignMode()) {
                    hide();
                }
            } else {
                show();
            }
        } else if ("InternalEvent.OptSelectCustomNavTab".equals(name)){
            // Selects the first tab whose text equals the requested value. With no match
            // the selection stays as it is.
            String navTabValue = args.getString("OptNavTabVal");
            int count = mCustomTabLayout.getTabCount();
            for(int idx = 0; idx < count; idx++){
                TabLayout.Tab tab = mCustomTabLayout.getTabAt(idx);
                if(tab != null && tab.getText() != null){
                    if(tab.getText().toString().equals(navTabValue)){
                        // When the index differs from the current page, the pager's page-change
                        // callback runs onPageSelected, which posts the selection event.
                        mCustomTabViewPager.setCurrentItem(idx);
                        break;
                    }
                }
            }
        }
    }

    private void postInternalPDFContextEvent(String eventName, Bundle bundle){
        // The intent carries a fixed context name, the event name and the data Bundle, and goes
        // through LocalBroadcastManager, so only receivers registered in this app process for this
        // intent get it.
        Intent intent = RhPDFEvents.createEventIntent(reader.getEventPrefix());
        intent.putExtra("ContextName", "InternalEvent.PDF");
        intent.putExtra("EventName", eventName);
        intent.putExtra("EventData", bundle);
        LocalBroadcastManager.getInstance(reader.getActivity()).sendBroadcast(intent);
    }

    /**
     * Reads and writes the same field that tracks the last selected tab.
     */
    public int getSelectedTabId() {
        return mTabModified;
    }

    public void setSelectedTabId(int tabId){
        this.mTabModified = tabId;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //NO-OP
    }

    @Override
    public void onPageSelected(int position) {

        // Without tabs the selection is ignored and mTabModified is left unchanged.
        CustomNavigationTabCreator tabCreator = reader.getCustomTabCreator();

        if (tabCreator == null || tabCreator.isEmpty()) {
            return;
        }

        // The position is used as an index into the creator's tabs, so the creator must list tabs
        // in the same order as the adapter holds them.
        NavigationTab selectedTab = tabCreator.getNavigationTabByIndex(position);

        // No tab was selected before, so there is no unselected tab
        NavigationTab unselectedTab = null;
        // Example with tab ids 10 and 20: the first selection of index 1 finds -1, posts 20 with
        // no unselected tab and stores 20; a later selection of index 0 looks up 20 as unselected,
        // posts 10 and stores 10.
        if(mTabModified == -1){
            mTabModified = selectedTab.getId();
        }else{
            unselectedTab = tabCreator.getNavigationTab(mTabModified);
            mTabModified = selectedTab.getId();
        }

        Bundle args = new Bundle();
        args.putParcelable("InternalEvent.OptSelectedNavTab",selectedTab);
        args.putParcelable("InternalEvent.OptUnselectedNavTab",unselectedTab);
        // The event name has no InternalEvent prefix, while the keys for the selected and
        // unselected tabs do.
        postInternalPDFContextEvent("OptSelectedNavTab", args);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //NO-OP
    }

    /**
     * Does nothing without a tab creator. An empty creator removes the header tabs and hides the
     * bar; otherwise the old adapter is emptied, a fresh one with the current tabs is attached,
     * and the header is linked to it again.
     */
    public void populateTabs() {

        CustomNavigationTabCreator tabCreator = reader.getCustomTabCreator();
        if (tabCreator == null) {
            return;
        }

        if (tabCreator.isEmpty()) {
            if(mCustomTabLayout != null) {
                mCustomTabLayout.removeAllTabs();
            }
            hide();
        } else {

            if(sectionsPagerAdapter != null){
                sectionsPagerAdapter.clearTabs();//之前需要清除
            }

            sectionsPagerAdapter = new CustomTabsPagerAdapter(
                    reader.getSupportFragmentManager(), getTabs());
            mCustomTabViewPager.setAdapter(sectionsPagerAdapter);
            mCustomTabLayout.setupWithViewPager(mCustomTabViewPager);

            // Passes the creator's tabs again, the same source getTabs used, so each page fragment
            // returned by getItem reloads its buttons.
            sectionsPagerAdapter.refreshTabs(tabCreator.getNavigationTabs());
        }
    }
}
