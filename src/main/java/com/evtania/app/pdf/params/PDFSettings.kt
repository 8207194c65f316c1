package com.evtania.app.pdf.params

import android.os.Parcelable
import android.view.View
import com.evtania.app.R
import com.evtania.app.pdf.params.mod.AssistiveTouchButtonSpecification
import com.evtania.app.support.SignServer
import kotlinx.parcelize.Parcelize

/** How the viewer shows a document; given by the caller as the intent extra "settings". */
@Parcelize
data class PDFSettings(
    var isNightMode: Boolean = false,
    var isDisableTextNote: Boolean = false,
    var isHighlightSignatures: Boolean = true,
    /** The stamp tool shows only with a sign server. */
    var signServer: SignServer? = null,
    var uiSpecification: UiSpecification = UiSpecification(),
    var orientation: PDFPageOrientation = PDFPageOrientation.VERTICAL,
    var pageLayout: PDFPageLayout = PDFPageLayout.SINGLE_PAGE,
    var pageFit: PDFPageFit = PDFPageFit.AUTO,
) : Parcelable

/** The look of the viewer's controls. */
@Parcelize
data class UiSpecification(
    var assistiveTouchButtonSpecification: AssistiveTouchButtonSpecification =
        AssistiveTouchButtonSpecification(R.drawable.mosdk_dark_dot_24px, 144, 144, View.GONE),
    var isHideNavigationBarOnSignMode: Boolean = false,
) : Parcelable

enum class PDFPageFit {
    SCREEN_WIDTH, SCREEN_HEIGHT, AUTO;

    companion object {
        /** AUTO for null or an unknown name. */
        @JvmStatic
        fun fromName(name: String?): PDFPageFit = entries.firstOrNull { it.name == name } ?: AUTO
    }
}

enum class PDFPageLayout { SINGLE_PAGE, MULTI_PAGES }

enum class PDFPageOrientation { VERTICAL, HORIZONTAL }

enum class RhPDFViewDirection {
    VERTICAL, HORIZONTAL;

    companion object {
        /** VERTICAL for null or an unknown name. */
        @JvmStatic
        fun fromName(name: String?): RhPDFViewDirection = entries.firstOrNull { it.name == name } ?: VERTICAL
    }
}

/** The signing keys of the user. */
class UserKeyStore
