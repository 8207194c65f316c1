/*
 * Maps five route-group names to their IRouteGroup classes in the supplied map. Each value is a
 * class object rather than an instance, so this method creates no group instance.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$core implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("aliHaInit", ARouter$$Group$$aliHaInit.class);
    routes.put("core", ARouter$$Group$$core.class);
    routes.put("tbsInit", ARouter$$Group$$tbsInit.class);
    routes.put("web", ARouter$$Group$$web.class);
    routes.put("wechatInit", ARouter$$Group$$wechatInit.class);
  }
}
