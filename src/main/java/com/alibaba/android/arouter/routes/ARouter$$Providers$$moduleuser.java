/*
 * Fills the supplied map with two providers, both in the contact group, whose string matches the
 * first segment of each path. They are keyed by the ContactServiceProvider and
 * HomeUnreadServiceProvider interface names.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.contact.ContactServiceProviderImpl;
import cn.meldeno.sigap.module.contact.WorkbenchHomeUnreadService;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleuser implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.ContactServiceProvider", RouteMeta.build(RouteType.PROVIDER, ContactServiceProviderImpl.class, "/contact/service/contact", "contact", null, -1, Integer.MIN_VALUE));
    // The HomeUnreadServiceProvider key is shared with the exerciseCycle, timeline and workbench
    // loaders. Since the map holds one value per key, the last put wins.
    providers.put("cn.meldeno.sigap.service.HomeUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, WorkbenchHomeUnreadService.class, "/contact/service/unread/all", "contact", null, -1, Integer.MIN_VALUE));
  }
}
