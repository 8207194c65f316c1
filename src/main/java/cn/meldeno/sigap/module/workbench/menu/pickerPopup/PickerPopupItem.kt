/*
 * Holds one picker row; the adapter displays its title and iconUrl.
 */
package cn.meldeno.sigap.module.workbench.menu.pickerPopup

data class PickerPopupItem(val title: String, val iconUrl: String, val openUrl: String)
