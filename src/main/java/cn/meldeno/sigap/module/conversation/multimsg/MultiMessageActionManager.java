/*
 * Holds one lazily created, process-wide list of multi-select actions, seeded with delete and
 * forward, and filters it per conversation. Each action is created once by reflection at
 * registration and then reused. Every lookup therefore returns the same objects, and that is why
 * bind state is shared.
 */
package cn.meldeno.sigap.module.conversation.multimsg;

import cn.wildfirechat.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选消息操作管理器，负责注册和获取所有 MultiMessageAction 实例
 */
public class MultiMessageActionManager {
    private static MultiMessageActionManager instance;
    private List<MultiMessageAction> actions = new ArrayList<>();

    private MultiMessageActionManager() {
        // 注册内置的操作
        registerDefaults();
    }

    public static synchronized MultiMessageActionManager getInstance() {
        // The method is synchronized, so two threads calling it at the same time cannot each build
        // a separate manager.
        if (instance == null) {
            instance = new MultiMessageActionManager();
        }
        return instance;
    }

    private void registerDefaults() {
        // 系统默认操作，可在各业务模块中扩展
        register(DeleteMultiMessageAction.class);
        register(ForwardMessageAction.class);
    }

    public List<MultiMessageAction> getAvailableActions(Conversation conversation) {
        // A fresh list is built on each call, in registration order; for example, delete then
        // forward when neither hides. getSortOrder is not applied here.
        List<MultiMessageAction> visible = new ArrayList<>();
        for (MultiMessageAction act : actions) {
            if (!act.shouldHide(conversation)) {
                visible.add(act);
            }
        }
        return visible;
    }
    public void register(Class<? extends MultiMessageAction> cls) {
        try {
            // This needs a public no-argument constructor. If reflection fails, the stack trace is
            // printed and the class is skipped, so register never throws. Registering the same
            // class twice adds two separate instances.
            MultiMessageAction act = cls.getConstructor().newInstance();
            actions.add(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(Class<? extends MultiMessageAction> cls) {
    }
}
