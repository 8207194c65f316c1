package cn.meldeno.sigap

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import cn.meldeno.sigap.module.workbench.databinding.WorkbenchFragmentHomeBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A checked-in binding class inflates its layout from the built resources and binds every view. */
@RunWith(RobolectricTestRunner::class)
class CheckedInBindingTest {
    @Test
    fun workbenchHomeBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = WorkbenchFragmentHomeBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.recyclerView)
        assertNotNull(binding.swipeRefresh)
        assertNotNull(binding.titleBarLayout)
    }
}
