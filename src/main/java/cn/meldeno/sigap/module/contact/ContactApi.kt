/*
 * Declares the Retrofit service for the contact module's HTTP calls: contact verification notices,
 * user and department lookups, organisation trees, searches, favourites, notices and remarks.
 * Retrofit generates the implementation from the annotations and resolves each relative path
 * against its base URL. Every call returns an RxJava Flowable wrapping ApiResult, ApiPage for
 * paged lists, or ApiEmptyResult when no data comes back. Paged calls take current and size query
 * parameters.
 */
package cn.meldeno.sigap.module.contact

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.auth.data.NewDepartment
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserPosition
import cn.meldeno.sigap.base.http.ApiEmptyResult
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.ApiResult
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.core.data.CollectionRequest
import cn.meldeno.sigap.module.contact.data.ContactAddInfo
import cn.meldeno.sigap.module.contact.data.ContactVerifyBody
import cn.meldeno.sigap.module.contact.data.ContactVerifyItem
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.contact.data.Ids
import cn.meldeno.sigap.module.contact.data.IdsFromUser
import cn.meldeno.sigap.module.contact.data.SearchAllMode
import cn.meldeno.sigap.module.contact.data.SearchGroupResp
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.data.UserNoticePlayLoad
import cn.meldeno.sigap.module.contact.data.UserRemark
import cn.meldeno.sigap.module.contact.search.hloder.AreaMode
import cn.meldeno.sigap.module.contact.search.hloder.DepartmentResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.contact.search.hloder.OrgMode
import cn.meldeno.sigap.module.contact.search.hloder.TalkMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicMode
import cn.meldeno.sigap.module.contact.search.hloder.WorkCircleMode
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContactApi {

    /**
     * Paged list of incoming contact verification requests; current picks the page and size the
     * number of items per page.
     */
    @GET("alamo-base/v1/user_contacts/notice_list")
    fun noticeList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<ContactVerifyItem>>>

    /**
     * Accepts a verification request described by the body; only success or failure comes back.
     */
    @POST("alamo-base/v1/user_contacts/verify_pass")
    fun verifyPass(
        @Body body: ContactVerifyBody
    ): Flowable<ApiEmptyResult>

    /**
     * Looks up a user by IM id through the "simplify" path, which is separate from userDetailByIm
     * below, though both yield a User.
     */
    @GET("alamo-base/user/user-detail-by-im-simplify")
    fun userDetailByImSimplify(
        @Query("imId") imId: String
    ): Flowable<ApiResult<User>>

    @GET("alamo-base/group/search")
    fun searchGroups(
        @Query("current") current: Int,
        @Query("searchContent") query: String,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<GroupSearchResult>>>

    /**
     * Unlike the search-template calls, this one returns a plain list of SearchAllMode rather than
     * a page.
     */
    @POST("gt-data-search/document/search-all")
    fun searchAll(@Body request: GlobalRequest): Flowable<ApiResult<List<SearchAllMode>>>

    @GET("alamo-base/user/admin_org")
    fun adminOrg(@Query("orgId") orgId: String): Flowable<ApiResult<User>>

    @GET("alamo-base/user/user-references-list")
    fun userReferencesList(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<UserInformation>>>

    @GET("alamo-base/user/user-detail-by-im")
    fun userDetailByIm(@Query("imId") imId: String): Flowable<ApiResult<User>>

    /**
     * searchOrgs, searchAreas, searchWorkCircles, searchTalks, searchDepartments, searchUserInfos
     * and searchTopics all post a GlobalRequest to this same path. Only the body differs between
     * them, so it must select what is searched, and each method parses the reply as a page of its
     * own result type.
     */
    @POST("gt-data-search/document/search-template")
    fun searchOrgs(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<OrgMode>>>

    @POST("gt-data-search/document/search-template")
    fun searchAreas(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<AreaMode>>>

    @POST("gt-data-search/document/search-template")
    fun searchWorkCircles(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<WorkCircleMode>>>

    @POST("gt-data-search/document/search-template")
    fun searchTalks(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<TalkMode>>>

    @POST("gt-data-search/document/search-template")
    fun searchDepartments(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<DepartmentResultInfo>>>

    /**
     * Sends the filter as a JSON body and the paging values as query parameters in the same call.
     */
    @POST("alamo-base/user/page-org-list-group")
    fun pageOrgListGroup(@Body searchProperty: SearchProperty,
                         @Query("current") current: Int,
                         @Query("size") size: Int): Flowable<ApiResult<ApiPage<SearchGroupResp>>>

    @POST("gt-data-search/document/search-template")
    fun searchUserInfos(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<UserInformation>>>

    /**
     * Both query parameters are always sent; the reply is a plain list of DepartmentInformation,
     * not a page.
     */
    @GET("alamo-base/v2/dept/findDept")
    fun findDept(
        @Query("deptTreeId") deptTreeId: String,
        @Query("orgId") orgId: String
    ): Flowable<ApiResult<List<DepartmentInformation>>>

    @POST("alamo-base/user/page-org-list")
    fun pageOrgList(@Body searchProperty: SearchProperty,
                    @Query("current") current: Int,
                    @Query("size") size: Int): Flowable<ApiResult<ApiPage<UserInformation>>>

    /**
     * Paged; usersByDeptList and searchUser use the same path with different query parameters.
     */
    @GET("alamo-base/client/api-user/user")
    fun usersByDept(
        @Query("deptId") deptId: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<User>>>

    /**
     * The same endpoint as usersByDept, but sent without paging values and parsed as a plain list.
     */
    @GET("alamo-base/client/api-user/user")
    fun usersByDeptList(
        @Query("deptId") deptId: String,
    ): Flowable<ApiResult<List<User>>>

    /**
     * Shares its path with usersByRole; only the query parameter name, id or roleId, tells them
     * apart.
     */
    @GET("alamo-base/client/api-user/users")
    fun usersById(
        @Query("id") id: String,
    ): Flowable<ApiResult<List<User>>>

    @GET("alamo-base/client/api-user/user-info-by-id")
    fun userInfoById(@Query("userId") userId: String): Flowable<ApiResult<User>>

    @GET("alamo-base/user/user-list-org")
    fun userListOrg(@Query("orgId") orgId: String): Flowable<ApiResult<List<UserInformation>>>

    @GET("alamo-base/user/user-list-dept")
    fun userListDept(@Query("deptId") deptId: String): Flowable<ApiResult<List<UserInformation>>>

    /**
     * The query name keeps its literal brackets, and the String is sent as one value. The reply is
     * a map from String keys to lists of users.
     */
    @GET("alamo-base/user-list-deptids")
    fun userListDeptIds(@Query(value = "deptIds[]") deptIds: String): Flowable<ApiResult<Map<String, List<User>>>>

    /**
     * Posts user IDs and gets back IdsFromUser entries for mapping them to IM IDs.
     */
    @POST("alamo-base/im_user/userId_map_ImId")
    fun userIdToImId(@Body request: Ids): Flowable<ApiResult<List<IdsFromUser>>>

    @POST("alamo-base/collect/list")
    fun collectList(@Body request: CollectionRequest): Flowable<ApiResult<ApiPage<CollectionPlayLoad>>>

    /**
     * Returns the NewDepartment list, the type AddressBookTreeManager builds its tree from.
     */
    @GET("alamo-base/v2/dept/full_tree_include_users")
    fun fullTreeIncludeUsers(): Flowable<ApiResult<List<NewDepartment>>>

    /**
     * The query string is fixed in the path, so callers pass nothing.
     */
    @GET("alamo-base/v2/dept/my_tree?isHasDept=false")
    fun myTree(): Flowable<ApiResult<List<Department>>>

    /**
     * orgTree and orgRelList carry a fixed appCode in the path, as userPosition does.
     */
    @GET("alamo-base/v2/dept/org_tree?appCode=szoa")
    fun orgTree(): Flowable<ApiResult<List<Department>>>

    @GET("alamo-base/v2/dept/org_rel_list?appCode=szoa")
    fun orgRelList(): Flowable<ApiResult<List<Department>>>

    /**
     * Sends a contact request; the matching verification is later answered through verifyPass.
     */
    @POST("alamo-base/v1/user_contacts/save_contacts_verification")
    fun saveContactsVerification(@Body info: ContactAddInfo): Flowable<ApiEmptyResult>

    /**
     * Both type and userId are required query parameters.
     */
    @GET("alamo-base/user-notice/list-by-userid-and-type")
    fun noticeListByUserAndType(@Query("type") type: String,
                                @Query("userId") userId: String): Flowable<ApiResult<List<UserNoticePlayLoad>>>

    @POST("alamo-base/user-notice/all-save-by-type")
    fun saveAllNotices(@Body request: UserNoticePlayLoad): Flowable<ApiEmptyResult>

    /**
     * Returns only a number, the count of pending contact notices.
     */
    @GET("alamo-base/v1/user_contacts/notice_count")
    fun noticeCount(): Flowable<ApiResult<Int>>

    @GET("alamo-base/user/get-user-position?appCode=szoa")
    fun userPosition(): Flowable<ApiResult<List<UserPosition>>>

    @GET("alamo-base/client/api-user/users")
    fun usersByRole(@Query("roleId") roleId: String): Flowable<ApiResult<List<User>>>

    @GET("alamo-base/client/api-user/users/undertake")
    fun undertakeUsers(
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<User>>>

    /**
     * Paged like undertakeUsers, but filtered by the realName query.
     */
    @GET("alamo-base/client/api-user/users/search/undertake")
    fun searchUndertake(
        @Query("current") current: Int,
        @Query("size") size: Int,
        @Query("realName") name: String
    ): Flowable<ApiResult<ApiPage<User>>>

    @GET("alamo-base/client/api-user/user")
    fun searchUser(
        @Query("realName") name: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Flowable<ApiResult<ApiPage<User>>>

    /**
     * num is passed to the server as the number of hot topics to return.
     */
    @GET("alamo-business/v1/workcircle/tag/hot-list")
    fun hotTopics(
        @Query("num") num: Int
    ): Flowable<ApiResult<List<TopicMode>>>

    @POST("gt-data-search/document/search-template")
    fun searchTopics(@Body request: GlobalRequest): Flowable<ApiResult<ApiPage<TopicMode>>>

    /**
     * One endpoint both creates and updates a remark.
     */
    @POST("alamo-base/user-remark/submitOrUpdate")
    fun submitRemark(@Body remark: UserRemark): Flowable<ApiEmptyResult>

    /**
     * A GET that still changes state: it cancels the favourite with the given id.
     */
    @GET("alamo-base/collect/collectionCancel")
    fun collectionCancel(
        @Query("id") id: String
    ): Flowable<ApiEmptyResult>
}
