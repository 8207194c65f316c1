package cn.meldeno.sigap.ui.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Creates the fragments a [FragmentNavigator] switches between.
 */
interface FragmentNavigatorAdapter {
    fun onCreateFragment(position: Int): Fragment

    /** The tag the fragment at [position] is added under; it must be unique per position. */
    fun getTag(position: Int): String
}

/**
 * Shows one fragment at a time in [containerViewId]: the others are hidden, not removed, so they
 * keep their state. Fragments are found again by tag, so those the system restored are reused.
 */
class FragmentNavigator(
    private val fragmentManager: FragmentManager,
    private val adapter: FragmentNavigatorAdapter,
    @IdRes private val containerViewId: Int
) {
    private var defaultPosition = 0
    private var currentPosition = -1

    fun setDefaultPosition(position: Int) {
        defaultPosition = position
    }

    /**
     * Starts at the default position. Fragments the system restored with [savedInstanceState] stay
     * in the manager and are found again by tag.
     */
    fun onCreate(@Suppress("UNUSED_PARAMETER") savedInstanceState: Bundle?) {
        currentPosition = defaultPosition
    }

    /**
     * Shows the fragment at [position], creating it on first use; with [reset] an existing one is
     * removed and created anew.
     */
    @JvmOverloads
    fun showFragment(position: Int, reset: Boolean = false) {
        currentPosition = position
        val transaction = fragmentManager.beginTransaction()
        for (fragment in fragmentManager.fragments) {
            if (fragment.id == containerViewId) transaction.hide(fragment)
        }
        val tag = adapter.getTag(position)
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null && reset) {
            transaction.remove(fragment)
            fragment = null
        }
        if (fragment == null) {
            transaction.add(containerViewId, adapter.onCreateFragment(position), tag)
        } else {
            transaction.show(fragment)
        }
        transaction.commitNow()
    }

    fun getCurrentPosition(): Int = currentPosition

    fun getCurrentFragment(): Fragment? = getFragment(currentPosition)

    fun getFragment(position: Int): Fragment? =
        if (position < 0) null else fragmentManager.findFragmentByTag(adapter.getTag(position))
}
