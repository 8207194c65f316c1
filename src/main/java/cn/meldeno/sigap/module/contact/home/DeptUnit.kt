/*
 * Mutable model of one contact-tree entry, holding its display fields and nested child entries.
 */
package cn.meldeno.sigap.module.contact.home

data class DeptUnit(
    val id: String,
    var name: String = "",
    var image: String = "",
    var count: Int = 0,
    var isManager: Boolean = false,
    var dataType: DeptUnitType = DeptUnitType.user,
    var children: List<DeptUnit> = emptyList()
) {
    companion object {
        /**
         * Builds a placeholder entry whose image names the department icon.
         */
        fun createEmpty() = DeptUnit(
            id = "-1",
            name = "",
            image = "icon_address_dept"
        )
    }
}
