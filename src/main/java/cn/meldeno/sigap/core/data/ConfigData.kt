package cn.meldeno.sigap.core.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The versions of the app's modules for the user's organisation (alamo-base/app-version/org). */
data class ModuleVersions(
    /** The address book's version: a change means the departments are to be fetched again. */
    @SerializedName("contact")
    val contact: String = "",
    /** The newest release of the Android app, which the update check compares with this build. */
    @SerializedName("android")
    val android: AppVersion? = null,
)

/** A release of the app: its version, what it brings and where its APK is downloaded. */
data class AppVersion(
    @SerializedName("versionCode")
    val versionCode: Int = 0,
    @SerializedName("versionName")
    val versionName: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("downloadUrl")
    val downloadUrl: String = "",
)

/** The system announcement (alamo-base/announcement/detail). */
data class SystemPublish(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("content")
    val content: String = "",
)

/** A notice to send (alamo-base/announcement/sendNotice). */
data class NoticePayload(
    @SerializedName("content")
    val content: String,
    @SerializedName("noticeType")
    val noticeType: String,
)

/**
 * An item to collect (alamo-base/collect/collect), and an item of the collections list; the detail
 * screen (CollectionDetailActivity) shows time, source, publishUser (userId) and content.
 */
@Parcelize
data class CollectionPlayLoad(
    @SerializedName("authorName")
    val authorName: String? = null,
    @SerializedName("authorId")
    val authorId: String? = null,
    @SerializedName("sourceId")
    val sourceId: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("creatorId")
    val creatorId: String? = null,
    @SerializedName("creatorType")
    val creatorType: Int? = null,
    @SerializedName("typeId")
    val typeId: Int? = null,
    @SerializedName("typeText")
    val typeText: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("appRedirectUrl")
    val appRedirectUrl: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("publishUser")
    val publishUser: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("content")
    val content: String? = null,
) : Parcelable

/** A page of the signed-in user's collections of the given content types (alamo-base/collect/list). */
data class CollectionRequest(
    @SerializedName("contentType")
    val contentType: List<String> = emptyList(),
    @SerializedName("current")
    val page: Int = 1,
    @SerializedName("size")
    val pageSize: Int = 20,
)
