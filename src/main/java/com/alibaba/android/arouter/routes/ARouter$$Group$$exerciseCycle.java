/*
 * Fills the route map for the exerciseCycle group with eight entries: five activities, one
 * fragment and two providers. Every key starts with "/exerciseCycle" in mixed case, while each
 * stored path and the group name passed to RouteMeta.build are all lower case. Routes with extras
 * map each name to an integer type code, and the others pass null.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleMainFragment;
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleServiceImpl;
import cn.meldeno.sigap.module.exerciseCycle.detail.ExerciseCycleDetailActivity;
import cn.meldeno.sigap.module.exerciseCycle.list.ExerciseCycleListActivity;
import cn.meldeno.sigap.module.exerciseCycle.polling.ExerciseCycleHomeUnreadService;
import cn.meldeno.sigap.module.exerciseCycle.praise.ExerciseCyclePraiseListActivity;
import cn.meldeno.sigap.module.exerciseCycle.submit.ExerciseCycleSubmitActivity;
import cn.meldeno.sigap.module.exerciseCycle.tag.TagExerciseCycleActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; loadInto only writes into the map it is given.
 */
public class ARouter$$Group$$exerciseCycle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // timeline uses code 11 and id uses code 8.
    atlas.put("/exerciseCycle/detail", RouteMeta.build(RouteType.ACTIVITY, ExerciseCycleDetailActivity.class, "/exercisecycle/detail", "exercisecycle", new HashMap<String, Integer>() {{put("timeline", 11); put("id", 8); }}, -1, -2147483648));
    // A FRAGMENT route: its target is a fragment class rather than an activity, and it takes no
    // extras.
    atlas.put("/exerciseCycle/home", RouteMeta.build(RouteType.FRAGMENT, ExerciseCycleMainFragment.class, "/exercisecycle/home", "exercisecycle", null, -1, -2147483648));
    // All three user extras use code 8.
    atlas.put("/exerciseCycle/list", RouteMeta.build(RouteType.ACTIVITY, ExerciseCycleListActivity.class, "/exercisecycle/list", "exercisecycle", new HashMap<String, Integer>() {{put("user_avatar", 8); put("user_id", 8); put("user_name", 8); }}, -1, -2147483648));
    atlas.put("/exerciseCycle/notify", RouteMeta.build(RouteType.ACTIVITY, ExerciseCyclePraiseListActivity.class, "/exercisecycle/notify", "exercisecycle", null, -1, -2147483648));
    // Two PROVIDER routes share the "/exerciseCycle/service" prefix; the second extends that path,
    // and each key is stored separately.
    atlas.put("/exerciseCycle/service", RouteMeta.build(RouteType.PROVIDER, ExerciseCycleServiceImpl.class, "/exercisecycle/service", "exercisecycle", null, -1, -2147483648));
    atlas.put("/exerciseCycle/service/unread/message", RouteMeta.build(RouteType.PROVIDER, ExerciseCycleHomeUnreadService.class, "/exercisecycle/service/unread/message", "exercisecycle", null, -1, -2147483648));
    // publish_type uses code 3 and is this route's only extra.
    atlas.put("/exerciseCycle/submit", RouteMeta.build(RouteType.ACTIVITY, ExerciseCycleSubmitActivity.class, "/exercisecycle/submit", "exercisecycle", new HashMap<String, Integer>() {{put("publish_type", 3); }}, -1, -2147483648));
    // Takes five extras: tag_id uses code 10, tag_status uses 3, and the three tag_org_area fields
    // use 8.
    atlas.put("/exerciseCycle/tag/timeline", RouteMeta.build(RouteType.ACTIVITY, TagExerciseCycleActivity.class, "/exercisecycle/tag/timeline", "exercisecycle", new HashMap<String, Integer>() {{put("tag_org_area_tag_id", 8); put("tag_org_area_tag_describe", 8); put("tag_id", 10); put("tag_status", 3); put("tag_org_area_tag_name", 8); }}, -1, -2147483648));
  }
}
