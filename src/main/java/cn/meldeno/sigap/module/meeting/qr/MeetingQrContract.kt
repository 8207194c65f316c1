/*
 * Pairs the QR screen's view, which only receives a finished bitmap, with an abstract presenter
 * that must produce it; the presenter is generic over the view type and is built with it.
 */
package cn.meldeno.sigap.module.meeting.qr

import android.graphics.Bitmap
import cn.meldeno.sigap.base.component.BasePresenter
import cn.meldeno.sigap.base.component.BaseView
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class MeetingQrContract {

    interface View: BaseView {

        fun showQrCode(bitmap: Bitmap)

    }

    abstract class Presenter<T: View>: BasePresenter<T> {

        constructor(view: T) : super(view)

        /**
         * The scope provider lets the caller's lifecycle end the generation work.
         */
        abstract fun generateQrCode(text: String, size: Int, provide: AndroidLifecycleScopeProvider)

    }
}
