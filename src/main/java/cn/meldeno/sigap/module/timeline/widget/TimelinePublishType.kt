package cn.meldeno.sigap.module.timeline.widget

/**
 * Int codes passed to the TimeLinePublishMenu callback; keep them distinct.
 */
object TimelinePublishType {

    const val TYPE_SHARE_IMAGE_TEXT = 1

    const val TYPE_SHARE_THIRD_PART = 2
}
