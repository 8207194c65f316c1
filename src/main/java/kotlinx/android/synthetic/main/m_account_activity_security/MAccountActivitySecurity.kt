package kotlinx.android.synthetic.main.m_account_activity_security

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import cn.meldeno.sigap.module.account.R

/** The views of m_account_activity_security that the screen names by id. */
val Activity.m_account_rv_security: RecyclerView
    get() = findViewById(R.id.m_account_rv_security)
