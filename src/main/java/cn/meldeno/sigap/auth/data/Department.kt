/*
 * Department record persisted by Room, parsed from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package cn.meldeno.sigap.auth.data

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * org_name maps to the name column and JSON key; sort has a column default of 0 but no Kotlin
 * default, so callers must pass it.
 */
@Entity(tableName = "department")
@Parcelize
data class Department(
    @PrimaryKey @SerializedName("id") val id: String,
    @ColumnInfo(name = "parent_id") @SerializedName("parentId") val parentId: String,
    @ColumnInfo(name = "name") @SerializedName("name") val org_name: String,
    @ColumnInfo(name = "organizationId", defaultValue = "") @SerializedName("organizationId") val organizationId: String,
    @ColumnInfo(name = "type", defaultValue = "0") @SerializedName("type") val type: Long = 0,
    @ColumnInfo(name = "sort", defaultValue = "0") @SerializedName("sort") val sort: Int,
) : Parcelable
