package com.evtania.app.pdf.viewer.listener;

/**
 * 定义了当文档完成打开操作时回调监听器接口。
 *
 */
public interface OnDocumentReadyListener {

    /**
     * 当文档完成打开操作时调用该方法。
     */
    void onDocumentReady();
}
