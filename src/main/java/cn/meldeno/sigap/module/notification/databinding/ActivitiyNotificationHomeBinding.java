/*
 * Binds the notification home screen layout to typed fields so callers can reach its views without
 * repeated lookups. There are two ways in: inflate builds the layout and hands the new root to
 * bind, or a caller passes an already inflated root straight to bind. bind looks up sixteen views
 * by ID beneath a ConstraintLayout root. Only when all sixteen are found does it build an
 * instance, whose fields stay fixed for its lifetime, and getRoot returns that root for callers
 * that need the top-level view.
 */
package cn.meldeno.sigap.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.meldeno.sigap.module.notification.R;

import com.angcyo.tablayout.DslTabLayout;

/**
 * Holds one final reference per bound view; the root is kept private and reached only through
 * getRoot, as the ViewBinding interface requires.
 */
public final class ActivitiyNotificationHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnAll, btnRead and btnUnread are containers, each paired with a Line view and a Text view
   * found by matching IDs; all nine are required and are bound the same way.
   */
  @NonNull
  public final LinearLayout btnAll;

  @NonNull
  public final View btnAllLine;

  @NonNull
  public final TextView btnAllText;

  @NonNull
  public final LinearLayout btnRead;

  @NonNull
  public final View btnReadLine;

  @NonNull
  public final TextView btnReadText;

  @NonNull
  public final LinearLayout btnUnread;

  @NonNull
  public final View btnUnreadLine;

  @NonNull
  public final TextView btnUnreadText;

  /**
   * Bound from the iv_back ID; several fields below are likewise named differently from their
   * layout IDs, so search by ID when editing the layout.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Comes from the layoutClearUnRead ID, typed as the AppCompat LinearLayoutCompat rather than the
   * platform LinearLayout used by the button containers.
   */
  @NonNull
  public final LinearLayoutCompat clearUnReadLayout;

  @NonNull
  public final ConstraintLayout titleBarLayout;

  @NonNull
  public final LinearLayout readButtonContainer;

  @NonNull
  public final View readButtonLine;

  /**
   * A DslTabLayout from the com.angcyo.tablayout library, bound from the tabLayout ID; the
   * ViewPager2 below comes from vpContent.
   */
  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 contentPager;

  /**
   * Private, so instances come only from bind after every view has been found non-null; the
   * arguments are stored as given, with no further checks.
   */
  private ActivitiyNotificationHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnAll, @NonNull View btnAllLine, @NonNull TextView btnAllText,
      @NonNull LinearLayout btnRead, @NonNull View btnReadLine, @NonNull TextView btnReadText,
      @NonNull LinearLayout btnUnread, @NonNull View btnUnreadLine, @NonNull TextView btnUnreadText,
      @NonNull AppCompatImageView backIcon, @NonNull LinearLayoutCompat clearUnReadLayout,
      @NonNull ConstraintLayout titleBarLayout, @NonNull LinearLayout readButtonContainer,
      @NonNull View readButtonLine, @NonNull DslTabLayout tabLayout,
      @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnAllLine = btnAllLine;
    this.btnAllText = btnAllText;
    this.btnRead = btnRead;
    this.btnReadLine = btnReadLine;
    this.btnReadText = btnReadText;
    this.btnUnread = btnUnread;
    this.btnUnreadLine = btnUnreadLine;
    this.btnUnreadText = btnUnreadText;
    this.backIcon = backIcon;
    this.clearUnReadLayout = clearUnReadLayout;
    this.titleBarLayout = titleBarLayout;
    this.readButtonContainer = readButtonContainer;
    this.readButtonLine = readButtonLine;
    this.tabLayout = tabLayout;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build layout params for the root,
   * and the root stays detached.
   */
  @NonNull
  public static ActivitiyNotificationHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiyNotificationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root, but
    // attachment is always false here and is done by hand below, because inflating with attach
    // true would return the parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.activitiy_notification_home, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses findViewById, which searches rootView and its descendants. rootView itself
   * must be a ConstraintLayout, or the cast when building the instance throws ClassCastException.
   */
  @NonNull
  public static ActivitiyNotificationHomeBinding bind(@NonNull View rootView) {
    // Every view is required; the first one missing breaks out and its ID is reported.
    int id;
    // id holds the ID most recently looked up, so after a break it names the view that was absent.
    // For example, if btn_read_line and vpContent are both missing, the search stops at
    // btn_read_line, and only that name is reported.
    missingId: {
      id = R.id.btn_all;
      LinearLayout btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_all_line;
      View btnAllLine = rootView.findViewById(id);
      if (btnAllLine == null) {
        break missingId;
      }

      id = R.id.btn_all_text;
      TextView btnAllText = rootView.findViewById(id);
      if (btnAllText == null) {
        break missingId;
      }

      id = R.id.btn_read;
      LinearLayout btnRead = rootView.findViewById(id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btn_read_line;
      View btnReadLine = rootView.findViewById(id);
      if (btnReadLine == null) {
        break missingId;
      }

      id = R.id.btn_read_text;
      TextView btnReadText = rootView.findViewById(id);
      if (btnReadText == null) {
        break missingId;
      }

      id = R.id.btn_unread;
      LinearLayout btnUnread = rootView.findViewById(id);
      if (btnUnread == null) {
        break missingId;
      }

      id = R.id.btn_unread_line;
      View btnUnreadLine = rootView.findViewById(id);
      if (btnUnreadLine == null) {
        break missingId;
      }

      id = R.id.btn_unread_text;
      TextView btnUnreadText = rootView.findViewById(id);
      if (btnUnreadText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.layoutClearUnRead;
      LinearLayoutCompat clearUnReadLayout = rootView.findViewById(id);
      if (clearUnReadLayout == null) {
        break missingId;
      }

      id = R.id.layoutTitleBar;
      ConstraintLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.read_button_container;
      LinearLayout readButtonContainer = rootView.findViewById(id);
      if (readButtonContainer == null) {
        break missingId;
      }

      id = R.id.read_button_line;
      View readButtonLine = rootView.findViewById(id);
      if (readButtonLine == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      DslTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager2 contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivitiyNotificationHomeBinding((ConstraintLayout) rootView, btnAll, btnAllLine,
          btnAllText, btnRead, btnReadLine, btnReadText, btnUnread, btnUnreadLine, btnUnreadText,
          backIcon, clearUnReadLayout, titleBarLayout, readButtonContainer, readButtonLine, tabLayout,
          contentPager);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // so the failure names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
