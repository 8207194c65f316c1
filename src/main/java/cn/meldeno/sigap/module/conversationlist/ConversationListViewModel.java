package cn.meldeno.sigap.module.conversationlist;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnClearMessageListener;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnConversationInfoUpdateListener;
import cn.wildfirechat.remote.OnDeleteMessageListener;
import cn.wildfirechat.remote.OnRecallMessageListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnRemoveConversationListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.OnSettingUpdateListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversationListViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener, OnRecallMessageListener, OnDeleteMessageListener, OnConversationInfoUpdateListener,
    OnRemoveConversationListener, OnConnectionStatusChangeListener, OnClearMessageListener, OnSettingUpdateListener {
    private MutableLiveData<List<ConversationInfo>> conversationData;
    private MutableLiveData<UnreadCount> unreadCountData;
    private MutableLiveData<Integer> connectionStatus = new MutableLiveData<>();
    /**
     * Counts reloads that have been posted but have not run yet. Non-fast refreshes are skipped
     * while this is above zero, so a burst of events turns into one reload.
     */
    private AtomicInteger pendingRefreshes = new AtomicInteger(0);
    private List<Conversation.ConversationType> types;
    private List<Integer> lines;

    public ConversationListViewModel(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
        // Passes this to ChatManager nine times, once for each listener interface. onCleared makes
        // nine matching calls, so adding an interface needs a line in both places.
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        ChatManager.Instance().addConversationInfoUpdateListener(this);
        ChatManager.Instance().addRecallMessageListener(this);
        ChatManager.Instance().addConnectionChangeListener(this);
        ChatManager.Instance().addDeleteMessageListener(this);
        ChatManager.Instance().addClearMessageListener(this);
        ChatManager.Instance().addRemoveConversationListener(this);
        ChatManager.Instance().addSettingUpdateListener(this);
    }

    /**
     * conversationData is always non-null here, because this is posted only from
     * getConversationData after the field is created.
     */
    private void loadConversations() {
        List<ConversationInfo> conversations = ChatManager.Instance().getConversationList(types, lines);
        conversationData.postValue(conversations);
    }

    private void reloadConversations() {
        // The counter is decremented before querying. A refresh requested while the query runs
        // then posts another reload instead of being skipped, so later changes are still picked
        // up.
        pendingRefreshes.decrementAndGet();
        List<ConversationInfo> conversations = ChatManager.Instance().getConversationList(types, lines);
        conversationData.postValue(conversations);
    }

    private void computeUnreadCount() {
        List<ConversationInfo> conversations = ChatManager.Instance().getConversationList(types, lines);
        Log.d("ContentValues", "----------im conversation size loaded conversations.size："+conversations.size());
        UnreadCount unreadCount = new UnreadCount();
        for (ConversationInfo info : conversations) {
            // Silent conversations add nothing to the unread total but still count toward
            // mentions. Example: a silent conversation with 3 unread and 1 mention plus a normal
            // one with 2 unread and 1 mention give unread 2 and unreadMention 2.
            if (!info.isSilent) {
                unreadCount.unread += info.unreadCount.unread;
            }
            unreadCount.unreadMention += info.unreadCount.unreadMention;
            unreadCount.unreadMentionAll += info.unreadCount.unreadMentionAll;
        }
        postUnreadCount(unreadCount);
    }

    private void postUnreadCount(UnreadCount unreadCount) {
        // Results are dropped until getUnreadCountData has created the LiveData.
        if (unreadCountData == null) {
            return;
        }
        unreadCountData.postValue(unreadCount);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // These nine calls match the nine made in the constructor, each with this.
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        ChatManager.Instance().removeConversationInfoUpdateListener(this);
        ChatManager.Instance().removeConnectionChangeListener(this);
        ChatManager.Instance().removeRecallMessageListener(this);
        ChatManager.Instance().removeDeleteMessageListener(this);
        ChatManager.Instance().removeClearMessageListener(this);
        ChatManager.Instance().removeRemoveConversationListener(this);
        ChatManager.Instance().removeSettingUpdateListener(this);

    }

    public void markConversationRead(Conversation conversation) {
        ChatManager.Instance().clearMessages(conversation);
    }

    public MutableLiveData<Integer> getConnectionStatus() {
        return connectionStatus;
    }

    public MutableLiveData<List<ConversationInfo>> getConversationData() {
        if (conversationData == null) {
            conversationData = new MutableLiveData<>();
        }
        // A fresh load is posted on every call, even when the LiveData already exists.
        ChatManager.Instance().getWorkHandler().post(() -> loadConversations());
        return conversationData;
    }

    public List<ConversationInfo> queryConversations(List<Conversation.ConversationType> conversationTypeList, List<Integer> lineList) {
        return ChatManager.Instance().getConversationList(conversationTypeList, lineList);
    }
    public void refreshAll() {
        refresh(false);
    }

    public void refresh(boolean fast) {
        // Does nothing until getConversationData has been called.
        if (conversationData == null) {
            return;
        }
        // fast skips the coalescing check, so it may post several reloads in a row.
        if (!fast && pendingRefreshes.get() > 0) {
            //都会刷新数据，所以如果有等待中的刷新，就不需要重复刷新了
            return;
        }
        pendingRefreshes.incrementAndGet();
        ChatManager.Instance().getWorkHandler().post(() -> reloadConversations());
    }

    public void updateUnreadCount() {
        ChatManager.Instance().getWorkHandler().post(() -> computeUnreadCount());
    }

    public void deleteConversation(ConversationInfo info, boolean clearMessage) {
        ChatManager.Instance().clearUnreadStatus(info.conversation);
        ChatManager.Instance().removeConversation(info.conversation, clearMessage);
    }

    public void setConversationTop(ConversationInfo info, boolean isTop) {
        ChatManager.Instance().setConversationTop(info.conversation, isTop);
    }

    public void removeConversation(ConversationInfo info) {
        // The local conversation is deleted, keeping its messages, only once this call reports
        // success.
        ChatManager.Instance().listenChannel(info.conversation.target, false, new GeneralCallback() {
            @Override
            public void onSuccess() {
                deleteConversation(info, false);
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    public MutableLiveData<UnreadCount> getUnreadCountData() {
        if (unreadCountData == null) {
            unreadCountData = new MutableLiveData<>();
        }
        // Counts are recomputed every time the LiveData is requested.
        updateUnreadCount();
        return unreadCountData;
    }

    @Override
    public void onClearMessage(Conversation conversation) {
        refreshAll();
        updateUnreadCount();
    }

    @Override
    public void onConversationRemove(Conversation conversation) {
        refreshAll();
        updateUnreadCount();
    }

    @Override
    public void onRecallMessage(Message message) {
        refreshAll();
        updateUnreadCount();
    }

    @Override
    public void onSendSuccess(Message message) {
        refreshAll();
    }

    @Override
    public void onConversationDraftUpdate(ConversationInfo info, String newDraft) {
        refreshAll();
    }

    @Override
    public void onDeleteMessage(Message message) {
        refreshAll();
        updateUnreadCount();
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
        Conversation conversation = message.conversation;
        // Refreshes only for messages in the listed types and lines whose a field is above zero.
        if (types.contains(conversation.type) && lines.contains(conversation.line) && message.messageId > 0) {
            refreshAll();
        }
    }

    @Override
    public void onConnectionStatusChange(int connectionStatus) {
        this.connectionStatus.postValue(connectionStatus);
    }

    @Override
    public void onReceiveMessage(List<Message> list, boolean b) {
        // Uses a fast refresh so a new batch of messages is never skipped behind a pending reload.
        refresh(true);
        updateUnreadCount();
    }

    @Override
    public void onConversationUnreadStatusClear(ConversationInfo info) {
        refreshAll();
        updateUnreadCount();
    }

    @Override
    public void onConversationSilentUpdate(ConversationInfo info, boolean silent) {
        refreshAll();
    }

    @Override
    public void onConversationTopUpdate(ConversationInfo info, boolean isTop) {
        refreshAll();
    }

    @Override
    public void onSendFail(Message message, int error_code) {
        refreshAll();
    }

    @Override
    public void onSettingUpdate() {
        refreshAll();
        updateUnreadCount();
    }
}
