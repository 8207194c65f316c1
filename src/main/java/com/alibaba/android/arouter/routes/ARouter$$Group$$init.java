/*
 * Fills the route map for the init group with a single provider route, "/init/service", which
 * targets InitService and takes no extras.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.init.InitService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$init implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/init/service", RouteMeta.build(RouteType.PROVIDER, InitService.class, "/init/service", "init", null, -1, -2147483648));
  }
}
