/*
 * Models one exercise-cycle post as a record that Gson maps from the server and a row that Room
 * stores in tb_exercise. The ad-only fields stay out of the table. Flags arrive as strings
 * compared against FLAG_YES and FLAG_NO. The int fields type and _topSet are read through isLink,
 * isTopSet and typeLabel. A long run of alias properties reads and writes the same few fields
 * under other names, so a setter on any alias changes the stored value.
 */
package cn.meldeno.sigap.module.exerciseCycle.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import cn.meldeno.sigap.ad.FeedAds
import cn.meldeno.sigap.auth.data.User
import com.google.gson.annotations.SerializedName

/**
 * Rows are keyed by the server's id string because autoGenerate is false, so the default id must
 * be replaced before insert or such rows all share one key.
 */
@Entity(tableName = "tb_exercise")
data class ExerciseCycle(
    @SerializedName("id") @PrimaryKey(autoGenerate = false)
    var id: String = "",
    @SerializedName("content") @ColumnInfo(name = "content")
    var content: String = "",
    @SerializedName("createTime") @ColumnInfo(name = "createTime")
    var createTime: String = "",
    @SerializedName("createUser") @ColumnInfo(name = "createUser")
    var createUser: User? = null,
    @SerializedName("tags") @ColumnInfo(name = "tags")
    var tags: List<ExerciseCycleTag> = emptyList(), // tag list
    @SerializedName("resourceList") @ColumnInfo(name = "resourceList")
    var resources: List<String> = emptyList(),
    @SerializedName("praiseCount") @ColumnInfo(name = "praiseCount")
    var praiseCount: Int = 0,
    @SerializedName("praiseUser") @ColumnInfo(name = "praiseUser")
    var praiseUsers: MutableList<User> = mutableListOf(),
    @SerializedName("topSet") @ColumnInfo(name = "topSet")
    var _topSet: Int? = 0,
    @ColumnInfo(name = "logTime") var logTime: String? = null,
    @ColumnInfo(name = "notify") var notify: ExerciseCycleNotify? = null,
    @ColumnInfo(name = "praiseItem") var praiseItem: ExerciseCyclePraiseItem? = null,
    @SerializedName("delFlag") @ColumnInfo(name = "delFlag")
    var delFlag: String = FLAG_NO,
    @SerializedName("praiseFlag") @ColumnInfo(name = "praiseFlag")
    var praiseFlag: String = FLAG_NO,
    @SerializedName("type") @ColumnInfo(name = "type")
    var type: Int = 1,
    var ifEsInfo: Boolean = false,
    @Ignore var isExerciseCycleAd: Boolean = false,
    @Ignore var feedAds: FeedAds? = null
) {
    // Reads only praiseFlag: it is true when that equals FLAG_YES exactly, and false for FLAG_NO
    // or any other value.
    fun isPraised(userId: String): Boolean = praiseFlag == FLAG_YES

    /** Whether the user who asked may delete it, as the server says. */
    @SerializedName("canDelete") @ColumnInfo(name = "canDelete")
    var canDelete: Boolean = false

    // The other names the screens and items use for the same fields.
    val images: List<String> get() = resources
    // These aliases have no backing field, so they add no Room column and no Gson key. Each one
    // reads the real field on every call; for example, pics returns the same list as resources.
    val pics: List<String> get() = resources
    val pictures: List<String> get() = resources
    val scaleImages: List<String> get() = resources
    val user: User? get() = createUser
    val creator: User? get() = createUser
    var praiseStatus: String get() = praiseFlag; set(value) { praiseFlag = value }
    var likeStatus: String get() = praiseFlag; set(value) { praiseFlag = value }
    var likeCount: Int get() = praiseCount; set(value) { praiseCount = value }
    // The getter hands back the same list object, so adding to likeUsers also adds to praiseUsers,
    // while praiseCount stays as it was.
    var likeUsers: MutableList<User> get() = praiseUsers; set(value) { praiseUsers = value }
    var likers: MutableList<User> get() = praiseUsers; set(value) { praiseUsers = value }
    var likedUserInfoLists: MutableList<User> get() = praiseUsers; set(value) { praiseUsers = value }
    val isThirdLink: Boolean get() = isLink()
    val isThirdParty: Boolean get() = isLink()
    val isRichContent: Boolean get() = isLink()
    val isJsonContent: Boolean get() = isLink()
    val linkJson: String get() = content
    val thirdPartyInfo: String get() = content
    val isTop: Boolean get() = isTopSet()
    val isAd: Boolean get() = isExerciseCycleAd
    fun isLikedBy(userId: String): Boolean = isPraised(userId)
    val cycleId: String get() = id
    val time: String get() = createTime
    val dateText: String get() = createTime
    val publishTime: String get() = createTime
    // Gives type as text; for example, 2 becomes "2".
    val contentType: String get() = type.toString()
    val momentType: String get() = type.toString()
    val isLikeHidden: Boolean get() = isDeleted()

    fun isLink(): Boolean = type == 2

    // A _topSet of 1 gives true; 0, null or any other number gives false.
    fun isTopSet(): Boolean = _topSet != null && (_topSet == 1)

    fun isDeleted(): Boolean = delFlag == FLAG_YES

    // Only type 1 gets 图文 and any other type gets 外链, so a type of 3 is labelled 外链 even though
    // isLink is false.
    fun typeLabel(): String = if (type == 1) "图文" else "外链"

    companion object {
        const val FLAG_YES = "1"
        const val FLAG_NO = "0"
    }
}
