/*
 * A shared base for view models, built on AutoDisposeViewModel.
 */
package cn.meldeno.sigap.base.component

import cn.meldeno.sigap.base.component.autodispose.AutoDisposeViewModel

open class BaseViewModel : AutoDisposeViewModel()
