package com.evtania.app.pdf.viewer.listener;

/**
 * 定义了设置文档标题（Title）时的回调监听器接口。
 *
 */
public interface OnDocumentTitleSetListener {

    /**
     * 设置文档标题（Title）时调用该方法
     * @param title         标题（Title）
     */
    void onDocumentTitleSet(String title, boolean changed);
}
