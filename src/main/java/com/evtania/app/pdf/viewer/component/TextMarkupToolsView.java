/*
 * Shows a floating popup above a text selection offering four markup types (squiggly, underline,
 * strikeout, highlight) plus a copy action. The constructor inflates the layout once and wires
 * each button to report its choice to the TextSelectionCallback and then dismiss the popup.
 * showTextMarkupTools positions that same PopupWindow near a touch point relative to the parent
 * view, hideTextMarkupTools dismisses it, and isVisible reports whether it is showing.
 */
package com.evtania.app.pdf.viewer.component;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;

import com.evtania.app.R;
import com.evtania.app.pdf.viewer.page.text.TextMarkupType;
import com.evtania.app.pdf.viewer.page.text.TextSelectionCallback;
import com.evtania.app.utils.ScreenUtils;

/**
 * 文本批注工具条，可以显示文本批注类型或者复制文本内容
 */
@Keep
public class TextMarkupToolsView {
    /**
     * May be null; each button then only dismisses the popup without reporting anything.
     */
    private final TextSelectionCallback mCallback;
    /**
     * Anchor view used both for the inflater's context and resources and as the parent passed to
     * showAtLocation.
     */
    private final View parentView;

    private PopupWindow popupWindow;
    private AppCompatButton squigglyBtn;
    private AppCompatButton underlineBtn;
    private AppCompatButton strikeoutBtn;
    private AppCompatButton highlightBtn;
    private AppCompatButton copyBtn;

    public TextMarkupToolsView(final View parentView, TextSelectionCallback mCallback) {
        this.mCallback = mCallback;
        this.parentView = parentView;
        View view = LayoutInflater.from(parentView.getContext())
            .inflate(R.layout.mosdk_pdf_viewer_cv_text_markups, null);
        // The popup is sized to its inflated content and is created once, then reused for every
        // show.
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        View contentView = popupWindow.getContentView();
        squigglyBtn = contentView.findViewById(R.id.squiggly_markup);
        squigglyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCallback != null) {
                    mCallback.onTextMarkup(TextMarkupType.SQUIGGLY);
                }
                hideTextMarkupTools();
            }
        });
        underlineBtn = contentView.findViewById(R.id.underline_markup);
        underlineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCallback != null) {
                    mCallback.onTextMarkup(TextMarkupType.UNDERLINE);
                }
                hideTextMarkupTools();
            }
        });
        strikeoutBtn = contentView.findViewById(R.id.strikeout_markup);
        strikeoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCallback != null) {
                    mCallback.onTextMarkup(TextMarkupType.STRIKEOUT);
                }
                hideTextMarkupTools();
            }
        });
        highlightBtn = contentView.findViewById(R.id.highlight_markup);
        highlightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCallback != null) {
                    mCallback.onTextMarkup(TextMarkupType.HIGHLIGHT);
                }
                hideTextMarkupTools();
            }
        });

        copyBtn = contentView.findViewById(R.id.copy_content);
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mCallback != null) {
                    mCallback.onCopyText();
                }
                hideTextMarkupTools();
            }
        });

        // All four markup buttons are forced visible, and only the copy button receives a label
        // here.
        squigglyBtn.setVisibility(View.VISIBLE);
        underlineBtn.setVisibility(View.VISIBLE);
        strikeoutBtn.setVisibility(View.VISIBLE);
        highlightBtn.setVisibility(View.VISIBLE);
        copyBtn.setText(R.string.mosdk_markup_copy_desc);

        ScreenUtils.getScreenWidth();
        popupWindow.getContentView().getMeasuredWidth();
    }

    /**
     * True gives each markup button its descriptive string; false gives all four the same
     * empty-description string.
     */
    private void showTextLabel(boolean textLabel) {
        int emptyDescButtonId = R.string.mosdk_button_empty_desc;
        squigglyBtn.setText(textLabel ? R.string.mosdk_markup_squiggly_desc : emptyDescButtonId);
        underlineBtn.setText(textLabel ? R.string.mosdk_markup_underline_desc : emptyDescButtonId);
        strikeoutBtn.setText(textLabel ? R.string.mosdk_markup_strikeout_desc : emptyDescButtonId);
        highlightBtn.setText(textLabel ? R.string.mosdk_markup_highlight_desc : emptyDescButtonId);
    }

    public void hideTextMarkupTools() {
        popupWindow.dismiss();
    }

    public boolean isVisible() {
        return popupWindow.isShowing();
    }

    /**
     * A null point shows nothing; the 32, 56 and 16 dp offsets are converted to pixels for the
     * screen density.
     */
    public void showTextMarkupTools(PointF startTouchPoint) {
        if (startTouchPoint != null) {
            int desOfTop = ScreenUtils.dpToPx(parentView.getResources(), 32f);
            int desOfLeft = ScreenUtils.dpToPx(parentView.getResources(), 56f);
            int desIncrement = ScreenUtils.dpToPx(parentView.getResources(), 16f);
            // Widens the left offset in 16 dp steps until it at least equals x minus itself; at
            // density 2 with x = 400 it goes 112, 144, 176, 208, so left ends at 192.
            while (Math.round(startTouchPoint.x - desOfLeft) > desOfLeft) {
                desOfLeft += desIncrement;
            }
            final int left = Math.round(startTouchPoint.x - desOfLeft);
            // The popup is lifted by 32 dp only when y exceeds that offset; at density 2, y = 500
            // gives 436, while y = 50 stays at 50.
            int top = (int) startTouchPoint.y > desOfTop ? (int) startTouchPoint.y - desOfTop : (int) startTouchPoint.y;
            // Showing is posted to the main looper, so the popup is shown on the UI thread after
            // the current work there finishes, even if this is called from another thread.
            Handler handler = new Handler(Looper.getMainLooper());
            final int finalTop = top;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, left, finalTop);
                }
            });
        }
    }
}
