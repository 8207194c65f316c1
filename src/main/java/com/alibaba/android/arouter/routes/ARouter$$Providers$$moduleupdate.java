/*
 * Adds one entry mapping the AppUpdateServiceProvider interface name to AppUpdateServiceImpl. It
 * is a PROVIDER in the update group at /update/service/check.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.update.AppUpdateServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleupdate implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.AppUpdateServiceProvider", RouteMeta.build(RouteType.PROVIDER, AppUpdateServiceImpl.class, "/update/service/check", "update", null, -1, Integer.MIN_VALUE));
  }
}
