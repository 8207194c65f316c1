/*
 * Holds, as compile-time constants grouped by feature, the slash-led route path strings and the
 * plain key strings and integer request codes that go with them. Nothing here has state or runs
 * logic, so no call order applies. Since every value is a const val, it is inlined wherever it is
 * used and can appear in annotation arguments. Some paths are built with string templates from a
 * sibling constant in the same object. Changing such a base moves each path derived from it, but
 * not a path that only repeats the same prefix as a literal.
 */
package cn.meldeno.sigap.base

object RoutingTable {
    object UniApp {
        /**
         * unread_service repeats this prefix as a literal rather than a template, so editing this
         * value does not move "/uniapp/service/unread".
         */
        const val service: String = "/uniapp/service"
        const val unread_service: String = "/uniapp/service/unread"
    }

    object App {
        const val HOME = "/app/home"
        /**
         * The template resolves at compile time, giving "/app/home/service/conversation". The two
         * service paths after it follow HOME the same way, while test_web, hybrid_browser and
         * apk_information do not.
         */
        const val conversation_service = "$HOME/service/conversation"
        const val unread_contact_service = "$HOME/service/unread/contact"
        const val sync_service = "$HOME/service/sync"
        const val test_web = "/app/test/web"
        const val hybrid_browser = "/app/hybrid/browser"
        const val apk_information = "/app/apk/information"
    }

    object Account {
        const val HOME = "/account/home"
        const val HOME_A = "/account/homeA"
        const val LOGIN = "/account/login"
        const val SETTING = "/account/setting"
        /**
         * Resolves to "/account/setting/notification"; the only Account path built from another.
         */
        const val NOTIFICATION_SETTING = "$SETTING/notification"
        const val SECURITY = "/account/security"
        const val BIND_PHONE = "/account/bind_phone"
        const val BIND_PHONE_RESULT = "/account/bind_phone_result"
        const val USER_INFO = "/account/userinfo"
        const val PASSWORD_MODIFICATION = "/account/password_modification"
        const val AVATAR = "/account/avatar"
        const val ABOUT = "/account/about"
        const val LOGIN_WITH_BIND = "/account/login_with_bind"
        const val LOGIN_THIRD_PART = "/account/login_third_part"
        const val apk = "/account/apk"
    }

    object AccountParams {
        /**
         * Unlike the routes above, these keys have no leading slash. The side that writes a value
         * and the side that reads it must both use the same constant for it to be found.
         */
        const val PATH_AFTER_LOGIN_KEY = "path_after_login"
        const val LOGIN_REASON_KEY = "login_reason"
        const val LOGIN_BIND_SOCIAL_ID_KEY = "login_bind_social_id"
        const val BIND_ACTION_STATE_KEY = "bind_action_state"
        const val HIDE_BACK_KEY = "hide_back"
    }

    object CommonParams {
        /**
         * A generic single key; its string carries no feature name, so any caller may reuse it.
         */
        const val PARAMS_KEY_1 = "params_1"
    }

    object User {
        /**
         * Paths in User all begin with "/contact", not with a segment matching the object's name.
         */
        const val HOME = "/contact/home"
        /**
         * Resolves to "/contact/home/tree"; COLLECTION_FRAGMENT below resolves to
         * "/contact/collection/fragment" the same way.
         */
        const val HOME_TREE = "$HOME/tree"
        const val ORGANIZATION = "/contact/organization"
        const val CONTACT_LIST = "/contact/contact_list"
        const val CARD = "/contact/card"
        const val SORT = "/contact/sort"
        const val CHOOSE = "/contact/choose"
        const val DEPARTMENT_PERSON = "/contact/department_person"
        const val RESULT = "/contact/result"
        const val SEARCH = "/contact/search"
        const val GLOBAL_SEARCH = "/contact/global_search"
        const val ADD_CONTACT = "/contact/add_contact"
        const val CHOOSE_RESULT = "/contact/choose_result"
        const val NEW_CONTACT = "/contact/new_contact"
        const val SERVICE_CONTACT = "/contact/service/contact"
        const val COLLECTION = "/contact/collection"
        const val COLLECTION_FRAGMENT = "$COLLECTION/fragment"
        const val UNREAD_ALL_SERVICE = "/contact/service/unread/all"
    }

