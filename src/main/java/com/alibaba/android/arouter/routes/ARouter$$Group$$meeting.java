/*
 * Fills the route map for the meeting group with eleven entries: ten activities and one provider.
 * id uses code 8 on every route that declares it, and meeting_time uses 8 on both of its routes.
 * The two list-style routes each take a single extra with code 11.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.meeting.MeetingUnReadProvider;
import cn.meldeno.sigap.module.meeting.choose.MeetingChooseActivity;
import cn.meldeno.sigap.module.meeting.detail.MeetDetailActivity;
import cn.meldeno.sigap.module.meeting.list.leader.ParticipantLeaderActivity;
import cn.meldeno.sigap.module.meeting.list.out.OutPersonActivity;
import cn.meldeno.sigap.module.meeting.list.participants.ParticipantActivity;
import cn.meldeno.sigap.module.meeting.list.receive.MeetingReceiveActivity;
import cn.meldeno.sigap.module.meeting.list.receive.UserListActivity;
import cn.meldeno.sigap.module.meeting.qr.MeetingQrActivity;
import cn.meldeno.sigap.module.meeting.receiving.MeetingHomeActivity;
import cn.meldeno.sigap.module.meeting.setting.MeetingSettingActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; loadInto only writes into the map it is given.
 */
public class ARouter$$Group$$meeting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/meeting/choose", RouteMeta.build(RouteType.ACTIVITY, MeetingChooseActivity.class, "/meeting/choose", "meeting", null, -1, -2147483648));
    // src, action and id all use code 8.
    atlas.put("/meeting/detail", RouteMeta.build(RouteType.ACTIVITY, MeetDetailActivity.class, "/meeting/detail", "meeting", new HashMap<String, Integer>() {{put("src", 8); put("action", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/meeting/home", RouteMeta.build(RouteType.ACTIVITY, MeetingHomeActivity.class, "/meeting/home", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/out", RouteMeta.build(RouteType.ACTIVITY, OutPersonActivity.class, "/meeting/out", "meeting", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // meeting_time and id also appear, with the same codes, on the qr_view route.
    atlas.put("/meeting/participant", RouteMeta.build(RouteType.ACTIVITY, ParticipantActivity.class, "/meeting/participant", "meeting", new HashMap<String, Integer>() {{put("meeting_time", 8); put("id", 8); }}, -1, -2147483648));
    atlas.put("/meeting/participant_leader", RouteMeta.build(RouteType.ACTIVITY, ParticipantLeaderActivity.class, "/meeting/participant_leader", "meeting", new HashMap<String, Integer>() {{put("meeting_leader_data", 11); }}, -1, -2147483648));
    // Takes five extras, all with code 8, the most of any route in this group.
    atlas.put("/meeting/qr_view", RouteMeta.build(RouteType.ACTIVITY, MeetingQrActivity.class, "/meeting/qr_view", "meeting", new HashMap<String, Integer>() {{put("code", 8); put("sign_number", 8); put("meeting_time", 8); put("id", 8); put("title", 8); }}, -1, -2147483648));
    // sms_permission is the only extra in this group with code 0.
    atlas.put("/meeting/receive", RouteMeta.build(RouteType.ACTIVITY, MeetingReceiveActivity.class, "/meeting/receive", "meeting", new HashMap<String, Integer>() {{put("sms_permission", 0); put("id", 8); put("orgId", 8); }}, -1, -2147483648));
    atlas.put("/meeting/service/unread", RouteMeta.build(RouteType.PROVIDER, MeetingUnReadProvider.class, "/meeting/service/unread", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/setting", RouteMeta.build(RouteType.ACTIVITY, MeetingSettingActivity.class, "/meeting/setting", "meeting", null, -1, -2147483648));
    // meeting_user_list uses code 11, like meeting_leader_data on the participant_leader route.
    atlas.put("/meeting/user_list", RouteMeta.build(RouteType.ACTIVITY, UserListActivity.class, "/meeting/user_list", "meeting", new HashMap<String, Integer>() {{put("meeting_user_list", 11); }}, -1, -2147483648));
  }
}
