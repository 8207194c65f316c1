package cn.meldeno.sigap.module.test

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import cn.meldeno.sigap.base.component.BaseActivity
import cn.meldeno.sigap.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.android.AndroidInjection

/**
 * 网页调试页 (debug builds, from the about page): opens a typed address, a web page or an app
 * link (sz://…), as the app would open it.
 */
@Route(path = "/app/test/web")
class WebTestActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val address = EditText(this).apply { hint = "https://" }
        val open = Button(this).apply {
            text = "打开"
            setOnClickListener {
                val uri = address.text.toString().trim()
                if (uri.isNotEmpty()) Router.openUri(this@WebTestActivity, uri)
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(address)
            addView(open)
        })
    }
}
