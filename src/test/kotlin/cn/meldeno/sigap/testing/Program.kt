package cn.meldeno.sigap.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import backend.StubServer
import android.app.Application
import cn.meldeno.sigap.di.BaseModule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Test harness: the stand-in backend on this machine, the app as Robolectric starts it from the
 * manifest, and the steps a user takes (start the launcher, sign in, follow the screens it opens).
 */
object Program {
    var server: StubServer? = null
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Starts the backend stand-in with its shipped data and points the app's requests at it. */
    fun startBackend(): StubServer {
        val started = StubServer().start()
        System.setProperty(BaseModule.SERVER_PROPERTY, started.url)
        server = started
        rebindRouter()
        return started
    }

    /**
     * ARouter keeps the first application of the test JVM (and the providers made with it); each
     * test's application gets it anew, as a new process would.
     */
    private fun rebindRouter() {
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").run {
            isAccessible = true
            invoke(null)
        }
        for (name in listOf("com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter")) {
            Class.forName(name).getDeclaredField("hasInit").run {
                isAccessible = true
                setBoolean(null, false)
            }
        }
        com.alibaba.android.arouter.launcher.ARouter.init(app)
    }

    fun stopBackend() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        server?.stop()
        server = null
        System.clearProperty(BaseModule.SERVER_PROPERTY)
        // The IM stand-in's client is one per process: the next test's application gets a new one
        // (not yet connected), as a new process would, so its waits for the connection are its own.
        cn.wildfirechat.remote.ChatManager::class.java.getDeclaredField("instance").run {
            isAccessible = true
            set(null, null)
        }
        // Args lives for the JVM and drops a screen's objects only when it finishes; the screens
        // above are destroyed without finishing, so the next test starts with none handed on.
        (cn.meldeno.sigap.base.extras.Args::class.java.getDeclaredField("store").run {
            isAccessible = true
            get(null)
        } as MutableMap<*, *>).clear()
    }

    /** Creates, starts and resumes the activity for [intent], as the system would. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** The launcher activity of the manifest. */
    fun start(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** Runs the main looper's due work (and lets background threads hand theirs on). */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Idles until [condition] holds, or fails after [millis]. */
    fun waitUntil(millis: Long = 10_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
    }

    /** Runs the services the app started (home starts the sync service), as the system would. */
    fun startServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<android.app.Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
            idle()
        }
    }

    /** The next activity the app started, if any, launched. */
    fun next(): Activity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    /** Waits for the app to start an activity and launches it. */
    fun awaitNext(millis: Long = 10_000): Activity {
        var started: Intent? = null
        waitUntil(millis, "an activity to start") {
            started = shadowOf(app).nextStartedActivity
            started != null
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started!!.component!!.className) as Class<Activity>
        return launch(type, started!!)
    }

    /** Every text shown under [root], in layout order. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) {
                out.add(view.text.toString())
                view.hint?.let { out.add(it.toString()) }
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Home's message tab, once the module statuses have added it (the other tabs may show the same names). */
    fun messageTab(home: Activity): View {
        val manager = (home as androidx.fragment.app.FragmentActivity).supportFragmentManager
        fun tab() = manager.fragments.firstOrNull { it is cn.meldeno.sigap.module.conversationlist.HomeConversationListFragment }?.view
        waitUntil(what = "home's message tab") { tab() != null }
        return tab()!!
    }

    fun <T : View> findView(root: View, type: Class<T>, match: (T) -> Boolean = { true }): T? {
        if (type.isInstance(root) && match(type.cast(root)!!)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) {
            findView(root.getChildAt(i), type, match)?.let { return it }
        }
        return null
    }

    /** Slides a shown picture captcha (the popup the activity keeps in [field]) onto its gap. */
    fun passCaptcha(activity: Activity, field: String = "captchaPopup") {
        val popup = activity.javaClass.getDeclaredField(field).run {
            isAccessible = true
            get(activity) as PopupWindow
        }
        val captcha = findView(popup.contentView, cn.meldeno.sigap.ui.widget.captcha.Captcha::class.java)!!
        val target = captcha.javaClass.getDeclaredField("target").run {
            isAccessible = true
            getInt(captcha)
        }
        val seekBar = findView(captcha, SeekBar::class.java)!!
        val listener = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").run {
            isAccessible = true
            get(seekBar) as SeekBar.OnSeekBarChangeListener
        }
        listener.onStartTrackingTouch(seekBar)
        seekBar.progress = target
        listener.onStopTrackingTouch(seekBar)
        idle()
    }

    /**
     * Signs in from the login screen [login] as a user does: account, password, the login button,
     * the agreement and the captcha; returns the screen the app opens next (home).
     */
    fun signIn(login: Activity, account: String, password: String): Activity {
        submitLogin(login, account, password)
        return awaitNext()
    }

    /** Fills in the login screen and sends it (agreement and captcha included). */
    fun submitLogin(login: Activity, account: String, password: String) {
        val fields = mutableListOf<EditText>()
        fun collect(view: View) {
            if (view is EditText) fields.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(login.window.decorView)
        fields[0].setText(account)
        fields[1].setText(password)
        val id = login.resources.getIdentifier("m_account_btn_login", "id", login.packageName)
        login.findViewById<View>(id).performClick()
        idle()
        agreeToPolicy()
        passCaptcha(login)
    }

    /** Agrees in the policy dialog (its button tvAgree), when one is shown. */
    fun agreeToPolicy() {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() ?: return
        if (!dialog.isShowing) return
        val id = dialog.context.resources.getIdentifier("tvAgree", "id", dialog.context.packageName)
        dialog.findViewById<View>(id)?.performClick()
        idle()
    }
}
