/*
 * Registers NotificationUnReadProviderImpl in the supplied map as the PROVIDER for the
 * NotificationCenterServiceProvider interface name. It goes in the notification group, whose
 * string matches the first segment of the /notification/service/unread path.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.NotificationUnReadProviderImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$modulenotification implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.NotificationCenterServiceProvider", RouteMeta.build(RouteType.PROVIDER, NotificationUnReadProviderImpl.class, "/notification/service/unread", "notification", null, -1, Integer.MIN_VALUE));
  }
}
