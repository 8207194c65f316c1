/*
 * Entry kinds: DeptViewHolder hides counts for user and marks org.
 */
package cn.meldeno.sigap.module.contact.home

enum class DeptUnitType {
    user, dept, org
}
