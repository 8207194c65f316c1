package cn.meldeno.sigap.hybrid

import cn.meldeno.sigap.testing.Program

/**
 * Points ARouter at this test's application: it keeps the context of its first init, and the
 * app's calls without a context start their screens from it.
 */
fun Program.routeFromThisApp() {
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply {
        isAccessible = true
        set(null, app)
    }
}
