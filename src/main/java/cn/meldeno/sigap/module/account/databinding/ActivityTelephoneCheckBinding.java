/*
 * Binds the telephone-check layout. Its children are a phone field with a label prefix, a
 * picture-code row with its input and image, an SMS-code field, a get-SMS container with its text,
 * and a next control. inflate builds the tree and hands its root to bind, which finds all nine
 * children by id in a fixed order and passes them to the private constructor, so the public fields
 * are never null. The first child that is missing aborts binding with that child's resource name.
 */
package cn.meldeno.sigap.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.meldeno.sigap.module.account.R;
import cn.meldeno.sigap.ui.widget.AsyncImageView;

/**
 * Holds m_account_activity_telephone_check.
 */
public final class ActivityTelephoneCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView tvPhoneLabelPrefix;

  @NonNull
  public final LinearLayout layoutPicCode;

  @NonNull
  public final EditText edtPicCode;

  @NonNull
  public final AsyncImageView ivPicCode;

  @NonNull
  public final EditText edtSmsCode;

  @NonNull
  public final LinearLayout layoutGetSMSCode;

  @NonNull
  public final TextView tvGetSMSCode;

  /**
   * Typed as a TextView, so the view under this id must be a TextView or a subclass; any other
   * class fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final TextView layoutGoNext;

  private ActivityTelephoneCheckBinding(@NonNull LinearLayout rootView, @NonNull EditText edtPhone, @NonNull TextView tvPhoneLabelPrefix, @NonNull LinearLayout layoutPicCode, @NonNull EditText edtPicCode, @NonNull AsyncImageView ivPicCode, @NonNull EditText edtSmsCode, @NonNull LinearLayout layoutGetSMSCode, @NonNull TextView tvGetSMSCode, @NonNull TextView layoutGoNext) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.tvPhoneLabelPrefix = tvPhoneLabelPrefix;
    this.layoutPicCode = layoutPicCode;
    this.edtPicCode = edtPicCode;
    this.ivPicCode = ivPicCode;
    this.edtSmsCode = edtSmsCode;
    this.layoutGetSMSCode = layoutGetSMSCode;
    this.tvGetSMSCode = tvGetSMSCode;
    this.layoutGoNext = layoutGoNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelephoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelephoneCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater, so bind
    // gets the inflated root itself. Passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.m_account_activity_telephone_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelephoneCheckBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first null breaks out with id naming that child, and the
    // children after it are not checked.
    missingId: {
      id = R.id.edtPhone;
      EditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneLabelPrefix;
      TextView tvPhoneLabelPrefix = rootView.findViewById(id);
      if (tvPhoneLabelPrefix == null) {
        break missingId;
      }

      id = R.id.layoutPicCode;
      LinearLayout layoutPicCode = rootView.findViewById(id);
      if (layoutPicCode == null) {
        break missingId;
      }

      id = R.id.edtPicCode;
      EditText edtPicCode = rootView.findViewById(id);
      if (edtPicCode == null) {
        break missingId;
      }

      id = R.id.ivPicCode;
      AsyncImageView ivPicCode = rootView.findViewById(id);
      if (ivPicCode == null) {
        break missingId;
      }

      id = R.id.edtSmsCode;
      EditText edtSmsCode = rootView.findViewById(id);
      if (edtSmsCode == null) {
        break missingId;
      }

      id = R.id.layoutGetSMSCode;
      LinearLayout layoutGetSMSCode = rootView.findViewById(id);
      if (layoutGetSMSCode == null) {
        break missingId;
      }

      id = R.id.tvGetSMSCode;
      TextView tvGetSMSCode = rootView.findViewById(id);
      if (tvGetSMSCode == null) {
        break missingId;
      }

      id = R.id.layoutGoNext;
      TextView layoutGoNext = rootView.findViewById(id);
      if (layoutGoNext == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityTelephoneCheckBinding((LinearLayout) rootView, edtPhone, tvPhoneLabelPrefix, layoutPicCode, edtPicCode, ivPicCode, edtSmsCode, layoutGetSMSCode, tvGetSMSCode, layoutGoNext);
    }
    // Example: a layout without edtSmsCode breaks after five successful lookups with id equal to
    // R.id.edtSmsCode, so the message ends in id/edtSmsCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
