/*
 * Keeps the contact screens' data in LiveData fed by the chat SDK's ChatManager singleton. Three
 * holders, for the contact list, the favourite users and the unread friend-request count, are
 * created lazily by their getters, and each getter also refreshes its value. The model listens for
 * friend updates from construction until onCleared and reloads contacts or the count when the SDK
 * reports changes. One-off actions such as blacklisting, aliasing or deleting return a fresh
 * LiveData per call, which receives the callback's outcome.
 */
package cn.meldeno.sigap.module.contact;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.meldeno.sigap.module.IMConfig;
import cn.meldeno.sigap.module.WfcUIKit;
import cn.meldeno.sigap.module.common.OperateResult;
import cn.meldeno.sigap.module.contact.model.UIUserInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnFriendUpdateListener;
import cn.wildfirechat.remote.SearchUserCallback;
import cn.wildfirechat.remote.StringListCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactViewModel extends ViewModel implements OnFriendUpdateListener {

    /**
     * Contact list for the UI. It stays null until getContactsLiveData is first called, and while
     * it is null loadContacts publishes nothing.
     */
    private MutableLiveData<List<UIUserInfo>> contactsLiveData;
    /**
     * Favourite users' info, created by getFriendsLiveData and filled by loadFriendList.
     */
    private MutableLiveData<List<UIUserInfo>> friendsLiveData;
    /**
     * Unread friend-request count. The listener callback and refreshRequestCount touch it only
     * after getFriendRequestCountLiveData has created it.
     */
    private MutableLiveData<Integer> friendRequestCountLiveData;

    @Override
    protected void onCleared() {
        super.onCleared();
        ChatManager.Instance().removeFriendUpdateListener(this);
    }

    public ContactViewModel() {
        // Registration starts at construction, so friend updates can arrive before any LiveData
        // getter has run. The contact and count callbacks cope by checking for null holders.
        ChatManager.Instance().addFriendUpdateListener(this);
    }

    @Override
    public void onFriendListUpdate(List<String> updateFriendList) {
        refreshContacts();
    }

    @Override
    public void onFriendRequestUpdate(List<String> newRequests) {
        if (friendRequestCountLiveData != null) {
            friendRequestCountLiveData.q(getRequestCount());
        }
    }

    public void refreshContacts() {
        // Coalesces refreshes. For example, with three calls before the handler runs, the first
        // sees 0, raises the counter to 1 and posts. The other two see 1 and return, so one load
        // serves all three.
        if (pendingLoads.get() > 0) {
            return;
        }
        pendingLoads.incrementAndGet();
        // Posted to the IM work handler, so the load runs later rather than inside this call.
        ChatManager.Instance().getWorkHandler().post(() -> this.loadContacts());
    }

    /**
     * Counts loads that are posted but not yet started. loadContacts lowers it on entry, so a
     * refresh requested while a load is running still queues another load.
     */
    private AtomicInteger pendingLoads = new AtomicInteger(0);
    private void loadContacts() {
        pendingLoads.decrementAndGet();

        UserInfo smUserInfo = null;
        SharedPreferences sharedPref = WfcUIKit.getInstance().getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // When the flag under this key in the private "config" preferences is set, the PC-session
        // user is fetched so it can be shown alongside the friends.
        if (sharedPref.getBoolean("wfc_uikit_had_pc_session", false)) {
            smUserInfo = ChatManager.Instance().getUserInfo(IMConfig.PC_SESSION_USER_ID, true);
        }

        List<UserInfo> userInfos = ChatManager.Instance().getMyFriendListInfo(false);
        // The session user is added only when both it and the friend list exist. A null friend
        // list still reaches fromUserInfos unchanged.
        if (!(smUserInfo == null || userInfos == null))
            userInfos.add(smUserInfo);

        // A refresh triggered by the listener before anyone asked for contacts still does the
        // lookup but publishes nothing.
        if (contactsLiveData != null) {
            contactsLiveData.n(UIUserInfo.fromUserInfos(userInfos));
        }
    }

    public void refreshRequestCount() {
        // Does nothing until the count LiveData exists, which is why updateRequestCount can skip
        // its own null check.
        if (friendRequestCountLiveData != null) {
            ChatManager.Instance().getWorkHandler().post(this::updateRequestCount);
        }
    }

    private void updateRequestCount() {
        int requestCount = getRequestCount();
        friendRequestCountLiveData.n(requestCount);
    }

    /**
     * Returns the SDK's unread friend-request status directly as the count.
     */
    public int getRequestCount() {
        return ChatManager.Instance().getUnreadFriendRequestStatus();
    }

    public MutableLiveData<List<UIUserInfo>> getContactsLiveData() {
        // The holder is created once and reused, but every call to this getter also schedules a
        // reload.
        if (contactsLiveData == null) {
            contactsLiveData = new MutableLiveData<>();
        }
        refreshContacts();
        return contactsLiveData;
    }

    public MutableLiveData<List<UIUserInfo>> getFriendsLiveData() {
        // The holder is created on the first call, and each call also starts loadFriendList, which
        // fills it asynchronously.
        if (friendsLiveData == null) {
            friendsLiveData = new MutableLiveData<>();
        }
        loadFriendList();
        return friendsLiveData;
    }

    public MutableLiveData<Integer> getFriendRequestCountLiveData() {
        if (friendRequestCountLiveData == null) {
            friendRequestCountLiveData = new MutableLiveData<>();
        }
        // The current count is pushed at once, so a new observer gets a value without waiting for
        // a friend-request update.
        int requestCount = getRequestCount();
        friendRequestCountLiveData.q(requestCount);
        return friendRequestCountLiveData;
    }

    public void syncContacts() {
        // Only clears the SDK's unread friend-request status and fetches no contacts. The count
        // LiveData is not updated here; refreshRequestCount does that.
        ChatManager.Instance().clearUnreadFriendRequestStatus();
    }

    public LiveData<OperateResult<Boolean>> setBlacklisted(String userId, boolean value) {
        // A new LiveData per call carries one OperateResult: code 0 on success or the SDK's error
        // code on failure. The Boolean result is never set, so callers can read only isSuccess and
        // getErrorCode.
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setBlackList(userId, value, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.n(new OperateResult<>(0));
            }

            @Override
            public void onFail(int errorCode) {
                result.n(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    public LiveData<OperateResult<Boolean>> setFavorite(String userId, boolean fav) {
        // Same shape as setBlacklisted: one fresh LiveData, code 0 or the failure code, and the
        // result left null.
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().setFavUser(userId, fav, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.n(new OperateResult<>(0));
            }

            @Override
            public void onFail(int errorCode) {
                result.n(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    public MutableLiveData<OperateResult<Integer>> setFriendAlias(String userId, String alias) {
        // Also one fresh LiveData per call. The Integer slot stays null, so only the error code
        // carries information.
        MutableLiveData<OperateResult<Integer>>  result = new MutableLiveData<>();
        ChatManager.Instance().setFriendAlias(userId, alias, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.q(new OperateResult<>(0));
            }

            @Override
            public void onFail(int errorCode) {
                result.q(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    // After the request is handled, reloads the requests and reports whether one for this user is still listed
    public MutableLiveData<Boolean> handleFriendRequest(String userId) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ChatManager.Instance().handleFriendRequest(userId, true, null, new GeneralCallback() {
            @Override
            public void onSuccess() {
                ChatManager.Instance().loadFriendRequestFromRemote();
                for (FriendRequest request : ChatManager.Instance().getFriendRequest(true)) {
                    if (request.target.equals(userId)) {
                        result.q(Boolean.TRUE);
                        return;
                    }
                }
                result.q(Boolean.FALSE);
            }

            @Override
            public void onFail(int errorCode) {
                // A failed call also yields FALSE, so the caller cannot tell it apart from a
                // request that is no longer listed.
                result.q(Boolean.FALSE);
            }
        });
        return result;
    }

    public LiveData<OperateResult<Boolean>> deleteFriend(String userId) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().deleteFriend(userId, new GeneralCallback() {
            @Override
            public void onSuccess() {
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, userId, 0);
                ChatManager.Instance().removeConversation(conversation, true);
                result.n(new OperateResult<>(0));
            }

            @Override
            public void onFail(int errorCode) {
                result.n(new OperateResult<>(errorCode));
            }
        });
        return result;
    }

    public void loadFriendList() {
        // Reads the favourite-user id list, not the full friend list, and resolves those ids to
        // user info.
        ChatManager.Instance().getFavUsers(new StringListCallback() {
            @Override
            public void onSuccess(List<String> userIds) {
                // An empty or null list publishes nothing, so observers keep the list they last
                // received, even after the last favourite is removed.
                if (userIds == null || userIds.isEmpty()) {
                    return;
                }
                List<UserInfo> friendUserInfos = ChatManager.Instance().getUserInfos(userIds, null);
                friendsLiveData.n(UIUserInfo.fromUserInfoList(friendUserInfos, true));
            }

            // Failures are ignored, and the holder keeps its previous value.
            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    public MutableLiveData<Boolean> sendFriendRequest(String targetUid, String message) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // Passes null for the third argument, and the result is true only when the SDK callback
        // reports success.
        ChatManager.Instance().sendFriendRequest(targetUid, message, null, new GeneralCallback() {
            @Override
            public void onFail(int errorCode) {
                result.q(false);
            }

            @Override
            public void onSuccess() {
                result.q(true);
            }
        });
        return result;
    }

    /**
     * These are direct synchronous reads from ChatManager, with no LiveData or callback involved.
     */
    public boolean isFriend(String targetUid) {
        return ChatManager.Instance().isMyFriend(targetUid);
    }

    public boolean isBlacklisted(String targetUid) {
        return ChatManager.Instance().isBlackListed(targetUid);
    }

    public boolean isFavoriteFriend(String targetUid) {
        return ChatManager.Instance().isFavUser(targetUid);
    }

    public String getDisplayName(String userId) {
        // Returns the friend alias exactly as the SDK gives it, with no fallback to another name
        // here.
        return ChatManager.Instance().getFriendAlias(userId);
    }

    /**
     * The refresh flag goes to the SDK unchanged, while loadContacts calls the same SDK method
     * with false.
     */
    public List<UserInfo> getFriends(boolean refresh) {
        return ChatManager.Instance().getMyFriendListInfo(refresh);
    }

    public List<FriendRequest> getFriendRequests() {
        return ChatManager.Instance().getFriendRequest(true);
    }

    public List<String> getFriendIds(boolean refresh) {
        return ChatManager.Instance().getMyFriendList(refresh);
    }

    /**
     * Each search gets its own LiveData. On failure it receives null, not an empty list, so
     * observers must treat null as an error and an empty list as no matches.
     */
    public MutableLiveData<List<UserInfo>> searchUsers(String keyword, ChatManager.SearchUserType searchUserType, int page) {
        MutableLiveData<List<UserInfo>> liveData = new MutableLiveData<>();
        ChatManager.Instance().searchUser(keyword, searchUserType, page, new SearchUserCallback() {
            @Override
            public void onSuccess(List<UserInfo> userInfoList) {
                liveData.q(userInfoList);
            }

            @Override
            public void onFail(int errorCode) {
                liveData.q(null);
            }
        });
        return liveData;
    }
}
