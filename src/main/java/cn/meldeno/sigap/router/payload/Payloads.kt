package cn.meldeno.sigap.router.payload

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/*
 * Objects handed to routed screens with withObject (serialized to JSON by the app's
 * SerializationService; the two IM payloads are plain objects, so the screens read them back as JSON).
 */

/** One level of the address book's breadcrumb: a department or unit. */
data class AddressBookBreadcrumbItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
) : Serializable

/** Whose card to open: by IM id, or by user id (with an optional validation message). */
data class UserInfoPayload(
    @SerializedName("rongImId")
    val rongImId: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("validationMsg")
    val validationMsg: String? = null,
) {
    // The names the card reads them by.
    val shareCode: String? get() = rongImId
    val validateMessage: String? get() = validationMsg
}

/** The private conversation to open: the other user's IM id and name. */
data class PrivateConversationPayload(
    @SerializedName("imId")
    val imId: String = "",
    @SerializedName("name")
    val name: String = "",
)

/**
 * What to forward to a chat: a link card (title, cover or icon, link or url, source) or, when
 * empty, the messages handed along with it.
 */
data class ForwardPayload(
    @SerializedName("isCollection")
    val isCollection: Boolean = false,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("sourceIcon")
    val sourceIcon: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("secret")
    val secret: Boolean = false,
) {
    /** Whether the forwarded content is confidential (not to leave the organisation). */
    fun isSecret(): Boolean = secret

    companion object {
        /**
         * The link card under the names the circles' share menus give it: its title (also as
         * content, cardDescription or url), cover, link, source and the source's icon. The
         * menus' flag (isGroup, isText, rebuiltCardData) is always false and has no field.
         */
        @Suppress("UNUSED_PARAMETER")
        operator fun invoke(
            isGroup: Boolean = false, isText: Boolean = false, rebuiltCardData: Boolean = false,
            title: String? = null, content: String? = null, cardDescription: String? = null, url: String? = null,
            image: String? = null, imageUrl: String? = null, imageUrls: String? = null, coverImgUrl: String? = null,
            cardImageUrl: String? = null,
            link: String? = null, shareUrl: String? = null, shareType: String? = null, cardUrl: String? = null,
            desc: String? = null, appTitle: String? = null, appName: String? = null, projectId: String? = null,
            cardDomainName: String? = null,
            iconUrl: String? = null, appIcon: String? = null, logoImgUrl: String? = null, shareIconUrl: String? = null,
            cardDomainIcon: String? = null,
        ) = ForwardPayload(
            title = title ?: content ?: cardDescription ?: url,
            cover = image ?: imageUrl ?: imageUrls ?: coverImgUrl ?: cardImageUrl,
            link = link ?: shareUrl ?: shareType ?: cardUrl,
            source = desc ?: appTitle ?: appName ?: projectId ?: cardDomainName,
            sourceIcon = iconUrl ?: appIcon ?: logoImgUrl ?: shareIconUrl ?: cardDomainIcon,
        )
    }
}
