package com.evtania.app.ofd.api;

/**
 * OFD文档对象
 */
public interface OfdObject {

    /**
     * 获取对象的唯一标识
     *
     * @return 返回唯一标识
     */
    int getId();

    /**
     * 对象的区域
     *
     * @return 坐标区域
     */
    OfdBox getBoundary();

}
