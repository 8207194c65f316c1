package com.evtania.app.pdf.viewer.listener;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar control exposed by the viewer, giving access to both the plain view and the Toolbar
 * object.
 */
public interface RhPDFToolbarApi {
    /**
     * 返回工具栏视图。
     */
    View getToolbarView();

    /**
     * 返回工具栏对象。
     */
    Toolbar getToolbar();

    /**
     * 添加工具栏操作按钮及动作。
     * @param buttonName    按钮名称
     * @param action        动作回调
     */
    void addToolbarAction(String buttonName, Runnable action);

    /**
     * 隐藏工具栏。
     */
    void hideToolbar();

    /**
     * 清空工具栏。
     */
    void clearToolbarActions();
}
