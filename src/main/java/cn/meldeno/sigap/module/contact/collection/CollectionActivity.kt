/*
 * Hosts the collection list screen, reachable through the "/contact/collection" route. It injects
 * its dependencies and places the fragment returned by Router.getCollectionFragment into
 * fragmentContainer.
 */
package cn.meldeno.sigap.module.contact.collection

import android.os.Bundle
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingActivity
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.databinding.ActivityCollectionLayoutBinding
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

@Route(path = "/contact/collection")
class CollectionActivity : BaseViewBindingActivity<ActivityCollectionLayoutBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection happens before super.onCreate, as dagger.android expects for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, Router.getCollectionFragment())
                .commitNow()
        }
    }

}
