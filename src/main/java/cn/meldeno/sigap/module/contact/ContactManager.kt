package cn.meldeno.sigap.module.contact

import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.data.ModuleVersions
import cn.meldeno.sigap.module.contact.di.UserScope
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Flowable
import javax.inject.Inject
import timber.log.Timber

/**
 * Keeps the signed-in user's department table in step with the server: the departments are
 * fetched again when the address book's version (from the module versions) differs from the one
 * saved with the table, or when the table is empty; a fetch drops the address book's cached tree.
 */
@UserScope
class ContactManager @Inject constructor(
    private val contactRepo: ContactRepo,
    private val configManager: ConfigManager,
    private val schedulersProvider: SchedulersProvider
) {

    /** The module versions a sync last compared: a later sync waits for the next ones. */
    private var compared: ModuleVersions? = null

    /** Syncs once the module versions are known; [callback] runs on the main thread when done. */
    fun syncContacts(scopeProvider: ScopeProvider, callback: () -> Unit) {
        configManager.observeModuleVersions()
            .filter { it !== compared }
            .take(1)
            .doOnNext { compared = it }
            .observeOn(schedulersProvider.io())
            .flatMap { versions ->
                contactRepo.contactVersion().flatMap { saved ->
                    if (saved != versions.contact || contactRepo.departmentCount() == 0) {
                        fetchAndSave(versions.contact)
                    } else {
                        Flowable.just(false)
                    }
                }
            }
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ callback() }, { error ->
                Timber.e(error)
                callback()
            })
    }

    /** Fetches the departments now, whatever the versions; keeps the saved version. */
    fun syncDepartments(scopeProvider: ScopeProvider, callback: () -> Unit) {
        contactRepo.contactVersion()
            .flatMap { saved -> fetchAndSave(saved) }
            .observeOn(schedulersProvider.ui())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe({ callback() }, { error ->
                Timber.e(error)
                callback()
            })
    }

    private fun fetchAndSave(version: String): Flowable<Boolean> =
        contactRepo.fetchDepartments()
            .observeOn(schedulersProvider.io())
            .map { departments ->
                contactRepo.saveDepartments(version, departments)
                AddressBookTreeManager.getInstance().clear()
                true
            }
}
