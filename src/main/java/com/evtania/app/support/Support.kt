package com.evtania.app.support

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The sign server that stamps documents (an outside server). */
@Parcelize
data class SignServer(val serverAddress: String) : Parcelable

/** What the viewer was opened with: the intent's extras and the document it names. */
class Params(val extras: Bundle, val documentFile: String?, val title: String?)
