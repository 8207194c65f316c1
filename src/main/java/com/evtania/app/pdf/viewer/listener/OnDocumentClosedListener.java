package com.evtania.app.pdf.viewer.listener;

/**
 * 定义了当文档完成关闭操作时回调监听器接口。
 *
 */
public interface OnDocumentClosedListener {

    /**
     * 当文档完成关闭操作时调用该方法。
     */
    void onDocumentClosed();
}
