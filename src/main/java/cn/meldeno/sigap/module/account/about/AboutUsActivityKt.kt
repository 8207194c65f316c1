package cn.meldeno.sigap.module.account.about

import cn.meldeno.sigap.router.Router

fun Router.navigateToAbout() {
    this.router.build("/account/about")
            .navigation()
}
