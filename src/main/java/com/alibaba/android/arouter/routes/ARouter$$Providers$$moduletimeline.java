/*
 * Puts two timeline-group providers into the supplied map. TimeLineServiceImpl goes under the
 * TimeLineServiceProvider name and TimelineHomeUnreadService goes under HomeUnreadServiceProvider.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.timeline.TimeLineServiceImpl;
import cn.meldeno.sigap.module.timeline.polling.TimelineHomeUnreadService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduletimeline implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.TimeLineServiceProvider", RouteMeta.build(RouteType.PROVIDER, TimeLineServiceImpl.class, "/timeline/service", "timeline", null, -1, Integer.MIN_VALUE));
    // The HomeUnreadServiceProvider key is also written by the exerciseCycle, user and workbench
    // loaders. If they share one map, whichever put runs last keeps the key.
    providers.put("cn.meldeno.sigap.service.HomeUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, TimelineHomeUnreadService.class, "/timeline/service/unread/message", "timeline", null, -1, Integer.MIN_VALUE));
  }
}
