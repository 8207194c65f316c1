/*
 * Adds a Router extension that navigates to the about screen's route.
 */
package cn.meldeno.sigap.module.account.about

import cn.meldeno.sigap.router.Router

fun Router.navigateToAbout() {
    getRouter().build("/account/about")
            .navigation()
}
