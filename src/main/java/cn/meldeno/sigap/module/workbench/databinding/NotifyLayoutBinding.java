/*
 * Gives typed access to the notify_layout views: a RelativeLayout root holding ivGo, llNotifyTag,
 * recycleView and unRead. inflate builds the layout and passes the root to bind. bind looks up the
 * four views in order and builds the binding only when all of them are found.
 */
package cn.meldeno.sigap.module.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.workbench.R;
import cn.meldeno.sigap.ui.recyclerview.AutoPollRecyclerView;

public final class NotifyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final LinearLayoutCompat llNotifyTag;

  @NonNull
  public final AutoPollRecyclerView recycleView;

  @NonNull
  public final AppCompatTextView unRead;

  private NotifyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivGo, @NonNull LinearLayoutCompat llNotifyTag,
      @NonNull AutoPollRecyclerView recycleView, @NonNull AppCompatTextView unRead) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.llNotifyTag = llNotifyTag;
    this.recycleView = recycleView;
    this.unRead = unRead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only contributes layout parameters; the root
    // view, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.notify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in declaration order. If ivGo is found but ll_notify_tag is not, id still holds
    // R.id.ll_notify_tag when control breaks out, so the message names that view and the last two
    // are never searched.
    missingId: {
      id = R.id.ivGo;
      AppCompatImageView ivGo = rootView.findViewById(id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ll_notify_tag;
      LinearLayoutCompat llNotifyTag = rootView.findViewById(id);
      if (llNotifyTag == null) {
        break missingId;
      }

      id = R.id.recycleView;
      AutoPollRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.unRead;
      AppCompatTextView unRead = rootView.findViewById(id);
      if (unRead == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new NotifyLayoutBinding((RelativeLayout) rootView, ivGo, llNotifyTag, recycleView,
          unRead);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
