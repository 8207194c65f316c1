package com.evtania.app.signserver

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtania.app.support.appcompat.SignServerRegisteredStamp
import java.io.File

enum class StampType { NORMAL, CHECKED, PAGING }

enum class StampStyle { SINGLE_PAGED, DOUBLE_PAGED }

enum class StampPagePosition { TOP, MIDDLE, BOTTOM }

/** What a stamping asks the sign server for. */
class AddStampVariables {
    var stamp: SignServerRegisteredStamp? = null
    var password: String? = null
    var type: StampType? = null
    var style: StampStyle? = null
    var pagePosition: StampPagePosition? = null
    var pageIndex = 0
    var file: File? = null
    /** The stamp's top left corner on the page, in page points; none for paging stamps. */
    var coordinate: Point? = null
}

/** The outcome of a stamping: the failure, or the stamped file. */
interface NtkoSignServerAddStampCallback {
    fun onStampFailed(t: Throwable)

    fun onStampAdded(output: File)
}

/** The user's choices in the stamp panel. */
interface NtkoSignServerStampSelectCallback {
    fun onSelectSignServerStamp(stamp: SignServerRegisteredStamp?)

    fun onStampPasswordSet(password: String)

    fun onStampPasswordCanceled()
}

/** The password dialog's answer: message 0 with "Password", or 1 when cancelled. */
class StampPasswordHandler(private val callback: NtkoSignServerStampSelectCallback) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> callback.onStampPasswordSet(msg.data.getString("Password", ""))
            1 -> callback.onStampPasswordCanceled()
        }
    }
}

/** The user's stamps by name; a click selects one. */
class NtkoSignServerStampsViewAdapter(
    private val stamps: List<SignServerRegisteredStamp>,
    private val callback: NtkoSignServerStampSelectCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = stamps[position].name
        holder.itemView.setOnClickListener { callback.onSelectSignServerStamp(stamps[position]) }
    }

    override fun getItemCount() = stamps.size
}
