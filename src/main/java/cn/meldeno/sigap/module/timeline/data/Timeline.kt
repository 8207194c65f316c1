/*
 * Serves both as the Gson model of a work circle post and as a Room row in tb_timeline, keyed by
 * the server's id. Lists and nested objects such as the user, tags, notice and like item are
 * stored as columns, so Room needs type converters for them. isAd and ads are ignored by Room and
 * never cached. The alias properties read and write the same backing fields, so a change made
 * through any alias shows under every name.
 */
package cn.meldeno.sigap.module.timeline.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName

/**
 * One work circle post as the server sends it and as the home feed caches it. Type 1 is text with
 * pictures, type 2 a link whose content is JSON {title, link}.
 */
@Entity(tableName = "tb_timeline")
data class Timeline(
    @SerializedName("id") @PrimaryKey(autoGenerate = false)
    var id: String = "",
    @SerializedName("content") @ColumnInfo(name = "content")
    var content: String = "",
    @SerializedName("createTime") @ColumnInfo(name = "createTime")
    var createTime: String = "",
    @SerializedName("createUser") @ColumnInfo(name = "createUser")
    var createUser: User? = null,
    @SerializedName("tags") @ColumnInfo(name = "tags")
    var tags: List<TimelineTag> = emptyList(),
    @SerializedName("resourceList") @ColumnInfo(name = "resourceList")
    var resources: List<String> = emptyList(),
    @SerializedName("praiseCount") @ColumnInfo(name = "praiseCount")
    var praiseCount: Int = 0,
    @SerializedName("praiseUser") @ColumnInfo(name = "praiseUser")
    var praiseUsers: MutableList<User> = mutableListOf(),
    @SerializedName("praiseFlag") @ColumnInfo(name = "praiseFlag")
    var praise: String = "0",
    @SerializedName("topSet") @ColumnInfo(name = "topSet")
    var topSet: Int = 0,
    @SerializedName("number") @ColumnInfo(name = "number")
    var number: String = "",
    @SerializedName("type") @ColumnInfo(name = "type")
    var type: Int = 1,
    @SerializedName("canDelete") @ColumnInfo(name = "canDelete")
    var canDelete: Boolean = false,
    @ColumnInfo(name = "notify") var timelineNotify: TimelineNotify? = null,
    @ColumnInfo(name = "praiseItem") var praiseItem: TimelinePraiseItem? = null,
    @ColumnInfo(name = "fromTag") var fromTag: Boolean = false,
    @Ignore var isAd: Boolean = false,
    @Ignore var ads: FeedAds? = null
) {
    // The other names the screens and items use for the same fields.
    val images: List<String> get() = resources
    val pics: List<String> get() = resources
    val user: User? get() = createUser
    val creator: User? get() = createUser
    // Each of these three flags is true only for type 2, the link post. Type 1 or any other value
    // gives false.
    val isThirdType: Boolean get() = type == 2
    val isThirdLink: Boolean get() = type == 2
    val isRichText: Boolean get() = type == 2
    val linkContent: String get() = content
    // Example: type 2 gives "2" for contentType, typeName and source alike.
    val contentType: String get() = type.toString()
    val typeName: String get() = type.toString()
    val source: String get() = type.toString()
    // Tags without a title are left out, so this list can be shorter than tags.
    val tagNames: List<String> get() = tags.mapNotNull { it.title }
    // Writing likeCount or likesCount changes praiseCount itself, which is the field Room stores.
    var likeCount: Int get() = praiseCount; set(value) { praiseCount = value }
    var likesCount: Int get() = praiseCount; set(value) { praiseCount = value }
    var likeUsers: MutableList<User> get() = praiseUsers; set(value) { praiseUsers = value }
    var praises: MutableList<User> get() = praiseUsers; set(value) { praiseUsers = value }
    // praise is kept as a string. isLikedBy treats "1" as liked, and the default is "0".
    var likeStatus: String get() = praise; set(value) { praise = value }
    var praiseStatus: String get() = praise; set(value) { praise = value }
    // Only a topSet equal to 1 gives true.
    val isTop: Boolean get() = topSet == 1
    val timeText: String get() = createTime

    /** The server sets praiseFlag for the user who asks, so [userId] only names who that is. */
    fun isLikedBy(userId: String): Boolean = praise == "1"
}