    object UserParams {
        /**
         * The string "id" is also the value of ID_KEY in DocumentParams, TimelineParams,
         * ExerciseCycleParams and AnnouncementParams. Any of those constants reads or writes the
         * same key.
         */
        const val ID_KEY = "id"
        const val DEPARTMENT_ID_KEY = "department_id"
        const val DEPARTMENT_NAME_KEY = "department_name"
        const val DOWNTOWN_AREA_KEY = "downtown_area"
        const val SORT_KEY = "key_sort"
        const val COLLECTION_TYPE_KEY = "key_collection_type"
        const val COLLECTION_ENTRY_SRC_KEY = "key_collection_entry_src"
        const val ROUTER_PAYLOAD_USER_KEY = "router_payload_user"
        const val CHOOSE_SELECT_TYPE_ALL_NO_KEY = "choose_select_type_all_no"
        const val CHOOSE_CONTACT_DATA_KEY = "choose_contact_data"
        const val SEARCH_CONTACT_KEY = "search_contact_key"
        const val ADDRESS_BOOK_TREE_TITLE_KEY = "address_book_tree_title"
        const val ADDRESS_BOOK_TREE_BREAD_ITEM_KEY = "address_book_tree_bread_item"

        /**
         * Integer codes live here beside the string keys. The other codes in this table are 104 in
         * IMParams and 2001 and 2002 in MeetingParams, so the numbers shown do not overlap across
         * objects.
         */
        const val REQUEST_CODE_1000 = 1000
        const val REQUEST_CODE_1001 = 1001
        const val REQUEST_CODE_1002 = 1002
        const val REQUEST_CODE_1003 = 1003
        const val REQUEST_CODE_1004 = 1004
        const val REQUEST_CODE_1005 = 1005
        /**
         * Holds 1004, the same value as REQUEST_CODE_1004, so any comparison against one of them
         * also matches the other.
         */
        const val REQUEST_CODE_1004_ALIAS = 1004
        const val REQUEST_CODE_1006 = 1006
    }

    object File {
        /**
         * Both file paths share the "/file" first segment and are plain literals.
         */
        const val PREVIEW = "/file/preview"
        const val CONTROL = "/file/control"
    }

    object Web {
        const val BROWSER = "/web/browser"
        const val BROWSER_SYSTEM = "/web/browser_system"
        const val BROWSER_WINDOW = "/web/browser_window"
    }

    object WebParams {
        /**
         * Key strings for the Web routes; SHOW_NAVIGATOR_KEY and the two after it are separate
         * flags with no shared prefix.
         */
        const val URL_KEY = "url"
        const val SHOW_NAVIGATOR_KEY = "show_navigator"
        const val SHOW_FEEDBACK_KEY = "show_feedback"
        const val GOTO_HOME_KEY = "goto_home"
    }

    object Workbench {
        /**
         * Workbench mixes three first segments: "/desk", "/workreport" and "/workbench". Grouping
         * by this object does not imply one common prefix.
         */
        const val DESK_HOME = "/desk/home"
        const val SYSTEM_NOTICE = "/desk/systemnotice"
        const val SYSTEM_NOTICE_DETAIL = "$SYSTEM_NOTICE/detail"
        const val BRIEFING = "/desk/briefing"
        const val BRIEFING_DETAIL = "$BRIEFING/detail"
        const val REPORT = "/desk/report"
        const val WORK_REPORT_HOME = "/workreport/home"
        /**
         * Resolves to "/desk/report/detail", while WORK_REPORT_DETAIL just below is the separate
         * literal "/workreport/detail".
         */
        const val REPORT_DETAIL = "$REPORT/detail"
        const val WORK_REPORT_DETAIL = "/workreport/detail"
        const val unread_service = "/workbench/service/unread"
        /**
         * Built from unread_service, giving "/workbench/service/unread/notification".
         */
        const val unread_notification_service = "$unread_service/notification"
    }

    object WorkbenchParams {
        const val BRIEFING_KEY = "briefing"
        const val BRIEFING_ID_KEY = "briefingId"
        const val ORIGINAL_NAME_KEY = "originalName"
        /**
         * Same string "link" as DocumentParams.LINK_KEY, so the two constants are interchangeable
         * as keys.
         */
        const val LINK_KEY = "link"
    }

