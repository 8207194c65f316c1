/*
 * Fills the route map for the notification group with two entries, a home activity and an unread
 * provider; neither declares extras, so both pass null.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.NotificationCenterHomeActivity;
import cn.meldeno.sigap.module.NotificationUnReadProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Stateless; each loadInto call writes the same two keys.
 */
public class ARouter$$Group$$notification implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notification/home", RouteMeta.build(RouteType.ACTIVITY, NotificationCenterHomeActivity.class, "/notification/home", "notification", null, -1, -2147483648));
    atlas.put("/notification/service/unread", RouteMeta.build(RouteType.PROVIDER, NotificationUnReadProviderImpl.class, "/notification/service/unread", "notification", null, -1, -2147483648));
  }
}
