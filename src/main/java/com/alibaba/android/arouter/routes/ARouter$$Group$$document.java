/*
 * Fills the router's route map for the "document" group. loadInto puts one RouteMeta per route,
 * keyed by route path. Each RouteMeta names the target class, the route type, the stored path and
 * the group, and for routes that take extras a map from extra name to an integer type code. The
 * method only writes into the map it is given and keeps no state of its own. All eighteen entries
 * pass the group "document" and the same last two arguments, -1 and -2147483648
 * (Integer.MIN_VALUE). Seventeen entries are activities and one is a provider.
 */
package com.alibaba.android.arouter.routes;

import cn.meldeno.sigap.module.document.DocumentHomeActivity;
import cn.meldeno.sigap.module.document.DocumentUnreadProvider;
import cn.meldeno.sigap.module.document.detail.action.edit.EditActivity;
import cn.meldeno.sigap.module.document.detail.action.edit.EditHomeActivity;
import cn.meldeno.sigap.module.document.incoming.DocumentInComingActivity;
import cn.meldeno.sigap.module.document.incoming.detail.DocInComingDetailActivity;
import cn.meldeno.sigap.module.document.incoming.register.field.RegisterActivity;
import cn.meldeno.sigap.module.document.incoming.register.process.ProcessSettingActivity;
import cn.meldeno.sigap.module.document.incoming.sign.DocumentRegisterActivity;
import cn.meldeno.sigap.module.document.nizhi.DocumentNiZhiActivity;
import cn.meldeno.sigap.module.document.nizhi.detail.DocNiZhiDetailActivity;
import cn.meldeno.sigap.module.document.outbound.DocumentOutBoundActivity;
import cn.meldeno.sigap.module.document.outbound.detail.DocOutBoundDetailActivity;
import cn.meldeno.sigap.module.document.outbound.detail.DocRemarkActivity;
import cn.meldeno.sigap.module.document.outbound.log.DocOutBoundDistributedLogActivity;
import cn.meldeno.sigap.module.document.outbound.statistical.DocumentStatisticalActivity;
import cn.meldeno.sigap.module.document.outbound.written.DocumentWrittenActivity;
import cn.meldeno.sigap.module.document.setting.DocumentSettingActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IRouteGroup so that the router can load this group through loadInto; the class has no
 * fields, so every call rebuilds the same entries.
 */