    object Document {
        const val HOME = "/document/home"
        const val REGISTER = "/document/register"
        const val NIZHI = "/document/nizhi"
        const val OUTBOUNDS = "/document/outbounds"
        const val INCOMING = "/document/incoming"
        const val LIUZHUAN = "/document/liuzhuan"
        /**
         * Resolves to "/document/liuzhuan/detail". Later detail paths such as DISPATCH_DETAIL and
         * INCOMING_DETAIL are written out in full instead.
         */
        const val LIUZHUAN_DETAIL = "$LIUZHUAN/detail"
        const val DETAIL = "/document/detail"
        const val STATISTICAL = "/document/statistical"
        const val OPTION_EDIT = "/document/option_edit"
        /**
         * The braces end the template name before the underscore. Without them the compiler would
         * look for an identifier named OPTION_EDIT_add_modify. The result is
         * "/document/option_edit_add_modify".
         */
        const val OPTION_EDIT_ADD_MODIFY = "${OPTION_EDIT}_add_modify"
        const val DISPATCH_DETAIL = "/document/dispatch/detail"
        const val OUTBOUNDS_DETAIL_LOG = "/document/outbounds/detail_log"
        const val INCOMING_DETAIL = "/document/incoming/detail"
        const val DETAIL_HISTORY = "/document/detail/history"
        const val HOME_SERVICE = "/document/home/service"
        const val SETTING = "/document/setting"
        const val WRITTEN = "/document/written"
        const val REMARK = "/document/remark"
        const val START_PREPARE = "/document/startPrepare"
        const val REGISTER_PROCESS_DO = "/document/register_process_do"
        const val unread_service = "/document/service/unread"
    }

    object DocumentParams {
        const val ID_KEY = "id"
        const val OA_DOCUMENT_KEY = "oa_document"
        const val TAB_KEY = "tab"
        const val FROM_DOCUMENT_KEY = "from_document"
        const val AGREE_OR_RETURN_KEY = "agree_or_return"
        const val COMMENT_KEY = "comment"
        const val DEFAULT_COMMENT_KEY = "default_comment"
        const val INIT_COMMENT_KEY = "init_comment"
        const val LINK_KEY = "link"
        const val DOC_UNDO_KEY = "doc_undo"
        const val DOC_LOG_KEY = "doc_log"
        /**
         * These three keys are camelCase, like IS_RECEIVING_DOCUMENT_EDIT_KEY, while the rest of
         * this object is snake_case. Keys match by exact, case-sensitive string, so the spelling
         * must be copied exactly.
         */
        const val TEMPLATE_CATEGORY_KEY = "templateCategory"
        const val TEMPLATE_ID_KEY = "templateId"
        const val TEMPLATE_NAME_KEY = "templateName"
        const val IS_RECEIVING_DOCUMENT_EDIT_KEY = "isReceivingDocumentEdit"
    }

    object Message {
        const val HOME = "/message/home"
        const val IM = "/message/im"
        const val unread_message_service = "/message/service/unread/message"
    }

    object IgsIM {
        const val HOME = "/igsim/home"
        const val GROUP_CREATE = "/igsim/group/create"
        const val HOME_CONVERSATION = "/igsim/home/conversation"
        const val FILE_ASSISTANT = "/igsim/fileAssistant"
        const val unread_message_service = "/igsim/service/unread_message"
        const val message_service = "/igsim/service/message"
        /**
         * Resolves to "/igsim/service/message/setting" because it is templated on message_service.
         */
        const val MESSAGE_SETTING_SERVICE = "$message_service/setting"
        const val GROUP_MINE = "/igsim/group/mine"
    }

    object Notification {
        const val HOME = "/notification/home"
        const val unread_service = "/notification/service/unread"
    }

    object Push {
        const val HOME_TOKEN = "/push/home/token"
    }

    object Init {
        const val service = "/init/service"
    }

    object IgsSDKInit {
        /**
         * Each init path has its own first segment and the same second segment "init", so these
         * seven paths share no common prefix.
         */
        const val WFC_INIT = "/wfcInit/init"
        const val TBS_INIT = "/tbsInit/init"
        const val WECHAT_INIT = "/wechatInit/init"
        const val SENSOR_INIT = "/sensorInit/init"
        const val PUSH_INIT = "/pushInit/init"
        const val UNI_APP_INIT = "/uniAppInit/init"
        const val ALI_HA_INIT = "/aliHaInit/init"
    }

