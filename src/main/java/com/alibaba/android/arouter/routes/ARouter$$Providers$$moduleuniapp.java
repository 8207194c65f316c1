/*
 * Registers three providers in the supplied map, each keyed by a service interface name. The first
 * uses its own uniAppInit group and path, while the other two share the uniapp group and /uniapp
 * paths.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.uniapp.UniAppInit;
import cn.meldeno.sigap.module.uniapp.UniAppOaApprovalUnReadProvider;
import cn.meldeno.sigap.module.uniapp.UniAppServiceProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleuniapp implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.IgsSdkInitUniAppProvider", RouteMeta.build(RouteType.PROVIDER, UniAppInit.class, "/uniAppInit/init", "uniAppInit", null, -1, Integer.MIN_VALUE));
    providers.put("cn.meldeno.sigap.service.UniAppService", RouteMeta.build(RouteType.PROVIDER, UniAppServiceProvider.class, "/uniapp/service", "uniapp", null, -1, Integer.MIN_VALUE));
    // The WorkbenchUnreadServiceProvider key is also used by the meeting and workbench loaders.
    // The map keeps one value per key, so if these loaders fill the same map, only the last put
    // for it survives.
    providers.put("cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, UniAppOaApprovalUnReadProvider.class, "/uniapp/service/unread", "uniapp", null, -1, Integer.MIN_VALUE));
  }
}
