/*
 * Adds five provider entries to the supplied map, each keyed by a service interface name and
 * pointing at the class that implements it. The first three share the igsim group. The last two
 * carry their own groups, im and wfcInit, so their group strings and paths differ from the rest of
 * this method.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.IMUnreadObserver;
import cn.meldeno.sigap.module.IgsIMInit;
import cn.meldeno.sigap.module.IgsIMService;
import cn.meldeno.sigap.module.IgsIMSettingService;
import cn.meldeno.sigap.module.conversation.search.ImSearchServiceImpl;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$moduleigsim implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.IgsIMServiceProvider", RouteMeta.build(RouteType.PROVIDER, IgsIMService.class, "/igsim/service/message", "igsim", null, -1, Integer.MIN_VALUE));
    providers.put("cn.meldeno.sigap.service.IgsIMSettingProvider", RouteMeta.build(RouteType.PROVIDER, IgsIMSettingService.class, "/igsim/service/message/setting", "igsim", null, -1, Integer.MIN_VALUE));
    providers.put("cn.meldeno.sigap.service.IMUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, IMUnreadObserver.class, "/igsim/service/unread_message", "igsim", null, -1, Integer.MIN_VALUE));
    // The group is im, not igsim. In every entry the group string equals the path's first segment,
    // so editing one without the other breaks that match.
    providers.put("cn.meldeno.sigap.service.ImGroupSearchServiceProvider", RouteMeta.build(RouteType.PROVIDER, ImSearchServiceImpl.class, "/im/search_group", "im", null, -1, Integer.MIN_VALUE));
    // Sits in the wfcInit group, which matches the first segment of /wfcInit/init.
    providers.put("cn.meldeno.sigap.service.IgsSdkInitWFCProvider", RouteMeta.build(RouteType.PROVIDER, IgsIMInit.class, "/wfcInit/init", "wfcInit", null, -1, Integer.MIN_VALUE));
  }
}