    object IM {
        const val HOME = "/im/home"
        /**
         * IM and IgsIM use distinct first segments, so IM.GROUP_CREATE "/im/group/create" and
         * IgsIM.GROUP_CREATE "/igsim/group/create" stay separate.
         */
        const val MESSAGE_SERVICE = "/im/service/message"
        const val unread_message_service = "/im/service/unread_message"
        const val ROUTER = "/im/router"
        const val SETTING = "/im/setting"
        const val CONVERSATION = "/im/conversation"
        const val SEARCH = "/im/search"
        const val GROUP_CREATE = "/im/group/create"
        const val GROUP_SETTING = "/im/group/setting"
        const val GROUP_MENTION = "/im/group/mention"
        const val GROUP_READ_STATUS = "/im/group/read_status"
        const val FORWARD = "/im/forward"
        const val FORWARD_RESULT = "/im/forward_result"
        const val SEARCH_GROUP = "/im/search_group"
    }

    object IMParams {
        /**
         * TARGET_ID_KEY and CONVERSATION_TYPE_KEY are camelCase. The other keys here use
         * snake_case, some carrying an "im_" prefix.
         */
        const val ROUTER_PAYLOAD_PRIVATE_CONVERSATION_KEY = "im_router_payload_private_conversation"
        const val TARGET_ID_KEY = "targetId"
        const val CONVERSATION_TYPE_KEY = "conversationType"
        const val MESSAGE_ID_KEY = "message_id"
        const val GROUP_ID_KEY = "im_group_id"
        const val SEARCH_MODE_KEY = "search_mode"
        const val FORWARD_MESSAGE_PAYLOAD_KEY = "forward_message_payload"
        const val FORWARD_MESSAGE_KEY = "forward_message"
        const val FORWARD_MESSAGE_LIST_KEY = "forward_message_list"

        /**
         * The only request code in IMParams; its value 104 lies outside the 1000 and 2000 ranges
         * used elsewhere.
         */
        const val REQUEST_CODE_104 = 104
    }

    object Task {
        const val HOME = "/task/home"
        const val ISSUE = "/task/issue"
        const val DETAIL = "/task/detail"
        const val MOBILE_DETAIL = "/task/mdetail"
        const val REMARK = "/task/remark"
        const val FENBAN = "/task/fenban"
        /**
         * FENBAN_CREATION, FENBAN_FOCUS and FENBAN_WORK resolve to "/task/fenban/creation",
         * "/task/fenban/focus" and "/task/fenban/work".
         */
        const val FENBAN_CREATION = "$FENBAN/creation"
        const val FENBAN_FOCUS = "$FENBAN/focus"
        const val FENBAN_WORK = "$FENBAN/work"
        const val DONE = "/task/done"
        /**
         * Mirrors the FENBAN trio under DONE, giving "/task/done/creation" and so on. Renaming
         * DONE or FENBAN moves its three children with it.
         */
        const val DONE_CREATION = "$DONE/creation"
        const val DONE_FOCUS = "$DONE/focus"
        const val DONE_WORK = "$DONE/work"
        const val WORK_NOTIFICATION = "/task/work_notification"
        const val EDIT_PLAN = "/task/edit/plan"
        const val ADD_PLAN = "/task/add/plan"
    }

    object Update {
        const val HOME = "/update/home"
        const val CHECK_SERVICE = "/update/service/check"
    }

    object UpdateUIParams {
        /**
         * Keys paired with the Update routes. IS_MANUAL_CHECK_KEY is a flag key, and the type of
         * its value is not fixed here.
         */
        const val UPDATE_DIALOG_FRAGMENT_KEY = "update_dialog_fragment"
        const val IS_MANUAL_CHECK_KEY = "is_manual_check"
    }

    object Meeting {
        const val HOME = "/meeting/home"
        const val DETAIL = "/meeting/detail"
        const val PARTICIPANT_LEADER = "/meeting/participant_leader"
        const val RECEIVE = "/meeting/receive"
        const val PARTICIPANT = "/meeting/participant"
        const val ATTENDS = "/meeting/attends"
        const val OUT = "/meeting/out"
        const val QR_VIEW = "/meeting/qr_view"
        const val CHOOSE = "/meeting/choose"
        const val SETTING = "/meeting/setting"
        const val USER_LIST = "/meeting/user_list"
        const val unread_service = "/meeting/service/unread"
    }

