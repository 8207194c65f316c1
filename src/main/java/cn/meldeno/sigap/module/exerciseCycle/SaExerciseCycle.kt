/*
 * Builds property maps for analytics and fires two events through SaOnEvent. `reportListFailed`
 * and `reportLikeFailed` call `track` directly. The other functions only return maps with fixed
 * keys for callers to attach. `sortedMapOf` returns a TreeMap ordered by key, so iteration is
 * alphabetical. For example, `createContentParams` yields create_dept, create_user, content_id and
 * content_type in that order.
 */
package cn.meldeno.sigap.module.exerciseCycle

import cn.meldeno.sigap.sa.SaOnEvent

fun reportListFailed() {
    SaOnEvent("gtzw_MomenContent_ListFailed").track()
}

/**
 * This function, `topicTagNamesParams` and `topicTitleParams` all build the same single
 * `topic_name` key from a list.
 */
fun topicNameParams(tagNames: List<String>): Map<String, List<String>> {
    return sortedMapOf("topic_name" to tagNames)
}

fun topicIdParams(id: String): Map<String, Any> {
    return sortedMapOf("topic_id" to id)
}


fun topicTagNamesParams(tagNames: List<String>): Map<String, List<String>> {
    return sortedMapOf("topic_name" to tagNames)
}


fun topicTitleParams(title: List<String>): Map<String, List<String>> {
    return sortedMapOf("topic_name" to title)
}

fun topicContentParams(tagId: String, contentId: String, content_type: String): MutableMap<String, String> {
    return sortedMapOf("topic_id" to tagId, "content_id" to contentId, "content_type" to content_type)
}


fun errorParams(errorMessage: String): MutableMap<String, String> {
    return sortedMapOf("error_message" to errorMessage)
}


fun createUserContentParams(create_user: String, create_dept: String, content_id: String, content_type: String): MutableMap<String, String> {
    return sortedMapOf("create_user" to create_user, "create_dept" to create_dept, "content_id" to content_id, "content_type" to content_type)
}

fun likerParams(liker_id: String, liker_dept: String, content_id: String, content_type: String): MutableMap<String, String> {
    return sortedMapOf("liker_id" to liker_id, "liker_dept" to liker_dept, "content_id" to content_id, "content_type" to content_type)
}


/**
 * The values mix a String and Ints, which is why the map is typed with `Any`. Note that the
 * `picture` and `topic` parameters are renamed to `picture_status` and `topic_status` as keys.
 */
fun statusParams(text_status: String, picture: Int, topic: Int): MutableMap<String, Any> {
    return sortedMapOf("text_status" to text_status, "picture_status" to picture, "topic_status" to topic)
}

/**
 * `link` and `title` default to empty strings, so the URL and title keys are present even when no
 * article data is passed.
 */
fun externalArticleParams(create_user: String, create_dept: String, content_id: String, content_type: String, link: String = "", title: String = ""): MutableMap<String, String> {
    return sortedMapOf("create_user" to create_user, "create_dept" to create_dept, "content_id" to content_id, "content_type" to content_type, "content_ExternalArticle_url" to link, "content_ExternalArticle_title" to title)
}

fun createContentParams(create_user: String, create_dept: String, content_id: String, content_type: String): MutableMap<String, String> {
    return sortedMapOf("create_user" to create_user, "create_dept" to create_dept, "content_id" to content_id, "content_type" to content_type)
}

fun contentParams(content_id: String, content_type: String): MutableMap<String, Any> {
    return sortedMapOf("content_id" to content_id, "content_type" to content_type)
}

fun contentIdParams(content_id: String, content_type: String): MutableMap<String, Any> {
    return sortedMapOf("content_id" to content_id, "content_type" to content_type)
}

/**
 * Unlike the other builders, this uses `mapOf`, which keeps insertion order rather than sorting
 * the keys.
 */
fun reportLikeFailed(id: String) {
    SaOnEvent("gtzw_MomenContent_LikeFailed", mapOf("content_id" to id)).track()
}
