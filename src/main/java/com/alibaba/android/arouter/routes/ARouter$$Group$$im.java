/*
 * Fills the route map for the im group with six entries: five activities and one provider. The
 * forward and search routes declare the same two extras with the same codes,
 * forward_message_payload with 11 and forward_message_list with 9. A type change to either extra
 * therefore has to be made in both places.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.conversation.forward.ForwardActivity;
import cn.meldeno.sigap.module.conversation.mention.GroupMentionedActivity;
import cn.meldeno.sigap.module.conversation.search.IMSearchActivity;
import cn.meldeno.sigap.module.conversation.search.ImSearchServiceImpl;
import cn.meldeno.sigap.module.conversation.search.SearchResultActivity;
import cn.meldeno.sigap.module.group.readstatus.GroupMsgReadStatusActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless; every call puts the same six entries.
 */
public class ARouter$$Group$$im implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Uses three distinct codes: 11 for the payload, 10 for the single message and 9 for the list.
    atlas.put("/im/forward", RouteMeta.build(RouteType.ACTIVITY, ForwardActivity.class, "/im/forward", "im", new HashMap<String, Integer>() {{put("forward_message_payload", 11); put("forward_message", 10); put("forward_message_list", 9); }}, -1, -2147483648));
    // The forward_result key points at SearchResultActivity and declares no extras.
    atlas.put("/im/forward_result", RouteMeta.build(RouteType.ACTIVITY, SearchResultActivity.class, "/im/forward_result", "im", null, -1, -2147483648));
    // conversationType uses code 3 and targetId uses code 8.
    atlas.put("/im/group/mention", RouteMeta.build(RouteType.ACTIVITY, GroupMentionedActivity.class, "/im/group/mention", "im", new HashMap<String, Integer>() {{put("conversationType", 3); put("targetId", 8); }}, -1, -2147483648));
    atlas.put("/im/group/read_status", RouteMeta.build(RouteType.ACTIVITY, GroupMsgReadStatusActivity.class, "/im/group/read_status", "im", null, -1, -2147483648));
    // search_mode uses code 3 and is added to the two forward extras shared with the forward
    // route.
    atlas.put("/im/search", RouteMeta.build(RouteType.ACTIVITY, IMSearchActivity.class, "/im/search", "im", new HashMap<String, Integer>() {{put("search_mode", 3); put("forward_message_payload", 11); put("forward_message_list", 9); }}, -1, -2147483648));
    // A PROVIDER route whose target is a service implementation class, with no extras.
    atlas.put("/im/search_group", RouteMeta.build(RouteType.PROVIDER, ImSearchServiceImpl.class, "/im/search_group", "im", null, -1, -2147483648));
  }
}
