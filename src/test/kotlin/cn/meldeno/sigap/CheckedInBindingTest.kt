/*
 * Inflates generated view-binding classes under Robolectric and checks that each one yields its
 * views. The workbench home binding is inflated directly and three of its fields are checked. The
 * other bindings are listed as classes and inflated through their static inflate(LayoutInflater)
 * method, found by reflection, so one loop covers bindings that no screen code calls.
 */
package cn.meldeno.sigap

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import org.robolectric.RuntimeEnvironment
import cn.meldeno.sigap.common.databinding.AddressbookItemKeyValueRowBinding
import cn.meldeno.sigap.module.exerciseCycle.databinding.*
import cn.meldeno.sigap.module.workbench.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A checked-in binding class inflates its layout from the built resources and binds every view. */
@RunWith(RobolectricTestRunner::class)
class CheckedInBindingTest {
    /**
     * A getter, so each use builds a new inflater on a context themed with AppTheme. Theme
     * attributes that the layouts refer to resolve against that theme.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun workbenchHomeBindingInflatesItsLayout() {
        val binding = WorkbenchFragmentHomeBinding.inflate(inflater)
        assertNotNull(binding.recyclerView)
        assertNotNull(binding.swipeRefresh)
        assertNotNull(binding.titleBarLayout)
    }

    /** The checked-in bindings that no screen uses: each finds every view it binds, of its type. */
    @Test
    fun bindingsNoScreenUsesInflateTheirLayouts() {
        // A trailing comma is allowed after the last entry, so adding a binding takes only one
        // more entry.
        val bindings = listOf(
            ExerciseItemAdsLayoutBinding::class.java, ExerciseItemContentBinding::class.java,
            ExerciseItemDateBinding::class.java, ExerciseItemLikeListBinding::class.java,
            ExerciseItemListUserInfoBinding::class.java, ExerciseItemNotifyBinding::class.java,
            ExerciseItemPicsBinding::class.java, ExerciseItemPicsRelativeBinding::class.java,
            ExerciseItemPraiseBinding::class.java, ExerciseItemTagsBinding::class.java,
            ExerciseItemThirdEditLayoutBinding::class.java, ExerciseItemThirdLinkContentBinding::class.java,
            ExerciseItemUserInfoBinding::class.java, ExercisePublishPopupMenuBinding::class.java,
            AddressbookItemKeyValueRowBinding::class.java, WorkbenchItemHomeCommonBinding::class.java,
            WorkbenchItemHomeSubMenuOtherBinding::class.java, NotifyLayoutBinding::class.java,
            WorkbenchActivityCommonAppListBinding::class.java, WorkbenchItemHomeGovBinding::class.java,
            WorkbenchItemHomeGovRootBinding::class.java, WorkbenchItemHomePlatformBinding::class.java,
            WorkbenchItemHomePlatformMoreBinding::class.java,
        )
        for (type in bindings) {
            // Each binding class has a static inflate(LayoutInflater), so invoke takes a null
            // receiver. If the method is missing, the cast fails or inflation throws, and the test
            // fails.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // The simple class name is the assertion message, so a failing entry names its
            // binding.
            assertNotNull(type.simpleName, binding.root)
        }
    }
}
