package cn.meldeno.sigap.module.contact.choose

import androidx.annotation.DrawableRes
import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.module.contact.data.DepAndUserParent
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.UserInformation
import io.reactivex.Flowable

/**
 * The pick of the contact pickers, shared by the picker screens and their caller: the people and
 * units the picker holds (preset by the caller or picked), which of them are picked, and which are
 * locked (preset ones that may not be taken out, or units marked disabled). The caller presets it
 * before opening the picker and reads the pick when the picker returns RESULT_OK.
 */
object ContactPicker {

    /** Told after each change of the pick. */
    interface UpdateCallback {
        fun onChange()
    }

    /** Hands a picker in ME mode the organisations to offer instead of the user's own. */
    interface OrgServiceProvider {
        fun observeMeOrganizations(): Flowable<List<Department>>
    }

    /** A preset pick: the items held, and of them the picked and the locked ones. */
    class Selection(val items: List<DepAndUserParent>, val picked: List<DepAndUserParent>, val locked: List<DepAndUserParent>)

    private val held = LinkedHashMap<String, DepAndUserParent>()
    private val picked = LinkedHashSet<String>()
    private val locked = HashSet<String>()
    private var callback: UpdateCallback? = null

    var meOrgServiceProvider: OrgServiceProvider? = null
        private set

    private fun keyOf(item: Any): String = when (item) {
        is UserInformation -> "user:" + item.userId
        is DepartmentInformation -> "dept:" + item.id
        else -> throw IllegalArgumentException("not a pickable item: $item")
    }

    private fun changed() {
        callback?.onChange()
    }

    fun setUpdateCallback(callback: UpdateCallback?) {
        this.callback = callback
    }

    fun setOrgServiceProvider(provider: OrgServiceProvider?) {
        meOrgServiceProvider = provider
    }

    fun isSelected(item: Any): Boolean = keyOf(item) in picked

    /** Locked items keep their state: preset ones that may not be cancelled, or disabled units. */
    fun isUnselectable(item: Any): Boolean =
        keyOf(item) in locked || (item is DepartmentInformation && item.disabled)

    fun isDisabled(item: Any): Boolean = isUnselectable(item)

    fun isLocked(item: Any): Boolean = isUnselectable(item)

    fun select(item: Any) {
        setSelected(item, true)
    }

    fun addPerson(user: UserInformation) {
        select(user)
    }

    /** Picks [item] or takes it out of the pick; it stays held, so the picked list can offer it again. */
    fun setSelected(item: Any, selected: Boolean) {
        val key = keyOf(item)
        if (selected) {
            held.getOrPut(key) { item as DepAndUserParent }
            picked.add(key)
        } else {
            picked.remove(key)
        }
        changed()
    }

    /** Replaces the pick with [selection]; null clears it. */
    fun setSelection(selection: Selection?) {
        held.clear()
        picked.clear()
        locked.clear()
        selection?.let {
            it.items.forEach { item -> held[keyOf(item)] = item }
            it.picked.forEach { item -> picked.add(keyOf(item)) }
            it.locked.forEach { item -> locked.add(keyOf(item)) }
        }
        changed()
    }

    fun setSelected(selection: Selection?) {
        setSelection(selection)
    }

    /** A preset pick of [items], all picked; those that may not be cancelled are locked. */
    fun toSelection(items: List<DepAndUserParent>): Selection =
        Selection(items, items, items.filter { !it.isCancelable })

    /** The users to preset, as the picker holds them. */
    fun toSelectedList(users: List<UserInformation>?): List<UserInformation> = users.orEmpty().distinctBy { it.userId }

    fun setSelectedUsers(users: List<UserInformation>) {
        setSelection(toSelection(users))
    }

    fun setPersons(users: List<UserInformation>?) {
        setSelection(users?.let { toSelection(it) })
    }

    /** Presets units: the checked ones are picked, the disabled ones stay as they are. */
    fun setSelectedDepts(departments: List<DepartmentInformation>) {
        setSelection(Selection(departments, departments.filter { it.checked && !it.disabled }, emptyList()))
    }

    fun selectedItems(): List<Any> = held.filterKeys { it in picked }.values.toList()

    fun allItems(): List<Any> = held.values.toList()

    fun selectedUsers(): List<UserInformation> = selectedItems().filterIsInstance<UserInformation>()

    fun getSelectedUsers(): List<UserInformation> = selectedUsers()

    fun selectedPersons(): List<UserInformation> = selectedUsers()

    fun getSelectedDepts(): List<DepartmentInformation> = selectedItems().filterIsInstance<DepartmentInformation>()

    fun userCount(): Int = selectedUsers().size

    fun departmentCount(): Int = getSelectedDepts().size

    fun selectedOrgCount(): Int = departmentCount()

    fun selectedCount(): Int = picked.size

    fun selectionCount(): Int = picked.size

    /** The select button's image for [item]: locked, picked or not. */
    @DrawableRes
    fun iconResId(item: Any): Int = when {
        isUnselectable(item) -> R.drawable.icon_select_disabled
        isSelected(item) -> R.drawable.icon_select_on
        else -> R.drawable.icon_select_off
    }

    @DrawableRes
    fun selectState(item: Any): Int = iconResId(item)

    @DrawableRes
    fun checkState(item: Any): Int = iconResId(item)
}