public class ARouter$$Group$$document implements IRouteGroup {
  /**
   * Map.put replaces any value already under a key, so a second call leaves the same contents;
   * each key below appears only once.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each extras map uses double-brace initialisation, an anonymous HashMap subclass filled in
    // its instance initialiser. This route declares four extras: from_document and id use code 8,
    // tab uses 3 and oa_document uses 10. These names carry the same codes wherever they appear in
    // this file.
    atlas.put("/document/detail", RouteMeta.build(RouteType.ACTIVITY, DocNiZhiDetailActivity.class, "/document/detail", "document", new HashMap<String, Integer>() {{put("from_document", 8); put("tab", 3); put("oa_document", 10); put("id", 8); }}, -1, -2147483648));
    atlas.put("/document/dispatch/detail", RouteMeta.build(RouteType.ACTIVITY, DocOutBoundDetailActivity.class, "/document/dispatch/detail", "document", new HashMap<String, Integer>() {{put("tab", 3); put("id", 8); }}, -1, -2147483648));
    // Routes that take no extras pass null rather than an empty map, so code that reads the extras
    // map of these entries has to handle null.
    atlas.put("/document/home", RouteMeta.build(RouteType.ACTIVITY, DocumentHomeActivity.class, "/document/home", "document", null, -1, -2147483648));
    atlas.put("/document/incoming", RouteMeta.build(RouteType.ACTIVITY, DocumentInComingActivity.class, "/document/incoming", "document", null, -1, -2147483648));
    // doc_undo uses code 0, which this file gives to only one other extra, hasTemplateExists on
    // the register_process_do route.
    atlas.put("/document/incoming/detail", RouteMeta.build(RouteType.ACTIVITY, DocInComingDetailActivity.class, "/document/incoming/detail", "document", new HashMap<String, Integer>() {{put("from_document", 8); put("doc_undo", 0); put("tab", 3); put("id", 8); }}, -1, -2147483648));
    atlas.put("/document/nizhi", RouteMeta.build(RouteType.ACTIVITY, DocumentNiZhiActivity.class, "/document/nizhi", "document", null, -1, -2147483648));
    atlas.put("/document/option_edit", RouteMeta.build(RouteType.ACTIVITY, EditHomeActivity.class, "/document/option_edit", "document", new HashMap<String, Integer>() {{put("option_params", 10); }}, -1, -2147483648));
    // Both edit routes take option_params with code 10; this one also takes option_type with code
    // 8, so EditActivity is given one more extra than EditHomeActivity.
    atlas.put("/document/option_edit_add_modify", RouteMeta.build(RouteType.ACTIVITY, EditActivity.class, "/document/option_edit_add_modify", "document", new HashMap<String, Integer>() {{put("option_params", 10); put("option_type", 8); }}, -1, -2147483648));
    atlas.put("/document/outbounds", RouteMeta.build(RouteType.ACTIVITY, DocumentOutBoundActivity.class, "/document/outbounds", "document", null, -1, -2147483648));
    // doc_log is the only extra in this group with code 11.
    atlas.put("/document/outbounds/detail_log", RouteMeta.build(RouteType.ACTIVITY, DocOutBoundDistributedLogActivity.class, "/document/outbounds/detail_log", "document", new HashMap<String, Integer>() {{put("doc_log", 11); }}, -1, -2147483648));
    atlas.put("/document/register", RouteMeta.build(RouteType.ACTIVITY, DocumentRegisterActivity.class, "/document/register", "document", null, -1, -2147483648));
    // isReceivingDocumentEdit uses code 8 here and also on the startPrepare route, so a change to
    // its type touches both declarations.
    atlas.put("/document/register_process_do", RouteMeta.build(RouteType.ACTIVITY, ProcessSettingActivity.class, "/document/register_process_do", "document", new HashMap<String, Integer>() {{put("hasTemplateExists", 0); put("receive_register_params", 10); put("isReceivingDocumentEdit", 8); }}, -1, -2147483648));
    atlas.put("/document/remark", RouteMeta.build(RouteType.ACTIVITY, DocRemarkActivity.class, "/document/remark", "document", new HashMap<String, Integer>() {{put("from", 3); put("gwId", 8); put("content", 8); }}, -1, -2147483648));
    // This is the only PROVIDER route in the group: its target is a service class rather than a
    // screen, and it declares no extras.
    atlas.put("/document/service/unread", RouteMeta.build(RouteType.PROVIDER, DocumentUnreadProvider.class, "/document/service/unread", "document", null, -1, -2147483648));
    atlas.put("/document/setting", RouteMeta.build(RouteType.ACTIVITY, DocumentSettingActivity.class, "/document/setting", "document", null, -1, -2147483648));
    // The key keeps the capital P of startPrepare, but the path stored in the RouteMeta is all
    // lower case, and Java string comparison is case-sensitive. With five extras this is the
    // largest extras map in the group.
    atlas.put("/document/startPrepare", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/document/startprepare", "document", new HashMap<String, Integer>() {{put("templateCategory", 8); put("templateName", 8); put("oa_document", 10); put("templateId", 8); put("isReceivingDocumentEdit", 8); }}, -1, -2147483648));
    // The statistical and written routes each take a single extra, oa_document with code 10.
    atlas.put("/document/statistical", RouteMeta.build(RouteType.ACTIVITY, DocumentStatisticalActivity.class, "/document/statistical", "document", new HashMap<String, Integer>() {{put("oa_document", 10); }}, -1, -2147483648));
    atlas.put("/document/written", RouteMeta.build(RouteType.ACTIVITY, DocumentWrittenActivity.class, "/document/written", "document", new HashMap<String, Integer>() {{put("oa_document", 10); }}, -1, -2147483648));
  }
}
