/*
 * Stand-in for the Wildfire IM SDK's client (cn.wildfirechat, a customised fork not served by any
 * registry), with the members the app calls. There is no server: IMServer keeps the data in memory
 * for the process. connect(userId, token) is local: the status goes to connecting, then
 * connected when IMServer issued the token, and the messages that waited for the user are received. Listeners and callbacks run
 * on the main thread, at once when the call comes from it.
 */
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.notification.RecallMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.Conversation.ConversationType;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.IMServer.Account;
import cn.wildfirechat.remote.IMServer.Chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ChatManager {
    public enum SearchUserType { General, NameOrMobile, Name, Mobile }

    private static final int STATUS_TOKEN_INCORRECT = -5;
    private static final int STATUS_SECRET_KEY_MISMATCH = -6;
    private static final int STATUS_LOGOUT = -2;
    private static final int STATUS_UNCONNECTED = -1;
    private static final int STATUS_CONNECTING = 0;
    private static final int STATUS_CONNECTED = 1;
    // error codes of this stand-in
    private static final int ERROR_NOT_CONNECTED = 1;
    private static final int ERROR_NOT_FOUND = 2;
    private static final int ERROR_NOT_ALLOWED = 3;
    private static final int SEARCH_PAGE_SIZE = 20;

    private static ChatManager instance;

    private final String clientId = UUID.randomUUID().toString();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;
    private volatile int status = STATUS_UNCONNECTED;
    /** The signed-in user; kept after a disconnect unless the session is cleared. */
    private volatile String userId;
    private boolean serviceUp;
    private volatile MessageFilter messageFilter;
    private final List<OnConnectionStatusChangeListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<IMServiceStatusListener> serviceListeners = new CopyOnWriteArrayList<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeleteMessageListener> deleteListeners = new CopyOnWriteArrayList<>();
    private final List<OnConversationInfoUpdateListener> conversationInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnRemoveConversationListener> removeConversationListeners = new CopyOnWriteArrayList<>();
    private final List<OnClearMessageListener> clearMessageListeners = new CopyOnWriteArrayList<>();
    private final List<OnSettingUpdateListener> settingListeners = new CopyOnWriteArrayList<>();
    private final List<OnFriendUpdateListener> friendListeners = new CopyOnWriteArrayList<>();

    public static synchronized ChatManager Instance() {
        if (instance == null) instance = new ChatManager();
        return instance;
    }

    // ---- connection

    public int getConnectionStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientId() {
        return clientId;
    }

    boolean isConnectedAs(String id) {
        return status == STATUS_CONNECTED && id.equals(userId);
    }

    /**
     * Signs userId in (another user connected is signed out first) with the token that IMServer
     * issued for the user to this client; a token issued to another client gives status -6, any
     * other -5. On success the user's waiting messages are received and unread friend requests
     * are announced.
     */
    public void connect(String userId, String token) {
        if (isConnectedAs(userId)) return;
        if (status == STATUS_CONNECTED) disconnect(false, true);
        if (!serviceUp) {
            serviceUp = true;
            fire(serviceListeners, IMServiceStatusListener::onServiceConnected);
        }
        setStatus(STATUS_CONNECTING);
        Map<String, String> issued;
        synchronized (IMServer.LOCK) {
            issued = new HashMap<>(IMServer.tokens.getOrDefault(userId, Collections.emptyMap()));
        }
        if (token == null || !token.equals(issued.get(clientId))) {
            setStatus(issued.containsValue(token) ? STATUS_SECRET_KEY_MISMATCH : STATUS_TOKEN_INCORRECT);
            return;
        }
        this.userId = userId;
        List<Message> waiting;
        List<String> newRequests = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            IMServer.users.putIfAbsent(userId, new UserInfo(userId));
            Account me = IMServer.account(userId);
            waiting = new ArrayList<>(me.pending);
            me.pending.clear();
            for (IMServer.Request request : IMServer.requests) {
                if (request.to.equals(userId) && !request.read) newRequests.add(request.from);
            }
        }
        setStatus(STATUS_CONNECTED);
        if (!waiting.isEmpty()) receive(waiting);
        if (!newRequests.isEmpty()) fire(friendListeners, l -> l.onFriendRequestUpdate(newRequests));
    }

    /** Signs out (status -2); disablePush forgets the device token, clearSession the user. */
    public void disconnect(boolean disablePush, boolean clearSession) {
        Account me = me();
        if (disablePush && me != null) {
            synchronized (IMServer.LOCK) {
                me.deviceToken = null;
            }
        }
        if (clearSession) userId = null;
        setStatus(STATUS_LOGOUT);
        if (serviceUp) {
            serviceUp = false;
            fire(serviceListeners, IMServiceStatusListener::onServiceDisconnected);
        }
    }

    /** Records where the server would push the signed-in user's messages. */
    public void setDeviceToken(String token, int pushType) {
        Account me = me();
        if (me == null) return;
        synchronized (IMServer.LOCK) {
            me.deviceToken = token;
            me.pushType = pushType;
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        fire(connectionListeners, l -> l.onConnectionStatusChange(newStatus));
    }

    /** A background handler for the callers' loads (a new one when the host has ended its thread). */
    public synchronized Handler getWorkHandler() {
        if (workHandler == null || !workHandler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("wfc-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    // ---- listeners

    public void addConnectionChangeListener(OnConnectionStatusChangeListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionChangeListener(OnConnectionStatusChangeListener listener) {
        connectionListeners.remove(listener);
    }

    public void addIMServiceStatusListener(IMServiceStatusListener listener) {
        serviceListeners.add(listener);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    public void addSendMessageListener(OnSendMessageListener listener) {
        sendListeners.add(listener);
    }

    public void removeSendMessageListener(OnSendMessageListener listener) {
        sendListeners.remove(listener);
    }

    public void addRecallMessageListener(OnRecallMessageListener listener) {
        recallListeners.add(listener);
    }

    public void removeRecallMessageListener(OnRecallMessageListener listener) {
        recallListeners.remove(listener);
    }

    public void addDeleteMessageListener(OnDeleteMessageListener listener) {
        deleteListeners.add(listener);
    }

    public void removeDeleteMessageListener(OnDeleteMessageListener listener) {
        deleteListeners.remove(listener);
    }

    public void addConversationInfoUpdateListener(OnConversationInfoUpdateListener listener) {
        conversationInfoListeners.add(listener);
    }

    public void removeConversationInfoUpdateListener(OnConversationInfoUpdateListener listener) {
        conversationInfoListeners.remove(listener);
    }

    public void addRemoveConversationListener(OnRemoveConversationListener listener) {
        removeConversationListeners.add(listener);
    }

    public void removeRemoveConversationListener(OnRemoveConversationListener listener) {
        removeConversationListeners.remove(listener);
    }

    public void addClearMessageListener(OnClearMessageListener listener) {
        clearMessageListeners.add(listener);
    }

    public void removeClearMessageListener(OnClearMessageListener listener) {
        clearMessageListeners.remove(listener);
    }

    public void addSettingUpdateListener(OnSettingUpdateListener listener) {
        settingListeners.add(listener);
    }

    public void removeSettingUpdateListener(OnSettingUpdateListener listener) {
        settingListeners.remove(listener);
    }

    public void addFriendUpdateListener(OnFriendUpdateListener listener) {
        friendListeners.add(listener);
    }

    public void removeFriendUpdateListener(OnFriendUpdateListener listener) {
        friendListeners.remove(listener);
    }

    /** The one filter that received messages pass before they are stored and announced. */
    public void setMessageFilter(MessageFilter filter) {
        messageFilter = filter;
    }

    // ---- messages

    /**
     * Sends content to the conversation as the connected user. A stored copy gets its id first
     * (onSendPrepare); then the send fails when not connected or not a member of the group
     * (onSendFail), or the recipients get it (onSendSuccess). callback may be null.
     */
    public Message sendMessage(Conversation conversation, MessageContent content, GeneralCallback callback) {
        Message message = IMServer.newMessage(userId, conversation, content);
        int error = 0;
        synchronized (IMServer.LOCK) {
            Account me = me();
            if (me != null && content.isPersisted()) me.store(message);
            if (status != STATUS_CONNECTED) {
                error = ERROR_NOT_CONNECTED;
            } else if (conversation.type == ConversationType.Group
                && !IMServer.members.getOrDefault(conversation.target, Collections.emptyList()).contains(userId)) {
                error = ERROR_NOT_ALLOWED;
            }
        }
        fire(sendListeners, l -> l.onSendPrepare(message, message.serverTime));
        if (error == 0) IMServer.deliver(message);
        int code = error;
        fire(sendListeners, l -> {
            if (code == 0) l.onSendSuccess(message);
            else l.onSendFail(message, code);
        });
        done(callback, code);
        return message;
    }

    /** Stores (unless filtered or not persisted) and announces the copies the connected user receives. */
    void receive(List<Message> copies) {
        List<Message> received = new ArrayList<>();
        for (Message copy : copies) {
            MessageFilter filter = messageFilter;
            if (filter != null && filter.filter(copy)) continue;
            synchronized (IMServer.LOCK) {
                if (copy.content.isPersisted()) IMServer.account(userId).store(copy);
            }
            received.add(copy);
        }
        if (!received.isEmpty()) fire(receiveListeners, l -> l.onReceiveMessage(received, false));
    }

    /** Up to count stored messages older than the one with id fromIndex (0: from the newest), oldest first. */
    public List<Message> getMessages(Conversation conversation, long fromIndex, int count) {
        List<Message> older = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            Chat chat = chat(conversation);
            if (chat == null) return older;
            for (Message message : chat.messages) {
                if (fromIndex == 0 || message.messageId < fromIndex) older.add(message);
            }
        }
        return new ArrayList<>(older.subList(Math.max(0, older.size() - count), older.size()));
    }

    /** The signed-in user's stored message with that id, or null. */
    public Message getMessage(long messageId) {
        synchronized (IMServer.LOCK) {
            Account me = me();
            if (me == null) return null;
            for (Chat chat : me.chats.values()) {
                for (Message message : chat.messages) {
                    if (message.messageId == messageId) return message;
                }
            }
        }
        return null;
    }

    /** When each user of the conversation last read it: user id to the time of the newest message read. */
    public Map<String, Long> getConversationRead(Conversation conversation) {
        synchronized (IMServer.LOCK) {
            String id = userId;
            if (id == null) return new HashMap<>();
            return new HashMap<>(IMServer.reads.getOrDefault(IMServer.readKey(id, conversation), Collections.emptyMap()));
        }
    }

    /** Deletes the signed-in user's copy; false when it is not stored. */
    public boolean deleteMessage(Message message) {
        boolean removed;
        synchronized (IMServer.LOCK) {
            Chat chat = chat(message.conversation);
            removed = chat != null && chat.messages.removeIf(m -> m.messageId == message.messageId);
        }
        if (removed) fire(deleteListeners, l -> l.onDeleteMessage(message));
        return removed;
    }

    /** Recalls a message the connected user sent: every copy then holds the recall notice. */
    public void recallMessage(Message message, GeneralCallback callback) {
        int error = 0;
        synchronized (IMServer.LOCK) {
            if (status != STATUS_CONNECTED) error = ERROR_NOT_CONNECTED;
            else if (message.messageUid == 0 || !userId.equals(message.sender)) error = ERROR_NOT_ALLOWED;
            else IMServer.recall(message.messageUid, userId);
        }
        if (error == 0) {
            message.content = new RecallMessageContent(userId);
            fire(recallListeners, l -> l.onRecallMessage(message));
        }
        done(callback, error);
    }

    /** Tells the recall listeners of the connected user's copy of a message that its sender recalled. */
    void recalled(long messageUid) {
        Message copy = null;
        synchronized (IMServer.LOCK) {
            if (userId == null) return;
            for (Chat chat : IMServer.account(userId).chats.values()) {
                for (Message message : chat.messages) if (message.messageUid == messageUid) copy = message;
            }
        }
        if (copy == null) return;
        Message recalled = copy;
        fire(recallListeners, l -> l.onRecallMessage(recalled));
    }

    // ---- conversations

    /** The conversations of these types and lines that are on the list: top ones first, then the newest. */
    public List<ConversationInfo> getConversationList(List<ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> result = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            Account me = me();
            if (me == null) return result;
            for (Chat chat : me.chats.values()) {
                if (!chat.removed && types.contains(chat.conversation.type) && lines.contains(chat.conversation.line)) {
                    result.add(chat.info(me.userId));
                }
            }
        }
        result.sort((a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : Long.compare(b.timestamp, a.timestamp));
        return result;
    }

    public void setConversationTop(Conversation conversation, boolean top) {
        ConversationInfo info;
        synchronized (IMServer.LOCK) {
            Account me = me();
            if (me == null) return;
            Chat chat = me.chat(conversation);
            chat.top = top;
            info = chat.info(me.userId);
        }
        fire(conversationInfoListeners, l -> l.onConversationTopUpdate(info, top));
    }

    /** Marks every message of the conversation read, and tells the server up to which one. */
    public void clearUnreadStatus(Conversation conversation) {
        ConversationInfo info;
        synchronized (IMServer.LOCK) {
            Chat chat = chat(conversation);
            if (chat == null) return;
            chat.readUpTo = me().lastMessageId;
            if (!chat.messages.isEmpty()) {
                IMServer.reads.computeIfAbsent(IMServer.readKey(userId, conversation), k -> new HashMap<>())
                    .merge(userId, chat.messages.get(chat.messages.size() - 1).serverTime, Math::max);
            }
            info = chat.info(userId);
        }
        fire(conversationInfoListeners, l -> l.onConversationUnreadStatusClear(info));
    }

    /** Empties the conversation's history; the conversation stays on the list. */
    public void clearMessages(Conversation conversation) {
        synchronized (IMServer.LOCK) {
            Chat chat = chat(conversation);
            if (chat == null) return;
            chat.messages.clear();
        }
        fire(clearMessageListeners, l -> l.onClearMessage(conversation));
    }

    /** Takes the conversation off the list, its history too when clearMsg. */
    public void removeConversation(Conversation conversation, boolean clearMsg) {
        synchronized (IMServer.LOCK) {
            Chat chat = chat(conversation);
            if (chat == null) return;
            chat.removed = true;
            if (clearMsg) chat.messages.clear();
        }
        fire(removeConversationListeners, l -> l.onConversationRemove(conversation));
    }

    /** Subscribes the connected user to a channel, or ends the subscription. */
    public void listenChannel(String channelId, boolean listen, GeneralCallback callback) {
        Account me = online();
        if (me != null) {
            synchronized (IMServer.LOCK) {
                if (listen) me.channels.add(channelId);
                else me.channels.remove(channelId);
            }
        }
        done(callback, me == null ? ERROR_NOT_CONNECTED : 0);
    }

    // ---- users and groups

    /** The registered user, or one known only by its id. */
    public UserInfo getUserInfo(String userId, boolean refresh) {
        if (userId == null || userId.isEmpty()) return null;
        synchronized (IMServer.LOCK) {
            UserInfo user = IMServer.users.get(userId);
            return user != null ? user : new UserInfo(userId);
        }
    }

    public List<UserInfo> getUserInfos(List<String> userIds, String groupId) {
        List<UserInfo> result = new ArrayList<>();
        for (String id : userIds) result.add(getUserInfo(id, false));
        return result;
    }

    /** The signed-in user's alias for the user, else the user's display name, name or id. */
    public String getUserDisplayName(UserInfo userInfo) {
        String alias = getFriendAlias(userInfo.uid);
        if (alias != null) return alias;
        if (userInfo.displayName != null && !userInfo.displayName.isEmpty()) return userInfo.displayName;
        return userInfo.name != null && !userInfo.name.isEmpty() ? userInfo.name : userInfo.uid;
    }

    /** Registered users whose fields that the type names contain the keyword, page by page from 0. */
    public void searchUser(String keyword, SearchUserType type, int page, SearchUserCallback callback) {
        List<UserInfo> found = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            for (UserInfo user : IMServer.users.values()) {
                boolean byName = contains(user.name, keyword) || contains(user.displayName, keyword);
                boolean byMobile = contains(user.mobile, keyword);
                boolean match = type == SearchUserType.Name ? byName
                    : type == SearchUserType.Mobile ? byMobile
                    : byName || byMobile || (type == SearchUserType.General && keyword.equals(user.uid));
                if (match) found.add(user);
            }
        }
        int from = Math.min(found.size(), page * SEARCH_PAGE_SIZE);
        List<UserInfo> result = new ArrayList<>(found.subList(from, Math.min(found.size(), from + SEARCH_PAGE_SIZE)));
        onMain(() -> callback.onSuccess(result));
    }

    private static boolean contains(String field, String keyword) {
        return field != null && !keyword.isEmpty() && field.contains(keyword);
    }

    /** A copy of the group with its member count, null for an unknown group. */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        synchronized (IMServer.LOCK) {
            GroupInfo group = IMServer.groups.get(groupId);
            if (group == null) return null;
            GroupInfo copy = new GroupInfo();
            copy.target = group.target;
            copy.name = group.name;
            copy.portrait = group.portrait;
            copy.owner = group.owner;
            copy.memberCount = IMServer.members.get(groupId).size();
            return copy;
        }
    }

    /** The members of a group, in the order they joined; empty for an unknown group. */
    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        List<GroupMember> list = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            for (String id : IMServer.members.getOrDefault(groupId, Collections.emptyList())) {
                GroupMember member = new GroupMember();
                member.groupId = groupId;
                member.memberId = id;
                list.add(member);
            }
        }
        return list;
    }

    // ---- friends and the signed-in user's settings

    public List<String> getMyFriendList(boolean refresh) {
        synchronized (IMServer.LOCK) {
            Account me = me();
            return me == null ? new ArrayList<>() : new ArrayList<>(me.friends);
        }
    }

    public List<UserInfo> getMyFriendListInfo(boolean refresh) {
        return getUserInfos(getMyFriendList(refresh), null);
    }

    public boolean isMyFriend(String userId) {
        return inSet(userId, a -> a.friends);
    }

    public boolean isBlackListed(String userId) {
        return inSet(userId, a -> a.blacklist);
    }

    public boolean isFavUser(String userId) {
        return inSet(userId, a -> a.favorites);
    }

    private boolean inSet(String id, java.util.function.Function<Account, Set<String>> set) {
        synchronized (IMServer.LOCK) {
            Account me = me();
            return me != null && set.apply(me).contains(id);
        }
    }

    public void getFavUsers(StringListCallback callback) {
        List<String> favorites;
        synchronized (IMServer.LOCK) {
            Account me = me();
            favorites = me == null ? null : new ArrayList<>(me.favorites);
        }
        onMain(() -> {
            if (favorites == null) callback.onFail(ERROR_NOT_CONNECTED);
            else callback.onSuccess(favorites);
        });
    }

    /** The signed-in user's alias for the user, null when none is set. */
    public String getFriendAlias(String userId) {
        synchronized (IMServer.LOCK) {
            Account me = me();
            return me == null ? null : me.aliases.get(userId);
        }
    }

    /** Sets the alias (an empty one removes it); friend-list listeners are told. */
    public void setFriendAlias(String userId, String alias, GeneralCallback callback) {
        Account me = online();
        if (me != null) {
            synchronized (IMServer.LOCK) {
                if (alias == null || alias.isEmpty()) me.aliases.remove(userId);
                else me.aliases.put(userId, alias);
            }
            fire(friendListeners, l -> l.onFriendListUpdate(Collections.singletonList(userId)));
        }
        done(callback, me == null ? ERROR_NOT_CONNECTED : 0);
    }

    /** Blacklisted users' messages no longer reach the signed-in user. */
    public void setBlackList(String userId, boolean black, GeneralCallback callback) {
        updateSetting(userId, black, a -> a.blacklist, callback);
    }

    public void setFavUser(String userId, boolean fav, GeneralCallback callback) {
        updateSetting(userId, fav, a -> a.favorites, callback);
    }

    private void updateSetting(String id, boolean add, java.util.function.Function<Account, Set<String>> set, GeneralCallback callback) {
        Account me = online();
        if (me != null) {
            synchronized (IMServer.LOCK) {
                if (add) set.apply(me).add(id);
                else set.apply(me).remove(id);
            }
            fire(settingListeners, OnSettingUpdateListener::onSettingUpdate);
        }
        done(callback, me == null ? ERROR_NOT_CONNECTED : 0);
    }

    /** Whether the signed-in user's notifications leave out the messages' text. */
    public boolean isHiddenNotificationDetail() {
        synchronized (IMServer.LOCK) {
            Account me = me();
            return me != null && me.hiddenNotificationDetail;
        }
    }

    /** Keeps the user's choice on the server; needs the connection. */
    public void setHiddenNotificationDetail(boolean hidden, GeneralCallback callback) {
        Account me = online();
        if (me != null) {
            synchronized (IMServer.LOCK) {
                me.hiddenNotificationDetail = hidden;
            }
            fire(settingListeners, OnSettingUpdateListener::onSettingUpdate);
        }
        done(callback, me == null ? ERROR_NOT_CONNECTED : 0);
    }

    /** Ends the friendship on both sides. */
    public void deleteFriend(String userId, GeneralCallback callback) {
        Account me = online();
        if (me != null) {
            synchronized (IMServer.LOCK) {
                me.friends.remove(userId);
                IMServer.account(userId).friends.remove(me.userId);
            }
            fire(friendListeners, l -> l.onFriendListUpdate(Collections.singletonList(userId)));
        }
        done(callback, me == null ? ERROR_NOT_CONNECTED : 0);
    }

    /** Asks userId for friendship; it replaces an open request to the same user. */
    public void sendFriendRequest(String userId, String reason, String extra, GeneralCallback callback) {
        Account me = online();
        int error = me == null ? ERROR_NOT_CONNECTED : 0;
        if (me != null) {
            synchronized (IMServer.LOCK) {
                if (userId.equals(me.userId) || me.friends.contains(userId)) {
                    error = ERROR_NOT_ALLOWED;
                } else {
                    IMServer.requests.removeIf(r -> r.from.equals(me.userId) && r.to.equals(userId)
                        && r.status == FriendRequest.STATUS_PENDING);
                    IMServer.Request request = new IMServer.Request(me.userId, userId);
                    request.reason = reason;
                    request.time = System.currentTimeMillis();
                    IMServer.requests.add(request);
                }
            }
        }
        done(callback, error);
    }

    /** Accepts or rejects the open request from userId; accepting makes both friends. */
    public void handleFriendRequest(String userId, boolean accept, String extra, GeneralCallback callback) {
        Account me = online();
        int error = me == null ? ERROR_NOT_CONNECTED : ERROR_NOT_FOUND;
        if (me != null) {
            synchronized (IMServer.LOCK) {
                for (IMServer.Request request : IMServer.requests) {
                    if (request.from.equals(userId) && request.to.equals(me.userId)
                        && request.status == FriendRequest.STATUS_PENDING) {
                        request.status = accept ? FriendRequest.STATUS_ACCEPTED : FriendRequest.STATUS_REJECTED;
                        request.read = true;
                        if (accept) {
                            me.friends.add(userId);
                            IMServer.account(userId).friends.add(me.userId);
                        }
                        error = 0;
                    }
                }
            }
        }
        if (error == 0) {
            List<String> changed = Collections.singletonList(userId);
            fire(friendListeners, l -> {
                if (accept) l.onFriendListUpdate(changed);
                l.onFriendRequestUpdate(changed);
            });
        }
        done(callback, error);
    }

    /** The signed-in user's requests, received or sent, newest first. */
    public List<FriendRequest> getFriendRequest(boolean incoming) {
        List<FriendRequest> result = new ArrayList<>();
        synchronized (IMServer.LOCK) {
            for (IMServer.Request request : IMServer.requests) {
                String self = incoming ? request.to : request.from;
                if (!self.equals(userId)) continue;
                FriendRequest item = new FriendRequest();
                item.target = incoming ? request.from : request.to;
                item.reason = request.reason;
                item.status = request.status;
                item.timestamp = request.time;
                result.add(0, item);
            }
        }
        return result;
    }

    /** The requests are read from the server's store on every call, so there is nothing to fetch. */
    public void loadFriendRequestFromRemote() {
    }

    /** How many received requests the signed-in user has not seen. */
    public int getUnreadFriendRequestStatus() {
        int count = 0;
        synchronized (IMServer.LOCK) {
            for (IMServer.Request request : IMServer.requests) {
                if (request.to.equals(userId) && !request.read) count++;
            }
        }
        return count;
    }

    public void clearUnreadFriendRequestStatus() {
        synchronized (IMServer.LOCK) {
            for (IMServer.Request request : IMServer.requests) {
                if (request.to.equals(userId)) request.read = true;
            }
        }
    }

    // ---- helpers

    /** The signed-in user's data, null when nobody is signed in. */
    private Account me() {
        String id = userId;
        if (id == null) return null;
        synchronized (IMServer.LOCK) {
            return IMServer.account(id);
        }
    }

    /** The signed-in user's data when connected, else null. */
    private Account online() {
        return status == STATUS_CONNECTED ? me() : null;
    }

    private Chat chat(Conversation conversation) {
        Account me = me();
        return me == null ? null : me.chats.get(conversation);
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else mainHandler.post(action);
    }

    private <T> void fire(List<T> listeners, Consumer<T> call) {
        onMain(() -> {
            for (T listener : listeners) call.accept(listener);
        });
    }

    private void done(GeneralCallback callback, int error) {
        if (callback == null) return;
        onMain(() -> {
            if (error == 0) callback.onSuccess();
            else callback.onFail(error);
        });
    }
}
