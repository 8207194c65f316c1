/* Stand-in for the Wildfire IM SDK (cn.wildfirechat, not served by any registry): told changes of the friend list and new friend requests. */
package cn.wildfirechat.remote;

import java.util.List;

public interface OnFriendUpdateListener {
    void onFriendListUpdate(List<String> updateFriendList);

    void onFriendRequestUpdate(List<String> newRequests);
}
