/*
 * Writes three unread-count providers, for the data_meeting, video_meeting and meeting groups,
 * into the supplied map. All three use the same WorkbenchUnreadServiceProvider key. Map.put
 * replaces any value already held for a key, so each call here overwrites the one before it.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.meeting.MeetingDataUnReadProvider;
import cn.meldeno.sigap.module.meeting.MeetingUnReadProvider;
import cn.meldeno.sigap.module.meeting.MeetingVideoUnReadProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$modulemeeting implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, MeetingDataUnReadProvider.class, "/data_meeting/service/unread", "data_meeting", null, -1, Integer.MIN_VALUE));
    providers.put("cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, MeetingVideoUnReadProvider.class, "/video_meeting/service/unread", "video_meeting", null, -1, Integer.MIN_VALUE));
    // This is the last of the three writes, so after loadInto returns, this map's entry for the
    // key is the MeetingUnReadProvider one at /meeting/service/unread.
    providers.put("cn.meldeno.sigap.service.WorkbenchUnreadServiceProvider", RouteMeta.build(RouteType.PROVIDER, MeetingUnReadProvider.class, "/meeting/service/unread", "meeting", null, -1, Integer.MIN_VALUE));
  }
}
