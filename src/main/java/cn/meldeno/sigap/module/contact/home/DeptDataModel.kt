/*
 * Holds a DeptUnit list that defaults to empty.
 */
package cn.meldeno.sigap.module.contact.home

data class DeptDataModel(var deptList: List<DeptUnit> = emptyList())
