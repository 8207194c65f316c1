/*
 * Defines what each multi-select message action supplies: a title, icon, sort order, optional
 * confirmation text and a per-conversation visibility test, plus execute for the selected
 * messages. Each instance keeps the fragment and conversation passed to bind. bind must run before
 * execute, because the subclasses here read fragment inside execute.
 */
package cn.meldeno.sigap.module.conversation.multimsg;

import android.content.Context;

import cn.meldeno.sigap.module.conversation.ConversationFragment;
import cn.meldeno.sigap.module.conversation.message.model.UiMessage;
import cn.wildfirechat.model.Conversation;

import java.util.List;

/**
 * 多选消息操作基类，所有自定义多选操作继承此类，
 * 定义操作执行、标题、图标和显示条件。
 * 业务模块在实现自己的操作时，可在 execute 中通过上下文调用所需功能。
 */
public abstract class MultiMessageAction {
    // 当前会话，业务模块可从这里访问
    protected Conversation conversation;
    // Fragment，业务模块可获取 Context、Activity等
    protected ConversationFragment fragment;
    /**
     * 绑定 Fragment 和 Conversation，供实现者使用
     */
    public final void bind(ConversationFragment fragment, Conversation conversation) {
        // Each call overwrites the previous binding. The manager keeps one shared instance per
        // registered class, so a later bind replaces the references for every caller using that
        // instance.
        this.fragment = fragment;
        this.conversation = conversation;
    }

    /** 返回标题 */
    public abstract String getTitle(Context context);

    /** 操作排序，默认 0 */
    public int getSortOrder() {
        // Neither built-in action overrides this, so both report 0.
        return 0;
    }

    /** 返回该操作对应的图标资源 ID */
    public abstract int getIconRes();

    /**
     * 执行具体操作
     * @param msgs 当前选中的消息列表
     */
    public abstract void execute(List<UiMessage> msgs);

    /**
     * 是否需要二次确认（如删除操作）
     */
    public boolean requiresConfirm() {
        return false;
    }
    /** 返回确认文案 */
    public String getConfirmText() {
        // Empty by default, which matches requiresConfirm returning false.
        return "";
    }
    /**
     * 判断此操作在当前会话下是否隐藏
     */
    public boolean shouldHide(Conversation conversation) {
        // 默认都显示，子类可根据 conversation 类型过滤
        return false;
    }
}
