/*
 * Fills the route map for the igsim group with eight entries: four activities, one fragment and
 * three providers. Only the conversation route declares an extra. Every other entry passes null
 * for extras, and all entries pass -1 and Integer.MIN_VALUE as the last two arguments.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.IMUnreadObserver;
import cn.meldeno.sigap.module.IgsIMService;
import cn.meldeno.sigap.module.IgsIMSettingService;
import cn.meldeno.sigap.module.conversation.ConversationActivity;
import cn.meldeno.sigap.module.conversation.bot.FileAssistBotActivity;
import cn.meldeno.sigap.module.conversationlist.HomeConversationListFragment;
import cn.meldeno.sigap.module.group.GroupCreateActivity;
import cn.meldeno.sigap.module.group.mine.MyGroupsActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; loadInto is the only member and only writes into the map it is given.
 */
public class ARouter$$Group$$igsim implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital A of fileAssistant, while the stored path is all lower case.
    atlas.put("/igsim/fileAssistant", RouteMeta.build(RouteType.ACTIVITY, FileAssistBotActivity.class, "/igsim/fileassistant", "igsim", null, -1, -2147483648));
    atlas.put("/igsim/group/create", RouteMeta.build(RouteType.ACTIVITY, GroupCreateActivity.class, "/igsim/group/create", "igsim", null, -1, -2147483648));
    atlas.put("/igsim/group/mine", RouteMeta.build(RouteType.ACTIVITY, MyGroupsActivity.class, "/igsim/group/mine", "igsim", null, -1, -2147483648));
    // A FRAGMENT route: its target is a fragment class rather than an activity.
    atlas.put("/igsim/home", RouteMeta.build(RouteType.FRAGMENT, HomeConversationListFragment.class, "/igsim/home", "igsim", null, -1, -2147483648));
    // The single extra uses code 11.
    atlas.put("/igsim/home/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/igsim/home/conversation", "igsim", new HashMap<String, Integer>() {{put("im_router_payload_private_conversation", 11); }}, -1, -2147483648));
    // Three PROVIDER routes sit under "/igsim/service"; each has its own key, even where one path
    // extends another.
    atlas.put("/igsim/service/message", RouteMeta.build(RouteType.PROVIDER, IgsIMService.class, "/igsim/service/message", "igsim", null, -1, -2147483648));
    atlas.put("/igsim/service/message/setting", RouteMeta.build(RouteType.PROVIDER, IgsIMSettingService.class, "/igsim/service/message/setting", "igsim", null, -1, -2147483648));
    atlas.put("/igsim/service/unread_message", RouteMeta.build(RouteType.PROVIDER, IMUnreadObserver.class, "/igsim/service/unread_message", "igsim", null, -1, -2147483648));
  }
}
