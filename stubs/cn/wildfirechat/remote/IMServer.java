/*
 * Stand-in for the Wildfire IM SDK (cn.wildfirechat, a customised fork not served by any
 * registry): the IM server, which the app cannot reach. It keeps in memory, for the process, what
 * that server keeps: users, groups and their members, friendships and friend requests, and for
 * each user the conversations, messages and settings of that user's client, with the messages
 * that wait until the user connects. ChatManager is the client of the connected user. The public
 * methods are the server's admin side, for the host (start or test harness, the stub HTTP
 * server): register users and groups, issue the tokens that connect, and send a message as any
 * user (commands, group notices).
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.notification.RecallMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class IMServer {
    /** Guards all the data below. */
    static final Object LOCK = new Object();
    static final Map<String, UserInfo> users = new LinkedHashMap<>();
    static final Map<String, GroupInfo> groups = new HashMap<>();
    static final Map<String, List<String>> members = new HashMap<>();
    /** Every friend request, oldest first. */
    static final List<Request> requests = new ArrayList<>();
    /** For each conversation as the server knows it (readKey), each member's time of the newest message read. */
    static final Map<String, Map<String, Long>> reads = new HashMap<>();
    /** Each user's tokens by the client they were issued to. */
    static final Map<String, Map<String, String>> tokens = new HashMap<>();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static long lastUid;

    private IMServer() {
    }

    /** Registers a user, or replaces the one with the same uid. */
    public static void putUser(UserInfo user) {
        synchronized (LOCK) {
            users.put(user.uid, user);
        }
    }

    /** Registers a group with its members, or replaces the one with the same target. */
    public static void putGroup(GroupInfo group, List<String> memberIds) {
        synchronized (LOCK) {
            groups.put(group.target, group);
            members.put(group.target, new ArrayList<>(memberIds));
        }
    }

    /** A new token for the user on that client (its earlier one no longer connects). */
    public static String issueToken(String userId, String clientId) {
        String token = UUID.randomUUID().toString();
        synchronized (LOCK) {
            tokens.computeIfAbsent(userId, k -> new HashMap<>()).put(clientId, token);
        }
        return token;
    }

    /**
     * Sends content as fromUserId to the conversation as that user sees it, without the checks
     * and listeners of a client's send; returns the sender's copy.
     */
    public static Message sendMessage(String fromUserId, Conversation conversation, MessageContent content) {
        Message message = newMessage(fromUserId, conversation, content);
        synchronized (LOCK) {
            if (content.isPersisted()) account(fromUserId).store(message);
        }
        deliver(message);
        return message;
    }

    static Message newMessage(String sender, Conversation conversation, MessageContent content) {
        Message message = new Message();
        message.sender = sender;
        message.conversation = conversation;
        message.content = content;
        message.serverTime = System.currentTimeMillis();
        return message;
    }

    /**
     * Gives the message its server id and a copy to each recipient (the other user of a single
     * chat, the other members of a group) who has not blacklisted the sender: the connected user
     * receives it now, the others when they connect.
     */
    static void deliver(Message message) {
        ChatManager client = ChatManager.Instance();
        List<Message> live = new ArrayList<>();
        synchronized (LOCK) {
            message.messageUid = ++lastUid;
            Conversation sent = message.conversation;
            List<String> recipients = new ArrayList<>(sent.type == Conversation.ConversationType.Group
                ? members.getOrDefault(sent.target, Collections.emptyList())
                : Collections.singletonList(sent.target));
            recipients.remove(message.sender);
            for (String recipient : recipients) {
                Account account = account(recipient);
                if (account.blacklist.contains(message.sender)) continue;
                Message copy = newMessage(message.sender, sent.type == Conversation.ConversationType.Group
                    ? sent : new Conversation(sent.type, message.sender, sent.line), message.content);
                copy.messageUid = message.messageUid;
                copy.serverTime = message.serverTime;
                if (client.isConnectedAs(recipient)) live.add(copy);
                else account.pending.add(copy);
            }
        }
        if (!live.isEmpty()) client.receive(live);
    }

    /** Puts the recall notice in place of the content of every copy of the message. */
    static void recall(long messageUid, String operator) {
        for (Account account : accounts.values()) {
            List<Message> copies = new ArrayList<>(account.pending);
            for (Chat chat : account.chats.values()) copies.addAll(chat.messages);
            for (Message copy : copies) {
                if (copy.messageUid == messageUid) copy.content = new RecallMessageContent(operator);
            }
        }
    }

    /** Recalls, as its sender, a message sent with sendMessage; the connected user is told at once. */
    public static void recallMessage(long messageUid, String operator) {
        synchronized (LOCK) {
            recall(messageUid, operator);
        }
        ChatManager.Instance().recalled(messageUid);
    }

    /** The push token the user's client gave last, null when none (or the user signed out). */
    public static String deviceTokenOf(String userId) {
        synchronized (LOCK) {
            return account(userId).deviceToken;
        }
    }

    /** The server's key of a conversation that userId sees: a group's id, or the pair of users of a single chat. */
    static String readKey(String userId, Conversation conversation) {
        if (conversation.type == Conversation.ConversationType.Group) return "group:" + conversation.target;
        return userId.compareTo(conversation.target) < 0 ? userId + "|" + conversation.target : conversation.target + "|" + userId;
    }

    static Account account(String userId) {
        return accounts.computeIfAbsent(userId, Account::new);
    }

    /** What the server keeps for one user, including that user's local store. */
    static final class Account {
        final String userId;
        final Map<Conversation, Chat> chats = new LinkedHashMap<>();
        /** Received by the server, not yet by the user's client. */
        final List<Message> pending = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blacklist = new LinkedHashSet<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> channels = new HashSet<>();
        final Map<String, String> aliases = new HashMap<>();
        String deviceToken;
        int pushType;
        boolean hiddenNotificationDetail;
        long lastMessageId;

        Account(String userId) {
            this.userId = userId;
        }

        Chat chat(Conversation conversation) {
            return chats.computeIfAbsent(conversation, Chat::new);
        }

        /** Stores a copy under the next id; its conversation shows up in the list again. */
        void store(Message message) {
            message.messageId = ++lastMessageId;
            Chat chat = chat(message.conversation);
            chat.messages.add(message);
            chat.removed = false;
        }
    }

    /** One conversation of a user: its history, oldest first, and its settings. */
    static final class Chat {
        final Conversation conversation;
        final List<Message> messages = new ArrayList<>();
        boolean top;
        /** Taken off the list; a new message brings it back. */
        boolean removed;
        /** Incoming messages with ids up to this one are read. */
        long readUpTo;

        Chat(Conversation conversation) {
            this.conversation = conversation;
        }

        ConversationInfo info(String owner) {
            ConversationInfo info = new ConversationInfo();
            info.conversation = conversation;
            info.isTop = top;
            if (!messages.isEmpty()) {
                info.lastMessage = messages.get(messages.size() - 1);
                info.timestamp = info.lastMessage.serverTime;
            }
            for (Message message : messages) {
                if (message.messageId <= readUpTo || owner.equals(message.sender)) continue;
                info.unreadCount.unread++;
                if (message.content.mentionedType == MessageContent.MENTION_ALL) {
                    info.unreadCount.unreadMentionAll++;
                } else if (message.content.mentionedType == MessageContent.MENTION_USERS
                    && message.content.mentionedTargets.contains(owner)) {
                    info.unreadCount.unreadMention++;
                }
            }
            return info;
        }
    }

    /** A friend request from one user to another. */
    static final class Request {
        final String from;
        final String to;
        String reason;
        int status;
        long time;
        /** Seen by the user it is sent to. */
        boolean read;

        Request(String from, String to) {
            this.from = from;
            this.to = to;
        }
    }
}
