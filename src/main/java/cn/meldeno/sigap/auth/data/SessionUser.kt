package cn.meldeno.sigap.auth.data

import com.google.gson.annotations.SerializedName

//用户的组织 ID
data class SessionUser(
    @SerializedName("orgId")   var currentOrgId: String="",
    //岗位ID
    @SerializedName("businessId")   var currentBusinessId: String=""
)
