/*
 * Builds and drives the reader's free-draw pen toolbar: a pen/pencil tool choice, a strip of
 * preset colors, a full color picker panel that slides in from the left, a line-width popup menu,
 * and clear and erase buttons. Choices are stored as reader config ints (FreeDrawPenTool,
 * FreeDrawPenColor, FreeDrawPenWidth) and pushed to the page context and the reader view.
 * applyPenPaintProperties turns the stored tool, the stored width and the current color into the
 * stylus tool and paint. createInternal must run first, because it looks up every view and wires
 * the listeners that show, hide and the event handler rely on. show slides the bar in and replays
 * the saved tool and color; hide moves it off-screen at once.
 */
package com.evtania.app.pdf.viewer.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.base.view.compat.OnSwipeTouchListener;
import com.evtania.app.pdf.params.PDFSettings;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.PenConfigPopupApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.listener.OnColorSelectedCallback;
import com.evtania.app.pdf.viewer.listener.ViewDisallowTouchListener;
import com.evtania.app.pdf.viewer.page.PDFReader;
import com.evtania.app.pdf.viewer.page.RhPDFPageContext;
import com.evtania.app.pdf.viewer.page.ink.InkTool;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The DRAW_CONTROLLER sub view also serves as its own PenConfigPopupApi, since getPenSetupView
 * returns this instance.
 */
@Keep
public class PenConfigurationView extends SubView implements PenConfigPopupApi {

  private HorizontalScrollView mPenSetupRootView;
  private LinearLayout mPenSetupView;
  private LinearLayout mPenView;
  private LinearLayout mPencilView;
  private AppCompatImageButton mPenBtn;
  private AppCompatImageButton mPencilBtn;
  private ColorPicker mColorPicker;
  private PenColorViewAdapter mColorViewAdapter;
  private RecyclerView mPenColorSetupView;
  private PopupMenu mLinesPopupMenu;
  private AppCompatImageButton mPenLinePickBtn;
  private AppCompatImageButton mPenClearButton;
  private AppCompatImageButton mPenEraseButton;
  private AppCompatImageButton mPenColorPickButton;
  private View mPenColorPickLayout;
  /**
   * Set true only when the show animation ends and false in hide. While it is false, hide does
   * nothing.
   */
  private boolean mVisible;
  private NumberFormat mNumberFormat;
  /**
   * The erase on/off state; applyEraseButtonAction makes the icon and the reader tool follow it.
   */
  private boolean mEraseActivated;
  /**
   * Guards the picker button so a second tap cannot start another slide while one is running. It
   * is cleared in the animation end listeners.
   */
  private boolean mPickerInViewAnimation = false;

  /**
   * Erasing uses stylus tool 2. Turning it off sets tool 1 and then calls applyPenPaintProperties,
   * which picks tool 1 or 0 from the saved tool and re-applies the paint. The icon is updated even
   * when there is no reader view.
   */
  private void applyEraseButtonAction(boolean activated) {
    mEraseActivated = activated;
    PDFReader reader = this.reader.getReaderView();
    if (reader != null) {
      if (activated) {
        reader.setStylusViewTool(2);
      } else {
        reader.setStylusViewTool(1);
        applyPenPaintProperties();
      }
    }
    mPenEraseButton.setImageDrawable(ContextCompat.getDrawable(this.reader.getActivity(),
        activated ? R.drawable.mosdk_hc_eraser_active : R.drawable.mosdk_hc_eraser_white));
  }


