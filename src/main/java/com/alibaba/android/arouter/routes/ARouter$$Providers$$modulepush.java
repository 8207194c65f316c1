/*
 * Adds one map entry that binds the IgsPushServiceProvider interface name to PushServiceImpl. The
 * entry is a PROVIDER in the push group with path /push/home/token, and the group again matches
 * the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.push.PushServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$modulepush implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.IgsPushServiceProvider", RouteMeta.build(RouteType.PROVIDER, PushServiceImpl.class, "/push/home/token", "push", null, -1, Integer.MIN_VALUE));
  }
}