    object VideoMeeting {
        const val SUBMIT = "/video_meeting/submit"
        const val HOME = "/video_meeting/home"
        const val DETAIL = "/video_meeting/detail"
        const val DESCRIBE = "/video_meeting/describe"
        const val ATTEND = "/video_meeting/attend"
        /**
         * Every meeting-related object ends with an unread_service path under its own first
         * segment. DataMeeting contains only that path.
         */
        const val unread_service = "/video_meeting/service/unread"
    }

    object DataMeeting {
        const val unread_service = "/data_meeting/service/unread"
    }

    object MeetingParams {
        /**
         * Request codes for the meeting routes, separate in value from those in UserParams and
         * IMParams.
         */
        const val REQUEST_CODE_2001 = 2001
        const val REQUEST_CODE_2002 = 2002
    }

    object Timeline {
        const val HOME = "/timeline/home"
        const val SUBMIT = "/timeline/submit"
        const val DETAIL = "/timeline/detail"
        const val LIST = "/timeline/list"
        const val NOTIFY = "/timeline/notify"
        const val TAG_TIMELINE = "/timeline/tag/timeline"
        const val SERVICE = "/timeline/service"
        /**
         * The braces here are optional because a slash follows. The value resolves to
         * "/timeline/service/unread/message".
         */
        const val UNREAD_MESSAGE_SERVICE = "${SERVICE}/unread/message"
    }

    object TimelineParams {
        /**
         * TimelineParams and ExerciseCycleParams hold the same set of key strings. A value written
         * under one object's constant is found when read with the other's constant of the same
         * name.
         */
        const val TAG_ID_KEY = "tag_id"
        const val TIMELINE_KEY = "timeline"
        const val ID_KEY = "id"
        const val USER_ID_KEY = "user_id"

        const val USER_NAME_KEY = "user_name"
        const val USER_AVATAR_KEY = "user_avatar"
        const val PUBLISH_TYPE_KEY = "publish_type"
        const val TAG_ORG_AREA_TAG_ID_KEY = "tag_org_area_tag_id"
        const val TAG_ORG_AREA_TAG_NAME_KEY = "tag_org_area_tag_name"
        const val TAG_ORG_AREA_TAG_DESCRIBE_KEY = "tag_org_area_tag_describe"

        const val TAG_STATUS_KEY = "tag_status"
    }

    object ExerciseCycle {
        const val HOME = "/exerciseCycle/home"
        const val SUBMIT = "/exerciseCycle/submit"
        const val DETAIL = "/exerciseCycle/detail"
        const val LIST = "/exerciseCycle/list"
        const val NOTIFY = "/exerciseCycle/notify"
        const val TAG_TIMELINE = "/exerciseCycle/tag/timeline"
        const val SERVICE = "/exerciseCycle/service"
        /**
         * Resolves to "/exerciseCycle/service/unread/message", parallel to Timeline but under the
         * "/exerciseCycle" segment, which is camelCase.
         */
        const val UNREAD_MESSAGE_SERVICE = "${SERVICE}/unread/message"
    }

    object ExerciseCycleParams {
        const val TAG_ID_KEY = "tag_id"
        const val TIMELINE_KEY = "timeline"
        const val ID_KEY = "id"
        const val USER_ID_KEY = "user_id"

        const val USER_NAME_KEY = "user_name"
        const val USER_AVATAR_KEY = "user_avatar"
        const val PUBLISH_TYPE_KEY = "publish_type"
        const val TAG_ORG_AREA_TAG_ID_KEY = "tag_org_area_tag_id"
        const val TAG_ORG_AREA_TAG_NAME_KEY = "tag_org_area_tag_name"
        const val TAG_ORG_AREA_TAG_DESCRIBE_KEY = "tag_org_area_tag_describe"
        const val TAG_STATUS_KEY = "tag_status"
    }

    object Scan {
        /**
         * The only Scan path repeats its segment: "/scan/scan".
         */
        const val SCAN = "/scan/scan"
    }

    object Announcement {
        const val HOME = "/announcement/home"
        const val DETAIL = "/announcement/detail"
        const val SETTING = "/announcement/setting"
        const val PUBLISH = "/announcement/publish"
    }

    object AnnouncementParams {
        /**
         * KIND_KEY and ACCEPT_KEY are specific to announcements. ID_KEY shares "id" with the other
         * parameter objects.
         */
        const val ID_KEY = "id"
        const val KIND_KEY = "kind"
        const val ACCEPT_KEY = "accept"
    }
}
