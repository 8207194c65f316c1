/*
 * Holds only the item type that a timeline list entry represents.
 */
package cn.meldeno.sigap.module.timeline.items

class TimelineListItem(val itemType: TimelineItemType)
