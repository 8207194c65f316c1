/*
 * Binds the captcha popup layout, whose only required child is a Captcha view. The inflate methods
 * inflate the layout without attaching it, optionally add it to the parent, and then pass the root
 * to bind. bind throws a NullPointerException naming the ID when the captcha view is absent.
 */
package cn.meldeno.sigap.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.account.R;
import cn.meldeno.sigap.ui.widget.captcha.Captcha;

public final class PopImgAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Captcha captcha;

  private PopImgAuthBinding(@NonNull RelativeLayout rootView, @NonNull Captcha captCha) {
    this.rootView = rootView;
    this.captcha = captCha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopImgAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopImgAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_img_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopImgAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.captCha;
      Captcha captCha = rootView.findViewById(id);
      if (captCha == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new PopImgAuthBinding((RelativeLayout) rootView, captCha);
    }
    // Only reached when the captcha lookup returned null, with id still holding R.id.captCha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
