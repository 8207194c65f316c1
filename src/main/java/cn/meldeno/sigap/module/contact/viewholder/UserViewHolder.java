/*
 * Shows one contact row in a RecyclerView list: an optional category label, a display name, an
 * optional description and a rounded avatar. The constructor looks up the four views once from the
 * item layout. bind stores the UIUserInfo so that getUserInfo can return it later, then fills the
 * views. The display name comes from the UserViewModel scoped to the hosting fragment, not
 * directly from UIUserInfo.
 */
package cn.meldeno.sigap.module.contact.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.meldeno.sigap.module.contact.UserListAdapter;
import cn.meldeno.sigap.module.contact.model.UIUserInfo;
import cn.meldeno.sigap.module.igsim.R;
import cn.meldeno.sigap.module.user.UserViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class UserViewHolder extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected UserListAdapter adapter;
    ImageView portraitImageView;
    TextView nameTextView;
    TextView descTextView;
    protected TextView categoryTextView;

    /**
     * Null until the first bind. Because holders are reused for different rows, this always holds
     * whatever the most recent bind set.
     */
    protected UIUserInfo userInfo;

    public UserViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        portraitImageView = (ImageView) itemView.findViewById(R.id.portraitImageView);
        nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        descTextView = (TextView) itemView.findViewById(R.id.descTextView);
        categoryTextView = (TextView) itemView.findViewById(R.id.categoryTextView);
    }

    public UIUserInfo getUserInfo() {
        return userInfo;
    }

    public void bind(UIUserInfo userInfo) {
        this.userInfo = userInfo;
        // Visibility is set on both branches because a recycled holder may still show the state of
        // the row it bound before.
        if (userInfo.isShowCategory()) {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(userInfo.getCategory());
        } else {
            categoryTextView.setVisibility(View.GONE);
        }
        // ViewModelProviders.of(fragment) returns the same UserViewModel for the same fragment, so
        // repeating this lookup on every bind does not create new view models.
        UserViewModel userViewModel = ViewModelProviders.of(fragment).get(UserViewModel.class);
        nameTextView.setText(userViewModel.getUserDisplayName(userInfo.getUserInfo()));
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the line rather
        // than leaving a blank gap.
        if (!TextUtils.isEmpty(userInfo.getDesc())) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(userInfo.getDesc());
        } else {
            descTextView.setVisibility(View.GONE);
        }

        // The load is tied to the fragment's lifecycle. CenterCrop runs first to fill the view,
        // then RoundedCorners(10) rounds the cropped image with a radius of 10 pixels. Loading
        // into a reused ImageView replaces that view's earlier request.
        Glide.with(fragment)
            .load(userInfo.getUserInfo().portrait)
            .placeholder(R.mipmap.avatar_def)
            .transforms(new CenterCrop(), new RoundedCorners(10))
            .into(portraitImageView);
    }
}
