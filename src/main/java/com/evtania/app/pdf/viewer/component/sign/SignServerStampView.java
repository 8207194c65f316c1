/*
 * Shows a panel in the PDF reader for placing a sign-server stamp on the open document. The steps
 * run in order: show() puts the panel in a loading state, onLoadStamps fills the stamp list,
 * selecting a stamp asks for its password, and onStampPasswordSet opens the options screen. The
 * done button then either submits at once (paging stamps) or first waits for the user to mark a
 * spot on the page, after which the location-done button submits. mAddStampVariables holds the
 * request as these steps build it up, and hide() or a cancelled password clears it. The server
 * task's callbacks hop back to the main thread to reload the signed output file.
 */
package com.evtania.app.pdf.viewer.component.sign;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtania.app.R;
import com.evtania.app.base.view.compat.AppCompatAlertDialog;
import com.evtania.app.base.view.compat.divider.LinearDividerItemDecoration;
import com.evtania.app.pdf.viewer.RhPDFReaderApi;
import com.evtania.app.pdf.viewer.api.SubView;
import com.evtania.app.pdf.viewer.listener.ViewDisallowTouchListener;
import com.evtania.app.pdf.viewer.page.PDFReader;
import com.evtania.app.pdf.viewer.page.RhPDFPageViewType;
import com.evtania.app.pdf.viewer.page.model.RawSignature;
import com.evtania.app.signserver.AddStampVariables;
import com.evtania.app.signserver.NtkoSignServerAddStampCallback;
import com.evtania.app.signserver.NtkoSignServerAddStampTask;
import com.evtania.app.signserver.NtkoSignServerStampSelectCallback;
import com.evtania.app.signserver.NtkoSignServerStampsViewAdapter;
import com.evtania.app.signserver.StampPagePosition;
import com.evtania.app.signserver.StampPasswordHandler;
import com.evtania.app.signserver.StampStyle;
import com.evtania.app.signserver.StampType;
import com.evtania.app.support.RhLogger;
import com.evtania.app.support.SignServer;
import com.evtania.app.support.appcompat.Credentials;
import com.evtania.app.support.appcompat.SignServerRegisteredStamp;
import com.evtania.app.utils.ScreenUtils;
import com.evtania.app.utils.UIHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Implements the stamp select callback so the list adapter and the password handler can report
 * back to this panel.
 */
@Keep
public class SignServerStampView extends BaseDigitalSignView implements NtkoSignServerStampSelectCallback {

    private LinearLayout mSignServerStampView;
    private RecyclerView mSignServerStampList;
    private ScrollView mSignServerStampOptionsScrollView;
    private LinearLayout mSignServerStampSetupView;
    private LinearLayout mSignServerStampPagedStyleView;
    private LinearLayout mSignServerStampPagedPositionView;
    private TextView mSignServerStampTitleView;
    private AppCompatImageButton mSignServerStampExit;
    private AppCompatImageButton mSignServerStampGoBack;
    private AppCompatButton mSignServerStampLocationDone;
    private ProgressBar mSignServerLoginProgress;
    private RadioButton mSignServerStampTypeNormal;
    private RadioButton mSignServerStampTypePaged;
    private CheckBox mSignServerStampTypeNormalChecked;
    private RadioButton mSignServerStampStyleSinglePaged;
    private RadioButton mSignServerStampStyleDoublePaged;
    private RadioButton mSignServerStampPositionTop;
    private RadioButton mSignServerStampPositionMiddle;
    private RadioButton mSignServerStampPositionBottom;

    /**
     * Created fresh on each stamp selection, then filled in by later steps with the password,
     * type, style, position, page index, file and coordinate. Null means no stamp is in progress,
     * and the submit paths check for that before doing anything.
     */
    private AddStampVariables mAddStampVariables;
    /**
     * Kept so that a new submission or hide() can cancel a task that is still running before
     * another one starts.
     */
    private NtkoSignServerAddStampTask mSignServerAddStampTask;

    public SignServerStampView(RhPDFReaderApi reader) {
        super(reader);
    }

