/*
 * Writes the workbench group's two providers into the supplied map, one under each of the shared
 * unread-service keys.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.workbench.WorkbenchHomeUnreadService;
import cn.meldeno.sigap.module.workbench.WorkbenchUnReadProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleworkbench implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Shares the WorkbenchUnreadServiceProvider key with the meeting and uniapp loaders.
    providers.put("cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, WorkbenchUnReadProvider.class, "/workbench/service/unread", "workbench", null, -1, Integer.MIN_VALUE));
    // Shares HomeUnreadServiceProvider with the exerciseCycle, timeline and user loaders. With one
    // shared map, the last put decides which class a lookup of the key returns.
    providers.put("cn.meldeno.sigap.service.HomeUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, WorkbenchHomeUnreadService.class, "/workbench/service/unread/notification", "workbench", null, -1, Integer.MIN_VALUE));
  }
}
