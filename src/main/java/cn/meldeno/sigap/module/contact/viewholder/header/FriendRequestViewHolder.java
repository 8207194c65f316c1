/*
 * Header row that shows a badge with the number of unread friend requests. bind stores the value
 * it receives, but it reads the count from the ChatManager singleton on each call. The badge
 * therefore shows the count as of the last bind and does not update on its own afterwards.
 */
package cn.meldeno.sigap.module.contact.viewholder.header;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.meldeno.sigap.module.contact.UserListAdapter;
import cn.meldeno.sigap.module.contact.model.FriendRequestValue;
import cn.meldeno.sigap.module.igsim.R;
import cn.wildfirechat.remote.ChatManager;

public class FriendRequestViewHolder extends HeaderViewHolder<FriendRequestValue> {
    private FriendRequestValue requestValue;
    TextView unreadFriendRequestCountTextView;

    public FriendRequestViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        unreadFriendRequestCountTextView = (TextView) itemView.findViewById(R.id.unreadFriendRequestCountTextView);
    }

    @Override
    public void bind(FriendRequestValue requestValue) {
        this.requestValue = requestValue;

        // A count of zero or below hides the badge, and 3 shows "3". unreadCount + "" turns the
        // int into text, because passing an int to setText would be taken as a string resource id.
        int unreadCount = ChatManager.Instance().getUnreadFriendRequestStatus();
        if (unreadCount > 0) {
            unreadFriendRequestCountTextView.setVisibility(View.VISIBLE);
            unreadFriendRequestCountTextView.setText(unreadCount + "");
        } else {
            unreadFriendRequestCountTextView.setVisibility(View.GONE);
        }
    }
}