    @Override
    public void destroy() {

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void createInternal() {
        mSignServerStampView = reader.findViewById(R.id.sign_server_stamp_view);
        mSignServerStampSetupView = reader.findViewById(R.id.stamp_setup);
        mSignServerStampTypeNormal = reader.findViewById(R.id.stamp_normal);
        mSignServerStampTypePaged = reader.findViewById(R.id.stamp_paged);
        mSignServerStampTypeNormalChecked = reader.findViewById(R.id.stamp_normal_checked);
        mSignServerStampPagedStyleView = reader.findViewById(R.id.stamp_paged_style);
        mSignServerStampPagedPositionView = reader.findViewById(R.id.stamp_paged_position);
        mSignServerStampOptionsScrollView = reader.findViewById(R.id.stamp_option_container);
        mSignServerStampStyleSinglePaged = reader.findViewById(R.id.stamp_style_single_paged);
        mSignServerStampStyleDoublePaged = reader.findViewById(R.id.stamp_style_double_paged);
        mSignServerStampPositionTop = reader.findViewById(R.id.mosdk_stamp_position_top);
        mSignServerStampPositionMiddle = reader.findViewById(R.id.mosdk_stamp_position_middle);
        mSignServerStampPositionBottom = reader.findViewById(R.id.mosdk_stamp_position_bottom);

        // toolbar
        mSignServerStampGoBack = mSignServerStampView.findViewById(R.id.sign_server_stamp_toolbar_goback);
        mSignServerStampExit = mSignServerStampView.findViewById(R.id.close_stamp_view);
        mSignServerStampLocationDone = mSignServerStampView.findViewById(R.id.stamp_location_done);
        mSignServerStampTitleView = mSignServerStampView.findViewById(R.id.sign_server_stamp_toolbar_title);
        mSignServerStampList = mSignServerStampView.findViewById(R.id.sign_server_stamp_list);


        mSignServerLoginProgress = mSignServerStampView.findViewById(R.id.login_sign_server_progress);
        visibilityShow(mSignServerLoginProgress);
        visibilityGone(mSignServerStampList);

        // Returns from the options screen to the stamp list, using the same title that
        // onLoadStamps sets. Every option is reset to its default: normal type, checkbox off,
        // single paged style, top position.
        mSignServerStampGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignServerStampTitleView.setText("电子印章列表");
                visibilityShow(mSignServerStampExit, mSignServerStampList, mSignServerStampTitleView, mSignServerStampTypeNormalChecked);
                visibilityGone(mSignServerStampGoBack, mSignServerStampSetupView, mSignServerStampLocationDone, mSignServerStampPagedStyleView, mSignServerStampPagedPositionView);

                mSignServerStampStyleDoublePaged.setChecked(false);
                mSignServerStampStyleSinglePaged.setChecked(true);

                mSignServerStampTypeNormalChecked.setChecked(false);
                mSignServerStampTypePaged.setChecked(false);
                mSignServerStampTypeNormal.setChecked(true);

                mSignServerStampPositionTop.setChecked(true);
                mSignServerStampPositionMiddle.setChecked(false);
                mSignServerStampPositionBottom.setChecked(false);
            }
        });

        mSignServerStampExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reader.setPageViewType(RhPDFPageViewType.VIEW);
            }
        });
        // Turns the radio states into a stamp request. Paged with double and bottom gives PAGING,
        // DOUBLE_PAGED and BOTTOM, and goes straight to the server because no page location is
        // needed. Normal with the checkbox on gives CHECKED, a null style and MIDDLE, and the user
        // must then mark a location.
        mSignServerStampView.findViewById(R.id.action_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StampType stampType = null;
                StampStyle stampStyle = null;
                // For the normal and checked types this default is never changed, since their
                // branch sets no position.
                StampPagePosition pagePosition = StampPagePosition.MIDDLE;

                if (mSignServerStampTypeNormal.isChecked()) {
                    if (mSignServerStampTypeNormalChecked.isChecked()) {
                        stampType = StampType.CHECKED;
                    } else {
                        stampType = StampType.NORMAL;
                    }
                } else {
                    stampType = StampType.PAGING;
                    if (mSignServerStampStyleSinglePaged.isChecked()) {
                        stampStyle = StampStyle.SINGLE_PAGED;
                    } else {
                        stampStyle = StampStyle.DOUBLE_PAGED;
                    }
                    // When neither top nor middle is checked, bottom is taken.
                    if (mSignServerStampPositionTop.isChecked()) {
                        pagePosition = StampPagePosition.TOP;
                    } else if (mSignServerStampPositionMiddle.isChecked()) {
                        pagePosition = StampPagePosition.MIDDLE;
                    } else {
                        pagePosition = StampPagePosition.BOTTOM;
                    }
                }

                if (StampType.PAGING.equals(stampType)) {
                    postAddStampToDocumentFile(stampType, stampStyle, pagePosition);
                } else {
                    postAddStampToDocumentViewer(stampType, stampStyle, pagePosition);
                }
            }
        });
        // This button is shown only by postAddStampToDocumentViewer, so it is pressed after the
        // user has marked a location on the page.
        mSignServerStampLocationDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAddStampToDocumentFile();
            }
        });

        // The two type radios switch which options are visible: style and position only for
        // paging, the checked box only for normal.
        mSignServerStampTypeNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    visibilityGone(mSignServerStampPagedStyleView, mSignServerStampPagedPositionView);
                    visibilityShow(mSignServerStampTypeNormalChecked);
                }
            }
        });
        mSignServerStampTypePaged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    visibilityShow(mSignServerStampPagedStyleView, mSignServerStampPagedPositionView);
                    visibilityGone(mSignServerStampTypeNormalChecked);
                }
            }
        });

        mSignServerStampView.setOnTouchListener(new ViewDisallowTouchListener());
    }

    /**
     * Paging path: stores the options and submits at once. It does nothing when no stamp has been
     * selected.
     */
    private void postAddStampToDocumentFile(StampType stampType, StampStyle stampStyle, StampPagePosition pagePosition) {
        if (mAddStampVariables != null && mAddStampVariables.getStamp() != null) {
            mAddStampVariables.setType(stampType);
            mAddStampVariables.setStyle(stampStyle);
            mAddStampVariables.setPagePosition(pagePosition);

            postAddStampToDocumentFile();
        }
    }

    /**
     * Non-paging path: stores the options, then hides the options and title and shows only the
     * location-done button so the user can mark the page. An invalid selection returns to view
     * mode with a message.
     */
    private void postAddStampToDocumentViewer(StampType stampType, StampStyle stampStyle, StampPagePosition pagePosition) {
        if (mAddStampVariables != null && mAddStampVariables.getStamp() != null) {
            mAddStampVariables.setType(stampType);
            mAddStampVariables.setStyle(stampStyle);
            mAddStampVariables.setPagePosition(pagePosition);

            visibilityShow(mSignServerStampLocationDone);
            visibilityGone(mSignServerStampExit, mSignServerStampOptionsScrollView, mSignServerStampTitleView);
        } else {
            reader.setPageViewType(RhPDFPageViewType.VIEW);
            reader.showMessage("选择的电子印章无效");
        }
    }

    /**
     * Finishes the request and starts the server task. It needs both a selection and the base
     * class credentials, and it returns silently if either is missing. Any earlier task is
     * cancelled first, so at most one task runs at a time.
     */
    private void postAddStampToDocumentFile() {
        if (mAddStampVariables == null || mSignServerCredentials == null) {
            return;
        }

        if (mSignServerAddStampTask != null) {
            mSignServerAddStampTask.cancel(true);
            mSignServerAddStampTask = null;
        }

        PDFReader readerView = reader.getReaderView();
        if (readerView == null) {
            return;
        }
        StampType type = mAddStampVariables.getType();
        // Only the first raw page widget is used; it supplies both the page index and the
        // placement bounds.
        List<RawSignature> rawSignatures = readerView.getRawPageWidget();
        boolean hasWidget = rawSignatures != null && !rawSignatures.isEmpty();
        // Non-paging stamps need a marked widget, so without one the user gets a prompt and the
        // panel stays open. Paging stamps go on without one.
        if (!hasWidget && !StampType.PAGING.equals(type)) {
            reader.showMessage("请在页面上选择盖章位置");
            return;
        }

        RawSignature rawSignature = hasWidget ? rawSignatures.get(0) : null;
        if (rawSignature != null) {
            mAddStampVariables.setPageIndex(rawSignature.getPageIndex());
        }
        // The task receives the current document path wrapped as a File.
        mAddStampVariables.setFile(new File(reader.getDocumentFile()));

        RectF bounds = rawSignature != null ? rawSignature.getBounds() : null;
        if (!StampType.PAGING.equals(type)) {
            if (bounds == null) {
                reader.showMessage("请在页面上选择盖章位置");
                return;
            }
            // The coordinate is the widget's top-left corner truncated to int; for example, left
            // 120.7 and top 55.2 become (120, 55). It is set only while the page bitmap exists and
            // is not recycled.
            Bitmap pageBitmap = reader.getPageContext().getPageBitmap();
            if (pageBitmap != null && !pageBitmap.isRecycled()) {
                Point cof = new Point((int) bounds.left, (int) bounds.top);
                mAddStampVariables.setCoordinate(cof);
            }
        }

        // hide() clears mAddStampVariables only when its animation ends, in a later main-thread
        // callback. By then executeOnExecutor below has already received the object.
        hide();

        reader.showLoading();

        SignServer signServer = getSettings().getSignServer();
        // A server address must pass URLUtil.isValidUrl before any task is created.
        if (signServer == null || !URLUtil.isValidUrl(signServer.getServerAddress())) {
            return;
        }

        String signServerAndroidAPI = signServer.getServerAddress();
        // The task is built from the server address and the login taken from the credentials.
        NtkoSignServerAddStampTask task = new NtkoSignServerAddStampTask(signServerAndroidAPI, mSignServerCredentials.getLogin(), new NtkoSignServerAddStampCallback() {
            @Override
            public void onStampFailed(final Throwable t) {
                // Each callback posts to the main looper first, so it can touch the reader UI from
                // whatever thread the task reports on.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reader.hideLoading();
                        reader.setPageViewType(RhPDFPageViewType.VIEW);
                        reader.showMessage("签署文档失败: " + t.getMessage());
                        RhLogger.e("签署文档失败", t);
                    }
                });

            }

            @Override
            public void onStampAdded(final File output) {
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the document as modified at the output path, returns to view mode,
                        // and reloads from the signed output with the SIGN reload type.
                        reader.setModified(output.getAbsolutePath());
                        reader.hideLoading();
                        reader.setPageViewType(RhPDFPageViewType.VIEW);
                        reader.showMessage("文档已签署");

                        reader.reloadDocument(output, RhPDFReaderApi.ReloadType.SIGN);
                    }
                });
            }
        });
        mSignServerAddStampTask = task;
        // Runs on the thread pool executor, with the request object as its single parameter.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mAddStampVariables);
    }

    @Override
    public void doLoginSignServer(Activity context, Credentials credentials) {
        // Here this only switches the panel to its login loading state; the context and
        // credentials are not used.
        showSignServerStampListLoadingView("登录到印章服务器");
    }

    @Override
    public SubView.SubViewType getViewType() {
        return SubView.SubViewType.STAMP_CONTROLLER;
    }

    @Override
    public void hide() {
        // Cancels any running task, then slides the panel down by its own height while fading it
        // out. When the animation ends it restores the panel's state.
        super.hide();

        if (mSignServerAddStampTask != null) {
            mSignServerAddStampTask.cancel(true);
            mSignServerAddStampTask = null;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mSignServerStampView.animate().alpha(0).translationY(mSignServerStampView.getHeight()).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha and translation are put back so the next show() does not start
                        // faded or shifted.
                        mSignServerStampView.setAlpha(1);
                        mSignServerStampView.setTranslationY(0);

                        // Resets visibility to the starting toolbar layout and drops the
                        // in-progress selection.
                        visibilityGone(mSignServerStampView, mSignServerLoginProgress,
                                mSignServerStampList, mSignServerStampSetupView,
                                mSignServerStampGoBack, mSignServerStampLocationDone);

                        visibilityShow(mSignServerStampExit, mSignServerStampTitleView);

                        mAddStampVariables = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
            }
        });
    }


    @Override
    public boolean isVisible() {
        // Counts as visible only once the panel has been created and is VISIBLE.
        return null != mSignServerStampView && View.VISIBLE == mSignServerStampView.getVisibility();
    }

    @Override
    public void onLoadStamps(final List<SignServerRegisteredStamp> signServerStamps, Map<String, List<String>> requestHeaders) {
        super.onLoadStamps(signServerStamps, requestHeaders);
        // The UI work is posted to the UI thread so this callback can safely arrive from another
        // thread.
        reader.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Screens narrower than 412dp get a fixed panel width of 390dp converted to
                // pixels; a 360dp screen, for example, gets a 390dp panel.
                if (UIHelper.convertPxToDp(ScreenUtils.getScreenWidth()) < 412) {// narrow screens get a fixed panel width
                    mSignServerStampView.getLayoutParams().width = UIHelper.convertDpToPx(390);
                }
                mSignServerStampTitleView.setText("电子印章列表");
                visibilityGone(mSignServerLoginProgress);
                visibilityShow(mSignServerStampList);

                Activity activity = reader.getActivity();
                mSignServerStampList.setLayoutManager(new LinearLayoutManager(activity));

                LinearDividerItemDecoration itemDecoration = new LinearDividerItemDecoration(ContextCompat.getColor(activity, R.color.mosdk_digital_signature_info_border), 1);
                // The divider is added only once, so reloading the stamp list does not stack
                // dividers.
                if (mSignServerStampList.getItemDecorationCount() == 0) {
                    mSignServerStampList.addItemDecoration(itemDecoration);
                }
                // The adapter reports taps back through onSelectSignServerStamp on this panel.
                mSignServerStampList.setAdapter(new NtkoSignServerStampsViewAdapter(signServerStamps, SignServerStampView.this));

            }
        });
    }

    @Override
    public void onLoginSignServerCanceled() {
        reader.setPageViewType(RhPDFPageViewType.VIEW);
    }

    @Override
    public void onSelectSignServerStamp(SignServerRegisteredStamp stamp) {
        // Each selection replaces any earlier request, so options from a previous stamp are
        // dropped.
        mAddStampVariables = new AddStampVariables();
        mAddStampVariables.setStamp(stamp);
        if (stamp != null) {
            Bitmap signImage = stamp.decodeSignImage();
            // The decoded stamp image is handed to the page context before the password dialog
            // opens. The dialog's handler then calls onStampPasswordSet or
            // onStampPasswordCanceled.
            reader.getPageContext().setStampImage(signImage);
            AppCompatAlertDialog.showPasswordDialog(reader.getActivity(), "请输入电子印章的密码", null, new StampPasswordHandler(SignServerStampView.this));
        } else {
            reader.setPageViewType(RhPDFPageViewType.VIEW);
            reader.showMessage("请重新选择印章");
        }
    }

    @Override
    public void onStampPasswordCanceled() {
        mAddStampVariables = null;
    }

    @Override
    public void onStampPasswordSet(String password) {
        // Moves to the options screen and stores the password. This relies on mAddStampVariables
        // having been created by the selection that opened the dialog.
        mSignServerStampTitleView.setText("电子印章签章设定");
        visibilityShow(mSignServerStampExit, mSignServerStampGoBack, mSignServerStampTitleView, mSignServerStampSetupView, mSignServerStampOptionsScrollView);
        visibilityGone(mSignServerStampList, mSignServerStampLocationDone);
        mAddStampVariables.setPassword(password);
    }

    @Override
    public void show() {
        // After the base show, the panel goes into the loading state; the list appears only when
        // onLoadStamps runs.
        super.show();
        showSignServerStampListLoadingView("登录到印章服务器");
    }

    private void showSignServerStampListLoadingView(final String title) {
        // The panel update is posted to the UI thread because callers such as doLoginSignServer
        // may not be on it.
        reader.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSignServerStampTitleView.setText(title);
                visibilityShow(mSignServerStampView, mSignServerLoginProgress);
                visibilityGone(mSignServerStampList);
            }
        });
    }


}
