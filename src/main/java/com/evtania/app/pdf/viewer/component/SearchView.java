/*
 * Provides an in-document text search bar. runSearch looks for each space-separated word of the
 * query in the text lines of every page. It merges the character rectangles of each hit into one
 * rectangle and groups a line's hits into one match. Matches are numbered in scan order in a
 * highlight map and reported to the update listener grouped by page. The previous and next buttons
 * step an index through that map and ask the listener to highlight the entry. Editing the query
 * resets the buttons so a new search is needed, and hide clears the query and tells the listener
 * the search closed.
 */
package com.evtania.app.pdf.viewer.component;

import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.evtania.app.R;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.component.search.OnSearchQueryUpdateListener;
import com.evtania.app.pdf.viewer.component.search.SearchHighlight;
import com.evtania.app.pdf.viewer.component.search.SearchMatch;
import com.evtania.app.pdf.viewer.component.search.SearchQuery;
import com.evtania.app.pdf.viewer.page.RhPDFPageContext;
import com.evtania.app.pdf.viewer.page.text.PdfInlineText;
import com.evtania.app.pdf.viewer.page.text.PdfTextDialog;
import com.evtania.app.pdf.viewer.page.text.PdfTextPage;
import com.evtania.app.pdf.viewer.page.text.PdfTextRect;
import com.evtania.app.utils.RectHelper;
import com.evtania.app.utils.StringUtils;
import com.evtania.app.utils.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchView extends SubView {

    private LinearLayout searchContainer;
    private AppCompatEditText queryInput;
    private AppCompatButton searchButton;
    private AppCompatButton previousButton;
    private AppCompatButton nextButton;
    private ToggleButton caseSensitiveToggle;

    public static boolean enabled = false;

    private OnSearchQueryUpdateListener updateListener;
    /**
     * Counts the matches collected by the last search; gotoNextMatch uses it as the upper bound.
     */
    private int matchCount = 0;

    /**
     * Index into highlights of the match last navigated to; each search resets it to 0.
     */
    private int currentMatchIndex = 0;

    /**
     * Keys run 0, 1, 2 and so on across all pages in the order matches were found, because the
     * current map size is used as the next key.
     */
    private Map<Integer, SearchHighlight> highlights = new HashMap<>();

    /**
     * Mirrors the toggle and is read when the search button is pressed.
     */
    private boolean caseSensitive = false;

    public SearchView(RhPDFReaderApi reader) {
        super(reader);
    }

    /**
     * The counters and highlights are reset first. A blank query or a missing listener therefore
     * leaves empty results without notifying the listener or changing the buttons.
     */
    private void runSearch(final String query, final boolean caseSensitive) {
        matchCount = 0;
        currentMatchIndex = 0;
        highlights.clear();


        if(StringUtils.validString(query) && null != updateListener) {
            Map<Integer, SearchQuery> queries = new HashMap<>();
            RhPDFPageContext pageContext = reader.getPageContext();
            int pageCount = pageContext.getPageCount();
            for(int i = 0; i < pageCount; i++) {
                // Pages for which no text page is returned are skipped.
                PdfTextPage page = reader.getReaderView().getTextPage(i);
                if(null == page) {
                    continue;
                }
                SearchQuery searchQuery = new SearchQuery();
                searchQuery.setPage(page.getPage());
                searchQuery.setQuery(query);
                List<SearchMatch> results = searchQuery.getMatches();

                // Splitting on single spaces matches each word on its own, not as a phrase. For
                // example, "red car" finds every "red" and every "car" in a line.
                String[] queryWords = query.split(" ");

                List<PdfTextDialog> dialogSnapshot = page.getDialogs();
                int dialogCount = dialogSnapshot.size();
                for (int j = 0; j < dialogCount; j++) {
                    PdfTextDialog dialog = dialogSnapshot.get(j);
                    List<PdfInlineText> lines = dialog.getTextLines();

                    for (PdfInlineText line : lines) {
                        List<PdfTextRect> charRects = line.getCharacters();
                        String rawText = line.getText();
                        // Lowercasing both the line and each word makes the match
                        // case-insensitive.
                        if(!caseSensitive) {
                            rawText = rawText.toLowerCase();
                        }
                        List<RectF> rectF = new ArrayList<>();


                        for(String queryWord : queryWords) {
                            queryWord = caseSensitive ? queryWord : queryWord.toLowerCase();
                            // consecutive spaces produce empty words, which would match endlessly
                            if(queryWord.isEmpty()) {
                                continue;
                            }

                            int totalLength = charRects.size();
                            int wordLen = queryWord.length();

                            int queryStart = 0;
                            int queryFound;

                            // Each search resumes past the previous hit. Example: word length 2
                            // found at 4 gives queryEnd 6, and the next search starts at 6.
                            while((queryFound = rawText.indexOf(queryWord, queryStart)) >= 0 ) {
                                int queryEnd = queryFound + wordLen;
                                queryStart = queryEnd;

                                // Text offsets double as indexes into the character rectangles.
                                // Example: with 10 rectangles, a 3-letter word found at 8 gives
                                // queryEnd 11 > 10, so scanning this word on this line stops.
                                if(queryEnd <= totalLength) {
                                    List<PdfTextRect> queryRect = charRects.subList(queryFound, queryEnd);
                                    RectF merged = RectHelper.mergeRects(queryRect);
                                    rectF.add(merged);
                                } else {
                                    break;
                                }
                            }
                        }

                        // All hits of all words on one line become a single match holding several
                        // rectangles.
                        if(!rectF.isEmpty()) {
                            SearchMatch match = new SearchMatch( rectF, line, dialog);
                            results.add(match);

                            SearchHighlight highlight = new SearchHighlight(searchQuery, match);
                            highlights.put(highlights.size(), highlight);
                        }
                    }
                }

                // Only pages with at least one match are passed on, keyed by their page number.
                if (!results.isEmpty()) {
                    matchCount += results.size();
                    queries.put(page.getPage(), searchQuery);
                }
            }

            // Called even when nothing was found, in which case the map is empty.
            updateListener.onSearchResults(queries);

            // With no results the search button stays available. Otherwise it is swapped for the
            // navigation buttons until the query text is edited.
            if(queries.isEmpty()) {
                searchButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.GONE);
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Moves the index forward while it stays below matchCount and asks the listener to highlight
     * that entry. Otherwise a toast is shown and the index is unchanged.
     */
    private void gotoNextMatch() {
        // Example: with 3 matches the last valid index is 2, so at index 2 the check 2 + 1 >= 3
        // shows the toast.
        if((currentMatchIndex + 1) >= matchCount) {
            reader.toast("已经是最后一个");
        } else {
            currentMatchIndex++;
            if(null != updateListener) {
                SearchHighlight highlight = highlights.get(currentMatchIndex);
                updateListener.onHighlightMatch(highlight);
            }
        }
    }

    /**
     * Mirror of gotoNextMatch: steps back and highlights that entry unless the index is already 0,
     * in which case a toast is shown.
     */
    private void gotoPreviousMatch() {
        if((currentMatchIndex - 1) < 0) {
            reader.toast("已经是第一个");
        } else {
            currentMatchIndex--;
            if(null != updateListener) {
                SearchHighlight highlight = highlights.get(currentMatchIndex);
                updateListener.onHighlightMatch(highlight);
            }
        }
    }

    /**
     * Looks up the bar's controls inside the search container and wires them up. The bar starts
     * hidden, and only the search button shows until a search finds results.
     */
    @Override
    protected void createInternal() {
        searchContainer = reader.findViewById(R.id.page_search_layout_container);
        searchContainer.setVisibility(View.GONE);

        searchContainer.findViewById(R.id.cancel_search_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hide();
            }
        });

        caseSensitiveToggle = searchContainer.findViewById(R.id.search_case_sensitive_toggle);
        caseSensitiveToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                caseSensitive = isChecked;
            }
        });
        // setChecked fires the listener only on a state change, and caseSensitive already starts
        // false.
        caseSensitiveToggle.setChecked(false);

        searchButton = searchContainer.findViewById(R.id.search_content_action);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Editable editable = queryInput.getText();
                // Empty input is ignored and leaves any earlier results in place.
                if(null != editable && editable.length() > 0) {
                    final String query = editable.toString();
                    runSearch(query, caseSensitive);
                }
            }
        });

        previousButton = searchContainer.findViewById(R.id.search_previous_action);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                gotoPreviousMatch();
            }
        });

        nextButton = searchContainer.findViewById(R.id.search_next_action);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                gotoNextMatch();
            }
        });

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);

        queryInput = searchContainer.findViewById(R.id.search_query_input);

        // Any edit hides the navigation buttons, so earlier matches can be stepped through again
        // only after a new search.
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                searchButton.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void destroy() {
        // Through hide, this also tells the listener that the search closed.
        hide();
    }

    @Override
    public SubViewType getViewType() {
        return SubViewType.SEARCH;
    }

    @Override
    public void hide() {
        // Clearing the text fires the text watcher, which restores the search button and hides the
        // navigation buttons. The highlight map is not cleared here.
        queryInput.setText(null);
        UIHelper.hideSoftKeyboard(getContext(), queryInput);
        searchContainer.setVisibility(View.GONE);

        if(null != updateListener) {
            updateListener.onSearchClosed();
        }
    }


    @Override
    public boolean isVisible() {
        return searchContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The listener is optional. Without one, runSearch only resets its state and navigation
     * highlights nothing.
     */
    public void setSearchUpdateListener(OnSearchQueryUpdateListener searchUpdateListener) {
        this.updateListener = searchUpdateListener;
    }

    @Override
    public void show() {
        // Each visit starts with an empty query, which resets the buttons through the text watcher
        // before the keyboard is raised on the input.
        queryInput.setText(null);
        searchContainer.setVisibility(View.VISIBLE);
        UIHelper.showSoftKeyboard(getContext(), queryInput);
    }

}
