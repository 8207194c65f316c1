/*
 * Gives each exercise cycle row kind a distinct integer, 0 to 20, which the adapters return as
 * their view type.
 */
package cn.meldeno.sigap.module.exerciseCycle.items

enum class ExerciseCycleItemType(private val type: Int) {
    TAGS(0),
    CONTENT(1),
    USER(2),
    LIKE_LIST(3),
    PICS(4),
    DATE(5),
    HEADER_BAR(6),
    DELETE_LIKE(7),
    SUBMIT_CONTENT_EDIT(8),
    SUBMIT_PIC_TAG_BAR(9),
    SUBMIT_TAG_LIST(10),
    DIVIDER(11),
    NO_MORE(12),
    USER_PIC(13),
    PRAISE_ITEM(14),
    NOTIFY_ITEM(15),
    DIVISION_CONTENT(16),
    TOP(17),
    CONTENT_THIRD_LINK(18),
    AD(19),
    HEADER(20),
    ;

    /**
     * Both getters return type; DIVIDER yields 11 from either.
     */
    val value get() = type
    val viewType get() = type
}
