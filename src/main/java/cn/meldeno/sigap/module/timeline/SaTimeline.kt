package cn.meldeno.sigap.module.timeline

import cn.meldeno.sigap.sa.SaOnEvent

/*
 * The work circle's analytics properties (content_id, content_type, the author and the topics of a
 * post) under the names each screen calls them by.
 */

/** A post as the subject of an event. */
fun contentProperties(contentId: String, contentType: Any): Map<String, Any?> =
    sortedMapOf("content_id" to contentId, "content_type" to contentType.toString())

fun contentEventProps(contentId: String, contentType: Any) = contentProperties(contentId, contentType)

fun deleteEventProperties(contentId: String, contentType: Any) = contentProperties(contentId, contentType)

/** The author of a post and the post. */
fun authorProperties(author: String, dept: String, contentId: String, contentType: Any): Map<String, Any?> =
    sortedMapOf("create_user" to author, "create_dept" to dept, "content_id" to contentId, "content_type" to contentType.toString())

fun createUserParams(authorName: String, authorRole: String, id: String, source: Any) = authorProperties(authorName, authorRole, id, source)

fun createUserClickEvent(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

fun userEventProps(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

fun buildCreateUserProps(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

fun picClickParams(authorName: String, authorRole: String, id: String, source: Any) = authorProperties(authorName, authorRole, id, source)

fun pictureClickEvent(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

fun picsEventProps(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

fun buildPicsClickProps(author: String, dept: String, contentId: String, contentType: Any) = authorProperties(author, dept, contentId, contentType)

/** A tap on a post's text or link card: the author, the post, and the link's title and address. */
fun contentEventProps(author: String, dept: String, contentId: String, contentType: Any, link: String, title: String): Map<String, Any?> =
    authorProperties(author, dept, contentId, contentType) + sortedMapOf("external_url" to link, "external_title" to title)

fun buildContentClickProps(author: String, dept: String, contentId: String, contentType: Any, link: String, title: String) =
    contentEventProps(author, dept, contentId, contentType, link, title)

fun contentClickParams(authorName: String, authorRole: String, id: String, source: Any, contentTitle: String, contentUrl: String) =
    contentEventProps(authorName, authorRole, id, source, contentUrl, contentTitle)

/** Who liked a post, and the post. */
fun likerParams(userId: String, userRole: String, id: String, source: Any): Map<String, Any?> =
    sortedMapOf("liker_id" to userId, "liker_dept" to userRole, "content_id" to id, "content_type" to source.toString())

fun likerClickEvent(userId: String, dept: String, contentId: String, contentType: Any) = likerParams(userId, dept, contentId, contentType)

/** A tapped topic of a post. */
fun tagClickParams(createEventUid: String, id: String, source: Any): Map<String, Any?> =
    sortedMapOf("topic_id" to createEventUid, "content_id" to id, "content_type" to source.toString())

fun topicClickEvent(tagId: String, contentId: String, contentType: Any) = tagClickParams(tagId, contentId, contentType)

fun tagEventProps(tagId: String, contentId: String, contentType: Any) = tagClickParams(tagId, contentId, contentType)

/** Topic names, a list-valued property. */
fun tagTitlesParams(tagTitles: List<String>): Map<String, List<String>> = sortedMapOf("topic_name" to tagTitles)

fun topicTitlesEvent(titles: List<String>) = tagTitlesParams(titles)

fun tagListProps(titles: List<String>) = tagTitlesParams(titles)

fun publishSucTagProperties(titles: List<String>) = tagTitlesParams(titles)

/** The topic a page shows, and its title. */
fun tagIdProps(tagId: String): Map<String, Any?> = sortedMapOf("topic_id" to tagId)

fun tagTitleProps(titles: List<String>) = tagTitlesParams(titles)

/** Leaving the publish screen: text length, pictures and topics chosen. */
fun editOutProperties(textLength: String, pictures: Int, topics: Int): Map<String, Any?> =
    sortedMapOf("text_status" to textLength, "picture_status" to pictures, "topic_status" to topics)

/** A publish attempt: "ok" or why it was refused. */
fun publishProperties(result: String): Map<String, Any?> = sortedMapOf("publish_result" to result)

/** A published post: its id and number. */
fun publishSucProperties(contentId: String, number: String): Map<String, Any?> =
    sortedMapOf("content_id" to contentId, "content_number" to number)

/** A failed like. */
fun trackLikeError(contentId: String) {
    SaOnEvent("gtzw_MomenContent_LikeFailed", sortedMapOf("content_id" to contentId)).track()
}

fun trackLikeFailed(contentId: String) = trackLikeError(contentId)

fun trackError(contentId: String) = trackLikeError(contentId)

/** A feed page that failed to load. */
fun trackLoadError() {
    SaOnEvent("gtzw_MomenContent_ListFailed").track()
}