  /**
   * Colors the tile of the saved tool (0 is the pen tile, any other value the pencil tile) with
   * the current color, so the active tool shows the pen color.
   */
  private void applyPenBgOnColorChanged() {
    LinearLayout penBgView = (reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenTool", 0) == 0) ? mPenView : mPencilView;
    RhPDFPageContext rhPageContext = reader.getPageContext();
    if (rhPageContext != null) {
      penBgView.setBackgroundColor(rhPageContext.getCurrentColor());
    }
  }

  /**
   * Does nothing without a reader view; requires a page context. FreeDrawPenTool 0 selects stylus tool 1, any
   * other value selects 0. With the default width 8 the paint gets round(8 / 3f) = round(2.67) =
   * 3.
   */
  private void applyPenPaintProperties() {
    PDFReader pdfReader = reader.getReaderView();
    if (pdfReader == null) {
      return;
    }
    if (reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenTool", 0) == 0) {
      pdfReader.setStylusViewTool(1);
    } else {
      pdfReader.setStylusViewTool(0);
    }
    int currentColor = reader.getPageContext().getCurrentColor();
    // the stored width is scaled down for the stylus paint
    int lineWidthVal = Math.round(getPresetLineVal() / 3f);
    pdfReader.setPenPaint(lineWidthVal, currentColor);
  }

  /**
   * Night mode replaces both theme colors with fixed night and canvas resources. The root, the
   * setup bar and the picker panel all get the same background. The method returns without change
   * before the root view exists or when there are no settings.
   */
  private void applyRootViewTheme() {
    if (mPenSetupRootView != null) {
      PDFSettings pdfSettings = reader.getSettings();
      if (pdfSettings != null) {
        int thumbBgColorId;
        int bgColorId;
        thumbBgColorId = getPrimaryDarkColor();
        bgColorId = getPrimaryControlColor();
        if (pdfSettings.isNightMode()) {
          thumbBgColorId = R.color.mosdk_pdf_viewer_night_mode_bg;
          bgColorId = R.color.mosdk_canvas;
        }
        int primaryColor = ContextCompat.getColor(getContext(), thumbBgColorId);
        int alpha128Primary = ContextCompat.getColor(getContext(), bgColorId);

        mPenSetupRootView.setBackgroundColor(alpha128Primary);
        mPenSetupView.setBackgroundColor(alpha128Primary);
        mPenColorPickLayout.setBackgroundColor(alpha128Primary);
      }
    }
  }

  /**
   * The picker's starting color comes from the config. A saved preset index of 0 or more is
   * resolved through the adapter. Otherwise a non-zero FreeDrawPenColorExt is used as a color
   * resource id. With nothing stored (index -1, ext 0), the color is Color.RED.
   */
  private void createPenColorPickSetupView() {
    mColorPicker = reader.findViewById(R.id.picker);
    SVBar svBar = reader.findViewById(R.id.svbar);
    OpacityBar opacityBar = reader.findViewById(R.id.opacitybar);
    SaturationBar saturationBar = reader.findViewById(R.id.saturationbar);
    ValueBar valueBar = reader.findViewById(R.id.valuebar);
    mColorPicker.addSVBar(svBar);
    mColorPicker.addOpacityBar(opacityBar);
    mColorPicker.addSaturationBar(saturationBar);
    mColorPicker.addValueBar(valueBar);

    int foundCountIndex = reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenColor", -1);
    int parsedColor;
    if (foundCountIndex < 0) {
      int extColor = reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenColorExt", 0);
      if (extColor == 0) {
        parsedColor = Color.RED;
      } else {
        parsedColor = ContextCompat.getColor(reader.getActivity(), extColor);
      }
    } else {
      int colorResId = PenColorViewAdapter.getColorByIndex(foundCountIndex);
      parsedColor = ContextCompat.getColor(reader.getActivity(), colorResId);
    }
    mColorPicker.setColor(parsedColor);
    // The old center color is set to the same value, so the picker opens showing no change.
    mColorPicker.setOldCenterColor(parsedColor);
    // Each picker change goes to setPenColor and then to the tile background. The picked color is
    // not written to the config, so it lives only in the page context and the reader paint.
    mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
      @Override
      public void onColorChanged(int color) {
        setPenColor(color);
        applyPenBgOnColorChanged();
      }
    });

    mPenColorPickButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is set before the branch, and whichever animation starts clears it again when
        // it ends.
        if (!mPickerInViewAnimation) {
          mPickerInViewAnimation = true;
          if (mPenColorPickLayout.getVisibility() == View.VISIBLE) {
            hideColorPicker();
          } else {
            showColorPicker();
          }
        }
      }
    });
  }

  /**
   * Sets up a horizontal preset color list that snaps its items to the start edge.
   */
  private void createPenColorSetupView() {
    mPenColorSetupView = mPenSetupView.findViewById(R.id.pen_color_view);
    mPenColorSetupView.setLayoutManager(new LinearLayoutManager(reader.getActivity(), LinearLayoutManager.HORIZONTAL,
        false));
    mColorViewAdapter = new PenColorViewAdapter();
    mPenColorSetupView.setAdapter(mColorViewAdapter);

    GravitySnapHelper gravitySnapHelper = new GravitySnapHelper(Gravity.START);
    gravitySnapHelper.attachToRecyclerView(mPenColorSetupView);
    mColorViewAdapter.setCallback(new OnColorSelectedCallback() {
      @Override
      public void onColorSelected(int index) {
        // Without a page context a tap does nothing at all, not even saving the index.
        RhPDFPageContext rhPageContext = reader.getPageContext();
        if (rhPageContext != null) {
          int selectedOptColorResId = PenColorViewAdapter.getColorByIndex(index);
          int parsedColor = ContextCompat.getColor(reader.getActivity(), selectedOptColorResId);
          rhPageContext.setPenColor(parsedColor);
          mColorPicker.setColor(parsedColor);
          // The index is saved, not the color, so loadPenConfigs and the picker setup can resolve
          // it again through PenColorViewAdapter.
          reader.putConfigInt("MOSDKUIConfigs.FreeDrawPenColor", index);

          // Choosing a preset always switches the ink tool to BRUSH, whichever tool tile is
          // highlighted.
          rhPageContext.setInkTool(InkTool.ToolType.BRUSH);
          mPenColorSetupView.smoothScrollToPosition(index);
          applyPenPaintProperties();
          applyPenBgOnColorChanged();
        }
      }
    });

    // Marks the saved preset after 200 ms; the value is -1 when no index has been saved.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        final int selectedColorIndex = reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenColor", -1);
        mColorViewAdapter.setSelectedColor(selectedColorIndex);
      }
    }, 200L);
  }

  private void createPenLineSetupView() {
    // The label shows the stored width divided by 10 as a percent with two decimals. For example,
    // the default width 8 gives 0.8, which formats as "80.00%" in an English locale.
    mNumberFormat = NumberFormat.getPercentInstance(Locale.getDefault());
    mNumberFormat.setMinimumFractionDigits(2);
    final TextView mPenLineVal = mPenSetupView.findViewById(R.id.pen_line_val);
    mPenLineVal.setText(mNumberFormat.format(getPresetLineVal() / 10f));

    mPenLinePickBtn = mPenSetupView.findViewById(R.id.pen_line_button);
    mLinesPopupMenu = new PopupMenu(reader.getActivity(), mPenLinePickBtn);
    mLinesPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Ids 1 to 4 set fixed widths of 5, 10, 15 and 20. Id 5 adds 5 and caps the result at 50,
        // so 48 becomes 53 and then 50. Id 6 subtracts 5 with a floor of 5, so 8 becomes 3 and
        // then 5. Any other id keeps the current width.
        int presetLineVal = getPresetLineVal();
        switch (item.getItemId()) {
          case 1: {
            presetLineVal = 5;
          }
          break;
          case 2: {
            presetLineVal = 10;
          }
          break;
          case 3: {
            presetLineVal = 15;
          }
          break;
          case 4: {
            presetLineVal = 20;
          }
          break;
          case 5: {
            presetLineVal += 5;
            presetLineVal = Math.min(50, presetLineVal);
          }
          break;
          case 6: {
            presetLineVal -= 5;
            presetLineVal = Math.max(5, presetLineVal);
          }
          break;
        }
        // The width is saved to the config even without a page context. The label then re-reads it
        // from the config, so it shows what was stored.
        RhPDFPageContext rhPageContext = reader.getPageContext();
        if (rhPageContext != null) {
          rhPageContext.setPenWidth(presetLineVal);
        }
        reader.putConfigInt("MOSDKUIConfigs.FreeDrawPenWidth", presetLineVal);
        applyPenPaintProperties();
        mPenLineVal.setText(mNumberFormat.format(getPresetLineVal() / 10f));
        return true;
      }
    });
    View.OnClickListener optShowWidthMenuItemsListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The menu is cleared and rebuilt on each open so items never pile up. Labels 0.5 to 2.0
        // match ids 1 to 4 on the /10 display scale, since 5 / 10 = 0.5.
        Menu menu = mLinesPopupMenu.getMenu();
        menu.clear();
        menu.add(Menu.FIRST, 1, 1, "0.5");
        menu.add(Menu.FIRST, 2, 2, "1.0");
        menu.add(Menu.FIRST, 3, 3, "1.5");
        menu.add(Menu.FIRST, 4, 4, "2.0");
        menu.add(Menu.FIRST, 5, 5, "\u589e\u52a0\u7b14\u5bbd / +");
        menu.add(Menu.FIRST, 6, 6, "\u51cf\u5c0f\u7b14\u5bbd / -");
        menu.add(Menu.FIRST, 7, 7, "\u9884\u8bbe\u7684\u7b14\u5bbd");
        mLinesPopupMenu.show();
      }
    };
    // The label, the width button and the bar background all open the same width menu.
    mPenLineVal.setOnClickListener(optShowWidthMenuItemsListener);
    mPenLinePickBtn.setOnClickListener(optShowWidthMenuItemsListener);
    mPenSetupView.setOnClickListener(optShowWidthMenuItemsListener);
  }

  private void createPenToolSetupView() {
    mPenBtn = mPenSetupView.findViewById(R.id.mosdk_pen);
    mPencilBtn = mPenSetupView.findViewById(R.id.mosdk_pencil);
    mPenView = mPenSetupView.findViewById(R.id.mosdk_pen_wrapper);
    mPencilView = mPenSetupView.findViewById(R.id.mosdk_pencil_wrapper);

    // The pen tile gets the current color, the ink tool becomes LINEAR, the stylus tool is set to
    // 1 and the tool is stored as 0. applyPenPaintProperties then reads that stored 0 and sets the
    // same stylus tool with the current paint.
    View.OnClickListener optPenClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        RhPDFPageContext rhPageContext = reader.getPageContext();
        if (rhPageContext != null) {
          final int penColor = rhPageContext.getCurrentColor();
          mPenView.setBackgroundColor(penColor);
          // The other tile is reset to transparent so that only one tile is highlighted.
          mPencilView.setBackgroundResource(R.color.mosdk_transparent_view_bg);
          rhPageContext.setInkTool(InkTool.ToolType.LINEAR);
        }
        PDFReader reader = PenConfigurationView.this.reader.getReaderView();
        if (reader != null) {
          reader.setStylusViewTool(1);
        }
        PenConfigurationView.this.reader.putConfigInt("MOSDKUIConfigs.FreeDrawPenTool", 0);
        applyPenPaintProperties();
      }
    };
    mPenView.setOnClickListener(optPenClickListener);
    mPenBtn.setOnClickListener(optPenClickListener);


    // The pencil handler mirrors the pen handler: it sets ink tool BRUSH and stylus tool 0, and
    // stores 1.
    View.OnClickListener optPencilClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPenView.setBackgroundResource(R.color.mosdk_transparent_view_bg);
        RhPDFPageContext rhPageContext = reader.getPageContext();
        if (rhPageContext != null) {
          final int penColor = rhPageContext.getCurrentColor();
          mPencilView.setBackgroundColor(penColor);
          rhPageContext.setInkTool(InkTool.ToolType.BRUSH);
        }
        PDFReader reader = PenConfigurationView.this.reader.getReaderView();
        if (reader != null) {
          reader.setStylusViewTool(0);
        }
        PenConfigurationView.this.reader.putConfigInt("MOSDKUIConfigs.FreeDrawPenTool", 1);
        applyPenPaintProperties();
      }
    };
    mPencilView.setOnClickListener(optPencilClickListener);
    mPencilBtn.setOnClickListener(optPencilClickListener);
  }

  /**
   * Returns 8 when no width has been stored.
   */
  private int getPresetLineVal() {
    return reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenWidth", 8);
  }

  /**
   * The panel slides left by its own width while fading out. It is set to gone and the animation
   * flag is released only when the slide ends.
   */
  private void hideColorPicker() {
    mPenColorPickLayout.animate().alpha(0f).translationX(-mPenColorPickLayout.getWidth())
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            visibilityGone(mPenColorPickLayout);
            mPickerInViewAnimation = false;
          }
        })
        .start();
  }

  private boolean isColorPickerVisible() {
    return mPenColorPickLayout.getVisibility() == View.VISIBLE;
  }

  private void loadPenConfigs() {
    // re-select the saved tool once the bar is shown
    final View clickTarget = (reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenTool", 0) == 0) ? mPenBtn : mPencilBtn;
    clickTarget.postDelayed(new Runnable() {
      @Override
      public void run() {
        clickTarget.performClick();
      }
    }, 200L);

    final int selectedColorIndex = reader.getConfigInt("MOSDKUIConfigs.FreeDrawPenColor", -1);
    // A saved preset index of -1 skips marking and scrolling. The scroll waits 500 ms, longer than
    // the 200 ms click above.
    if (selectedColorIndex >= 0) {
      mColorViewAdapter.setSelectedColor(selectedColorIndex);
      mPenColorSetupView.postDelayed(new Runnable() {
        @Override
        public void run() {
          mPenColorSetupView.smoothScrollToPosition(selectedColorIndex);
        }
      }, 500L);
    }
  }

  /**
   * The panel is made visible first and then animated from the offset and zero alpha that hide set
   * back to its place. A panel that is already visible is left untouched.
   */
  private void showColorPicker() {
    if (mPenColorPickLayout.getVisibility() != View.VISIBLE) {
      visibilityShow(mPenColorPickLayout);
      mPenColorPickLayout.animate().alpha(1.0f).translationX(0f)
          .setDuration(300)
          .setInterpolator(new DecelerateInterpolator())
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              mPickerInViewAnimation = false;
            }
          })
          .start();
    }
  }

  /**
   * Opens the width menu by reusing the width button's click listener.
   */
  private void showPenWidthList() {
    mPenLinePickBtn.performClick();
  }

  public PenConfigurationView(RhPDFReaderApi reader) {
    super(reader);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  protected void createInternal() {
    // Every view field is looked up here, before the create helpers run, because they read
    // mPenSetupView, mPenColorPickButton and mPenColorPickLayout.
    mPenSetupRootView = reader.findViewById(R.id.pen_options_layout_container);

    mPenSetupView = reader.findViewById(R.id.pen_options_layout);

    ImageButton penSetupCloseButton = mPenSetupView.findViewById(R.id.pen_close_btn);
    mPenClearButton = mPenSetupView.findViewById(R.id.pen_clear_button);
    mPenColorPickButton = mPenSetupView.findViewById(R.id.mosdk_color_picker);
    mPenColorPickLayout = reader.findViewById(R.id.cpv_color_root_view);
    // Swiping left on the picker panel closes it, the same way the close button does.
    mPenColorPickLayout.setOnTouchListener(new OnSwipeTouchListener(this.reader.getActivity()) {
      @Override
      public boolean onSwipeLeft() {
        hideColorPicker();
        return true;
      }
    });
    // The close button works in two stages. When the picker is open, the first press only closes
    // it. Otherwise it turns ink off on the reader view and hides the options bar.
    penSetupCloseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isColorPickerVisible()) {
          hideColorPicker();
        } else {
          PDFReader readerView = reader.getReaderView();
          if (readerView != null) {
            readerView.setInkEnabled(false);
          }
          reader.hideOptionsBar();
        }
      }
    });
    mPenClearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PDFReader readerView = reader.getReaderView();
        // After clearing, paint is re-applied; erase mode is reset in the flag, icon and reader
        // tool.
        if (readerView != null) {
          readerView.clearAnnotations();
          applyPenPaintProperties();
        }
        if (mEraseActivated) {
          applyEraseButtonAction(false);
        }
      }
    });
    mPenSetupView.setOnTouchListener(new ViewDisallowTouchListener());

    createPenColorPickSetupView();
    createPenColorSetupView();
    createPenToolSetupView();
    createPenLineSetupView();
    createPenEraserView();

    // mVisible starts false, so hide returns without change here. The explicit GONE below is what
    // keeps the root closed after creation.
    hide();
    applyRootViewTheme();

    mPenSetupRootView.setVisibility(View.GONE);

    // A divider missing from the layout is skipped by the null check. In night mode dividers use
    // the alpha canvas color, otherwise the primary dark color.
    int[] dividerIds = new int[]{
        R.id.divider_0, R.id.divider_1, R.id.divider_2,
        R.id.divider_3, R.id.divider_4
    };
    boolean nightModeEnabled = reader.isNightModeEnabled();
    int dividerBgColor;
    for (int dividerId : dividerIds) {
      View dividerView = mPenSetupView.findViewById(dividerId);
      if (dividerView != null) {
        if (nightModeEnabled) {
          dividerBgColor = ContextCompat.getColor(dividerView.getContext(), R.color.mosdk_canvas_alpha100);
        } else {
          dividerBgColor = ContextCompat.getColor(dividerView.getContext(),
              getPrimaryDarkColor());
        }
        dividerView.setBackgroundColor(dividerBgColor);
      }
    }
  }

  @Override
  public void createPenEraserView() {
    // The erase state comes from mEraseActivated. The tag is only set to false here and in
    // resetPenEraserMode.
    mPenEraseButton = mPenSetupView.findViewById(R.id.pen_erase_button);
    mPenEraseButton.setTag(false);
    mPenEraseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyEraseButtonAction(!mEraseActivated);
      }
    });
  }

  @Override
  @NonNull
  public SubViewType getViewType() {
    return SubViewType.DRAW_CONTROLLER;
  }

  @Override
  public void handleInternalEvent(@Nullable String eventCode, Bundle extras) {
    super.handleInternalEvent(eventCode, extras);
    // Events that arrive with null extras are ignored, even when the code matches.
    if (extras != null) {
      if ("InternalEvent.OptShowPenColorChooser".equals(eventCode)) {
        showColorPicker();
      } else if ("InternalEvent.OptShowPenWidthChooser".equals(eventCode)) {
        // Opens the width menu, then re-applies the paint from the stored width and current color.
        showPenWidthList();
        applyPenPaintProperties();
      }
    }
  }

  @Override
  public void hide() {
    // Moves the bar up by its own height and the picker left by its own width at zero alpha. This
    // sets the start positions that show and showColorPicker animate from, with no animation here.
    if (mVisible) {
      mPenSetupView.setTranslationY(-mPenSetupView.getHeight());
      mPenColorPickLayout.setTranslationX(-mPenColorPickLayout.getWidth());
      mPenColorPickLayout.setAlpha(0f);
      visibilityGone(mPenSetupRootView, mPenSetupView, mPenColorPickLayout);
      mVisible = false;
    }
  }

  @Override
  public boolean isVisible() {
    return mVisible;
  }

  @Override
  public void destroy() {

  }

  @Override
  public void resetPenEraserMode() {
    if (mEraseActivated) {
      applyEraseButtonAction(false);
    }
    // The tag and icon are reset even when erasing was already off.
    mPenEraseButton.setTag(false);
    mPenEraseButton.setImageDrawable(ContextCompat.getDrawable(reader.getActivity(), R.drawable.mosdk_hc_eraser_white));
  }

  /**
   * Like applyPenPaintProperties, the paint gets the stored width divided by 3.
   */
  public void setPenColor(int color) {
    // The color is not written to the config. The reader paint is updated even when there is no
    // page context.
    RhPDFPageContext rhPageContext = reader.getPageContext();
    if (rhPageContext != null) {
      rhPageContext.setPenColor(color);
    }
    PDFReader pdfReader = reader.getReaderView();
    if (pdfReader != null) {
      pdfReader.setPenPaint(Math.round(getPresetLineVal() / 3f), color);
    }
  }

  /**
   * Stores the width only in the config, unlike the menu path, which also sets it on the page
   * context.
   */
  public void setPenWidth(int w) {
    reader.putConfigInt("MOSDKUIConfigs.FreeDrawPenWidth", w);
    applyPenPaintProperties();
  }

  @Override
  public void show() {
    // The theme is re-applied on each show, so a change to night mode takes effect.
    applyRootViewTheme();
    visibilityShow(mPenSetupRootView, mPenSetupView);
    mPenSetupView.animate().translationY(0f).setDuration(300).setInterpolator(new DecelerateInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          // mVisible turns true only at the end of the slide, so a hide during the slide does
          // nothing.
          @Override
          public void onAnimationEnd(Animator animation) {
            mVisible = true;
          }

          @Override
          public void onAnimationStart(Animator animation) {
            // The saved tool and color are replayed when the slide starts, and the clear button is
            // made visible.
            loadPenConfigs();
            visibilityShow(mPenClearButton);
          }
        })
        .start();
  }

  @Override
  public void togglePenEraser() {
    // Flips erase mode based on mEraseActivated.
    applyEraseButtonAction(!mEraseActivated);
  }

  @Override
  public void togglePenEraser(boolean active) {
    // Sets erase mode to the given state; passing the current state re-applies the tool and the
    // icon.
    applyEraseButtonAction(active);
  }

  @NonNull
  @Override
  public PenConfigurationView getPenSetupView() {
    return this;
  }
}
