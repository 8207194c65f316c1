package cn.meldeno.sigap.common.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import io.reactivex.Flowable

/** Draws QR codes with ZXing. */
object QRCoder {

    /** A [size]×[size] black-on-white QR code of [text], drawn when subscribed. */
    fun createQrCode(text: String, size: Int): Flowable<Bitmap> = Flowable.fromCallable {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(size * size) { i -> if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
