/*
 * Renders text to a QR bitmap through QRCoder, switching threads with the injected
 * SchedulersProvider, and reports either the bitmap or a fixed failure message to the view.
 */
package cn.meldeno.sigap.module.meeting.qr

import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.common.qrcode.QRCoder
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import javax.inject.Inject

class MeetingQrPersenter @Inject constructor(
    view: MeetingQrContract.View,
    private val schedule: SchedulersProvider
) :
    MeetingQrContract.Presenter<MeetingQrContract.View>(view) {

    override fun generateQrCode(
            text: String,
            size: Int,
            provide: AndroidLifecycleScopeProvider
    ) {
        QRCoder.createQrCode(text, size).applySchedulers(schedule)
            .`as`(AutoDispose.autoDisposable(provide)).subscribe({
                view?.showQrCode(it)
            }, {
                view?.onError("二维码加载失败")
            })
    }
}
