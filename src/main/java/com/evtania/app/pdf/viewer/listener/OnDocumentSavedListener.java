package com.evtania.app.pdf.viewer.listener;

/**
 * 定义了当文档完成保存操作时回调监听器接口。
 *
 */
public interface OnDocumentSavedListener {

    /**
     * 当文档完成保存操作时调用该方法。
     */
    void onDocumentSaved(String documentPath);
}
