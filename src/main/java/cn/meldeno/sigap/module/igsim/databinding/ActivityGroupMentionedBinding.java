/*
 * Gives typed access to the views of the activity_group_mentioned layout: a LinearLayout root
 * holding a search field with a clean icon, a list of selected entries, and back, done and
 * get-more controls. Callers either inflate the layout with one of the two inflate methods or pass
 * an already inflated root to bind. Both paths end in bind, which looks up every view once and
 * fails if any is absent. The fields are final and set only in the private constructor, so each
 * binding refers to one complete view tree.
 */
package cn.meldeno.sigap.module.igsim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lihang.ShadowLayout;

import cn.meldeno.sigap.module.igsim.R;

/**
 * Holds activity_group_mentioned.
 */
public final class ActivityGroupMentionedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGetMore;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvHasSelected;

  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ShadowLayout slSearch;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final TextView tvHasSelected;

  @NonNull
  public final LinearLayout layoutHasSelected;

  /**
   * Only bind calls this, after every lookup has returned a view, so no field is ever null.
   */
  private ActivityGroupMentionedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGetMore, @NonNull TextView tvDone, @NonNull ImageView ivBack, @NonNull RecyclerView rvHasSelected, @NonNull EditText edtInput, @NonNull ShadowLayout slSearch, @NonNull ImageView ivClean, @NonNull TextView tvHasSelected, @NonNull LinearLayout layoutHasSelected) {
    this.rootView = rootView;
    this.tvGetMore = tvGetMore;
    this.tvDone = tvDone;
    this.ivBack = ivBack;
    this.rvHasSelected = rvHasSelected;
    this.edtInput = edtInput;
    this.slSearch = slSearch;
    this.ivClean = ivClean;
    this.tvHasSelected = tvHasSelected;
    this.layoutHasSelected = layoutHasSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMentionedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMentionedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given. The parent still supplies
    // layout params, but inflate returns the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_group_mentioned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMentionedBinding bind(@NonNull View rootView) {
    TextView tvGetMore = rootView.findViewById(R.id.tvGetMore);
    if (tvGetMore == null) throw missing(rootView, R.id.tvGetMore);
    TextView tvDone = rootView.findViewById(R.id.tvDone);
    if (tvDone == null) throw missing(rootView, R.id.tvDone);
    ImageView ivBack = rootView.findViewById(R.id.ivBack);
    if (ivBack == null) throw missing(rootView, R.id.ivBack);
    RecyclerView rvHasSelected = rootView.findViewById(R.id.rvHasSelected);
    if (rvHasSelected == null) throw missing(rootView, R.id.rvHasSelected);
    EditText edtInput = rootView.findViewById(R.id.edtInput);
    if (edtInput == null) throw missing(rootView, R.id.edtInput);
    ShadowLayout slSearch = rootView.findViewById(R.id.slSearch);
    if (slSearch == null) throw missing(rootView, R.id.slSearch);
    ImageView ivClean = rootView.findViewById(R.id.ivClean);
    if (ivClean == null) throw missing(rootView, R.id.ivClean);
    TextView tvHasSelected = rootView.findViewById(R.id.tvHasSelected);
    if (tvHasSelected == null) throw missing(rootView, R.id.tvHasSelected);
    LinearLayout layoutHasSelected = rootView.findViewById(R.id.layoutHasSelected);
    if (layoutHasSelected == null) throw missing(rootView, R.id.layoutHasSelected);
    // The cast assumes the layout's root element is a LinearLayout; any other root type fails here
    // with a ClassCastException.
    return new ActivityGroupMentionedBinding((LinearLayout) rootView, tvGetMore, tvDone, ivBack, rvHasSelected, edtInput, slSearch, ivClean, tvHasSelected, layoutHasSelected);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message carries the id's resource name from getResourceName rather than the raw integer.
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
