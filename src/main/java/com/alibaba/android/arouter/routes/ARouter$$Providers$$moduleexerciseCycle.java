/*
 * Registers two provider services for the exerciseCycle group in the map passed to loadInto. Each
 * entry is keyed by the fully qualified name of the service interface it answers for. Each value
 * is a PROVIDER RouteMeta that names the implementing class and a path whose first segment repeats
 * the group string.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleServiceImpl;
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleHomeUnreadService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleexerciseCycle implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.ExerciseCycleServiceProvider", RouteMeta.build(RouteType.PROVIDER, ExerciseCycleServiceImpl.class, "/exerciseCycle/service", "exerciseCycle", null, -1, Integer.MIN_VALUE));
    // The HomeUnreadServiceProvider key is also written by the timeline, user and workbench
    // loaders. When they fill one map, the last put for the key is the value that remains.
    providers.put("cn.meldeno.sigap.service.HomeUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, ExerciseCycleHomeUnreadService.class, "/exerciseCycle/service/unread/message", "exerciseCycle", null, -1, Integer.MIN_VALUE));
  }
}
