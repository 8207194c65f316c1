package cn.meldeno.sigap.module.contact.di

import cn.meldeno.sigap.module.contact.AddressBookTreeManager
import javax.inject.Inject

/**
 * What the address book keeps in memory for the signed-in user beyond its graph; cleared on
 * logout so the next user starts without it.
 */
@UserScope
class UserCache @Inject constructor() {
    fun clear() {
        AddressBookTreeManager.getInstance().clear()
    }
}
