package cn.meldeno.sigap.base.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import me.drakeet.support.toast.ToastCompat

/**
 * Shows [message] as a short toast, cancelling [previous] first; returns the new toast so the
 * caller can pass it next time.
 */
fun toast(previous: ToastCompat?, context: Context, message: CharSequence): ToastCompat {
    previous?.cancel()
    return ToastCompat.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).also { it.show() }
}

@JvmName("toastIn")
fun toast(context: Context, message: CharSequence) {
    toast(null, context, message)
}

fun Context.toast(message: CharSequence) = toast(this, message)

fun View.toast(message: CharSequence) = context.toast(message)

fun Fragment.toast(message: CharSequence) {
    context?.toast(message)
}

fun Fragment.toastMessage(message: CharSequence) = toast(message)

fun showToast(previous: ToastCompat?, context: Context, message: CharSequence): ToastCompat =
    toast(previous, context, message)

@JvmName("showToastIn")
fun showToast(context: Context, message: CharSequence) = toast(context, message)

fun Context.showToast(message: CharSequence) = toast(message)

fun Context.showToast(message: CharSequence, duration: Int) = ToastCompat.makeText(applicationContext, message, duration).show()

fun View.showToast(message: CharSequence) = toast(message)

fun Fragment.showToast(message: CharSequence) = toast(message)

fun Context.showShortToast(message: CharSequence) = toast(message)

fun Context.showToastWarning(message: CharSequence) = toast(message)

/** Hides the soft keyboard from the activity's focused view. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/** Focuses [view] and shows the soft keyboard for it. */
fun showSoftKeyboard(context: Context, view: View) {
    view.requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Whether the activity is neither finishing nor destroyed. */
fun Activity.isAlive(): Boolean = !isFinishing && !isDestroyed
