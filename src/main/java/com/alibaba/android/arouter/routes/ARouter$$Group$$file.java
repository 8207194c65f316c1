/*
 * Fills the route map for the file group with two entries: a provider with no extras, and a
 * preview activity whose three extras, size, link and name, all use type code 8.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity;
import cn.meldeno.sigap.common.preview.ControlPreviewShareImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless; each loadInto call writes the same two entries.
 */
public class ARouter$$Group$$file implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/file/control", RouteMeta.build(RouteType.PROVIDER, ControlPreviewShareImpl.class, "/file/control", "file", null, -1, -2147483648));
    atlas.put("/file/preview", RouteMeta.build(RouteType.ACTIVITY, AttachmentPreviewActivity.class, "/file/preview", "file", new HashMap<String, Integer>() {{put("size", 8); put("link", 8); put("name", 8); }}, -1, -2147483648));
  }
}
