/*
 * Adds the exerciseCycle group name to the supplied map, pointing at the
 * ARouter$$Group$$exerciseCycle class without creating an instance of it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$moduleexerciseCycle implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("exerciseCycle", ARouter$$Group$$exerciseCycle.class);
  }
}
