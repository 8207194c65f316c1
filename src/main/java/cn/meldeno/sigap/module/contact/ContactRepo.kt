package cn.meldeno.sigap.module.contact

import android.content.SharedPreferences

import cn.meldeno.sigap.auth.data.Department
import cn.meldeno.sigap.auth.data.NewDepartment
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserPosition
import cn.meldeno.sigap.base.common.get
import cn.meldeno.sigap.base.common.getList
import cn.meldeno.sigap.base.common.put
import cn.meldeno.sigap.base.common.putList
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.ApiPage
import cn.meldeno.sigap.base.http.mapData
import cn.meldeno.sigap.base.http.mapSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.core.data.CollectionRequest
import cn.meldeno.sigap.module.contact.data.ContactAddInfo
import cn.meldeno.sigap.module.contact.data.ContactVerifyBody
import cn.meldeno.sigap.module.contact.data.ContactVerifyItem
import cn.meldeno.sigap.module.contact.data.DepartmentInformation
import cn.meldeno.sigap.module.contact.data.DepartmentUserJoin
import cn.meldeno.sigap.module.contact.data.GlobalRequest
import cn.meldeno.sigap.module.contact.data.Ids
import cn.meldeno.sigap.module.contact.data.IdsFromUser
import cn.meldeno.sigap.module.contact.data.SearchAllMode
import cn.meldeno.sigap.module.contact.data.SearchGroupResp
import cn.meldeno.sigap.module.contact.data.SearchProperty
import cn.meldeno.sigap.module.contact.data.UserInformation
import cn.meldeno.sigap.module.contact.data.UserNoticePlayLoad
import cn.meldeno.sigap.module.contact.data.UserRemark
import cn.meldeno.sigap.module.contact.data.dao.DepartmentDao
import cn.meldeno.sigap.module.contact.di.UserScope
import cn.meldeno.sigap.module.contact.search.hloder.AreaMode
import cn.meldeno.sigap.module.contact.search.hloder.DepartmentResultInfo
import cn.meldeno.sigap.module.contact.search.hloder.GroupSearchResult
import cn.meldeno.sigap.module.contact.search.hloder.OrgMode
import cn.meldeno.sigap.module.contact.search.hloder.TalkMode
import cn.meldeno.sigap.module.contact.search.hloder.TopicMode
import cn.meldeno.sigap.module.contact.search.hloder.WorkCircleMode

import com.google.gson.Gson

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.regex.Pattern

import javax.inject.Inject
import javax.inject.Named

/**
 * User-scoped repository that joins three sources: network calls through contactApi, the local
 * department table through departmentDao, and small values kept in the user preferences. Most
 * streams go through applySchedulers. Those that only call subscribeOn, or neither, leave the
 * delivery thread to the caller.
 */
@UserScope
class ContactRepo @Inject constructor(
    private val gson: Gson,//json解析
    private val contactApi: ContactApi,//通讯录网络接口
    private val departmentDao: DepartmentDao,//部门数据库接口
    @Named("user-preferences") private val userPreferences: SharedPreferences,
    private val schedulersProvider: SchedulersProvider//调度器
) {

    companion object {
        /**
         * Preference key for the saved contact version. Renaming it makes the stored version
         * unreadable, so contactVersion would emit an empty string again.
         */
        const val contactVersionKey = "contact_version"
        /**
         * Preference key for the search history list, which is stored as JSON through gson.
         */
        const val historySearchKey = "history_search"

        /** 过滤用户的业务信息，只保留有效的业务 */
        private fun filterUserBusinessPage(page: ApiPage<UserInformation>): ApiPage<UserInformation> {
            // Mutates the UserInformation objects already in the page. Only active businesses are
            // kept, and a null businesses list stays null.
            page.list.forEach { information ->
                information.businesses = information.businesses?.filter { business ->
                    business.isActive
                }
            }
            // A new ApiPage is built, but it wraps the same list instance with the same paging
            // numbers.
            return ApiPage(page.list, page.pageNum, page.pageSize, page.total)
        }

        /**
         * 查询部门用户
         * 有子部门时返回子部门，否则查询当前部门下的用户
         * @param currentDepartment 当前部门id
         * @param contactRepo 仓库
         * @param departments 子部门列表
         */
        private fun joinDepartmentUsers(
            currentDepartment: String,
            contactRepo: ContactRepo,
            departments: List<Department>
        ): Flowable<DepartmentUserJoin> {
            // When a department has children, only the children are returned and no user request
            // is made. Users are fetched only for departments without children.
            return if (departments.isNotEmpty()) {
                Flowable.just(DepartmentUserJoin(departments))
            } else {
                // usersByDepartments takes a list, so the single id is wrapped in a one-element
                // list.
                val ids = ArrayList<String>()
                ids.add(currentDepartment)
                contactRepo.usersByDepartments(ids).flatMap { page -> joinUsersResult(page) }
            }
        }

        /**
         * 包装部门用户
         * @param page 部门id对应的用户列表
         */
        private fun joinUsersResult(page: Map<String, List<User>>): Flowable<DepartmentUserJoin> {
            // Only the users field is filled here. Department results use the other constructor
            // form above.
            return Flowable.just(DepartmentUserJoin(users = page))
        }

    }


    /**
     * 按名称正则过滤用户
     * @param name 正则表达式
     * @param users 用户列表
     */
    fun filterUsersResult(name: String, users: List<User>): List<User> {
        // The name is compiled as a regular expression, so characters like "." or "(" act as regex
        // syntax. An invalid pattern throws PatternSyntaxException here.
        val pattern = Pattern.compile(name)
        val result = ArrayList<User>()

        for (user in users) {
            val matcher = pattern.matcher(user.name)
            // matches() needs the whole name to match. For example, "Li" does not match "Li Ming",
            // but "Li.*" does.
            val isMatch = matcher.matches()
            if (isMatch) {
                result.add(user)
            }
        }
        // A new list is returned in the input order. An empty input list gives an empty result.
        return result
    }


    /**
     * 是否是通讯录用户
     * @param id 用户id
     */
    fun isContact(id: String): Flowable<Boolean> {
        return contactApi.userInfoById(id).mapData().map { it.isFriend }.applySchedulers(schedulersProvider)
    }

    /**
     * 根据id查询用户，网络
     */
    fun findUserById(id: String): Flowable<User> {
        return contactApi.userInfoById(id).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  获取部门列表，网络
     */
    fun streamDepartments(): Flowable<List<Department>> {
        return contactApi.myTree().mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询联系人版本
     */
    fun contactVersion(): Flowable<String> {
        // A missing value becomes an empty string, so the stream always emits exactly one item.
        val contactVersion: String? = userPreferences.get(contactVersionKey, String::class)
        return Flowable.just(contactVersion ?: "")
    }

    /**
     * 查询用户的通知记录
     */
    fun findUserNotices(type: String, userId: String): Flowable<List<UserNoticePlayLoad>> {
        return contactApi.noticeListByUserAndType(type, userId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询部门的子部门，没有子部门时查询部门下的用户
     */
    fun streamDepartmentUsers(departmentId: String): Flowable<DepartmentUserJoin> {
        // Each emission of the child list runs a new join. If the DAO stream emits again, the
        // users are requested again.
        val children = childrenDepartments(departmentId)
        return children.flatMap { departments ->
            joinDepartmentUsers(departmentId, this@ContactRepo, departments)
        }
    }

    /**
     *  查询全部本地部门
     */
    fun streamAllDepartments(): Flowable<List<Department>> {
        return departmentDao.streamAll().applySchedulers(schedulersProvider)
    }

    /**
     *  查询所有的子部门
     *  @param departmentId 部门id
     */
    fun streamDepartmentChildren(departmentId: String): Flowable<List<Department>> {
        return departmentDao.streamAllChildren(departmentId).applySchedulers(schedulersProvider)
    }


    /**
     * 更新用户通知
     */
    fun updateNotice(obj: UserNoticePlayLoad): Flowable<Boolean> {
        return contactApi
            .saveAllNotices(obj)
            .mapSuccess()
            .applySchedulers(schedulersProvider)
    }


    /**
     * 查询用户关系
     */
    fun findUserRelations(userId: String): Flowable<List<User>> {
        return contactApi.usersById(userId).mapData().applySchedulers(schedulersProvider)
    }


    /**
     * 分页搜索用户信息，只保留有效的业务
     * @param params 搜索条件
     * @param page Int
     * @param pageSize Int
     */
    fun searchUsersByProperty(
        params: SearchProperty,
        page: Int = 1,
        pageSize: Int = 20
    ): Flowable<ApiPage<UserInformation>> {
        // The business filter is applied after applySchedulers, so it runs on the thread that
        // delivers the results.
        return contactApi.pageOrgList(params, page, pageSize)
            .mapData()
            .applySchedulers(schedulersProvider)
            .map { result -> filterUserBusinessPage(result) }
    }

    /**
     * 保存部门列表和联系人版本
     * @param contactVersion 最新保存的版本号
     * @param departments 部门列表
     */
    fun saveDepartments(
        contactVersion: String, departments: List<Department>
    ) {
        // The table is cleared before inserting, so departments missing from the new list
        // disappear. This runs synchronously on the caller's thread.
        departmentDao.clear()
        departmentDao.insertAll(departments)
        // The version is written last. If insertAll throws, the old version stays in place.
        userPreferences.put(contactVersionKey, contactVersion)
    }

    /**
     * 查询用户数量
     */
    fun countUsers(): Flowable<Int> {
        val flowable = contactApi.noticeCount()
        return flowable.mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 收藏 查询收藏
     * @param contentType List<String>
     * @param page Int
     * @param pageSize Int
     */
    fun searchCollections(
        contentType: List<String> = ArrayList(),
        page: Int = 1,
        pageSize: Int = 20
    ): Flowable<ApiPage<CollectionPlayLoad>> {
        // An empty contentType list is sent as is when no type is given.
        return contactApi.collectList(
            CollectionRequest(
                contentType = contentType,
                page = page,
                pageSize = pageSize
            )
        ).mapData().applySchedulers(schedulersProvider)
    }

    /** Cancels one collected item (collect/collectionCancel). */
    fun cancelCollection(id: String): Flowable<Boolean> {
        return contactApi.collectionCancel(id).mapSuccess().applySchedulers(schedulersProvider)
    }

    /**
     * 分页查询用户信息
     */
    fun fetchUserInformations(page: Int = 1, pageSize: Int = 20): Flowable<ApiPage<UserInformation>> {
        return contactApi.userReferencesList(page, pageSize).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * This is a synchronous read on the caller's thread, unlike streamDepartmentCount.
     */
    fun departmentCount(): Int {
        return departmentDao.count()
    }

    /**
     * 本地部门数量
     */
    fun streamDepartmentCount(): Flowable<Int> {
        return departmentDao.streamCount().applySchedulers(schedulersProvider)
    }

    /**
     * 查询所有的部门
     */
    fun fetchDepartments(): Flowable<List<Department>> {
        val driver = contactApi.orgTree()
        // Only subscribeOn is set, so results arrive on the io scheduler, not on an observe
        // thread.
        return driver.mapData().subscribeOn(schedulersProvider.io())
    }

    /**
     * 当前用户所在的单位（v2/dept/my_tree）
     */
    fun findMyOrganizations(): Flowable<List<Department>> {
        return contactApi.myTree().mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询部门，网络
     */
    fun fetchAllDepartments(): Flowable<List<Department>> {
        return contactApi.orgRelList().mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询新的部门列表
     */
    fun fetchNewDepartments(): Flowable<List<NewDepartment>> {
        return contactApi.fullTreeIncludeUsers().mapData().applySchedulers(schedulersProvider)
    }

    /****
     * 查询父部门
     */
    fun streamParentDepartment(parentDepartmentId: String): Flowable<Department> {
        return departmentDao.streamParent(parentDepartmentId).applySchedulers(schedulersProvider)
    }

    /**
     * 查询父部门
     */
    fun findParentDepartment(parentDepartmentId: String): Department? {
        return departmentDao.findParent(parentDepartmentId)
    }

    /**
     * 添加联系人信息
     */
    fun addContact(
        id: String, message: String
    ): Flowable<Boolean> {
        return contactApi.saveContactsVerification(
            ContactAddInfo(message = message, id = id)
        ).mapSuccess().applySchedulers(schedulersProvider)
    }

    /****
     * 查询话题
     */
    fun findTopics(page: Int): Flowable<List<TopicMode>> {
        val flowable = contactApi.hotTopics(page)
        return flowable.mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 获取用户信息，网络
     */
    fun findUser(userId: String): Flowable<User> {
        return contactApi.userInfoById(userId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 通讯录验证 获取用户验证
     */
    fun contactVerifyItems(page: Int, pageSize: Int = 20): Flowable<ApiPage<ContactVerifyItem>> {
        return contactApi.noticeList(page, pageSize).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 获取部门信息
     */
    fun findDepartmentInformation(
        deptTreeId: String = "", orgId: String = ""
    ): Flowable<List<DepartmentInformation>> {
        return contactApi
            .findDept(deptTreeId = deptTreeId, orgId = orgId)
            .mapData()
            .applySchedulers(schedulersProvider)
    }

    /**
     * 确认验证
     * @param id 验证id
     * @param userId 用户id
     */
    fun verifyContact(id: String, userId: String): Flowable<kotlin.Boolean> {
        return contactApi.verifyPass(
            ContactVerifyBody(
                id = id, userId = userId
            )
        ).mapSuccess().applySchedulers(schedulersProvider)
    }

    /**
     * 根据单位id查询部门
     */
    fun streamDepartmentsByOrgIds(orgIds: Array<String>): Flowable<List<Department>> {
        // No scheduler is applied. The query runs on whatever thread subscribes.
        return departmentDao.streamByOrgIds(orgIds)
    }

    /**
     * 查询本地部门信息
     */
    fun findLocalDepartment(departmentId: String): Department? {
        return departmentDao.queryById(departmentId)
    }

    /**
     *  查询本地部门
     */
    fun findLocalDepartmentByOrgId(orgId: String): Department? {
        return departmentDao.queryByOrgId(orgId)
    }

    /**
     * 查询搜索历史
     */
    fun findHistorySearch(): List<String> {
        // When nothing is stored under the key, an empty list is returned.
        return userPreferences.getList(
            historySearchKey,
            String::class,
            emptyList<String>(),
            gson
        )
    }

    /**
     * 保存搜索历史
     * @param historySearchKey 搜索历史
     */
    fun saveHistorySearch(historySearchKey: List<String>) {
        // The parameter shadows the companion constant, so the key has to be qualified with
        // ContactRepo.
        userPreferences.putList(ContactRepo.historySearchKey, historySearchKey, gson)
    }

    /**
     * 搜索本地部门
     */
    fun searchDepartments(key: String): Flowable<List<Department>> {
        // The key is wrapped in "%" to make a contains match. For example, "abc" becomes "%abc%".
        // Any "%" or "_" inside the key also acts as a wildcard.
        return departmentDao
            .searchLike("%$key%")
            .applySchedulers(schedulersProvider)
    }

    /**
     * 全局搜索，查询组织架构
     */
    fun globalSearchDepartments(params: GlobalRequest): Flowable<ApiPage<DepartmentResultInfo>> {
        return contactApi.searchDepartments(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 根据父部门id查询所有部门
     * @param departmentId 父部门id
     */
    fun findChildDepartments(departmentId: String): List<Department>? {
        return departmentDao.findChildren(departmentId)
    }

    /**
     * 查询本地部门信息
     * @param departmentId 部门ID
     */
    fun findDepartment(departmentId: String): Department? {
        return departmentDao.findById(departmentId)
    }


    /**
     * 根据部门id查询部门
     */
    fun streamDepartmentsByIds(departmentIds: Array<String>): Flowable<List<Department>> {
        return departmentDao.streamByIds(departmentIds)
    }


    /**
     * 分页搜索用户
     * @param name 用户名称
     * @param page Int
     * @param pageSize Int
     */
    fun searchUsersByName(
        name: String, page: Int = 1, pageSize: Int = 20
    ): Flowable<ApiPage<User>> {
        return contactApi.searchUser(name, page, pageSize).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询部门下的用户
     */
    fun usersInDepartments(
        departmentId: String, page: Int = 1, pageSize: Int = 2000
    ): Flowable<ApiPage<User>> {
        // The default pageSize of 2000 lets one request cover a department's users. Only
        // subscribeOn is set, so results arrive on the io scheduler.
        return contactApi.usersByDept(departmentId, page, pageSize).mapData().subscribeOn(schedulersProvider.io())
    }

    /**
     * 查询副卡用户
     */
    fun findIdsFromUsers(ids: Ids): Flowable<List<IdsFromUser>> {
        return contactApi.userIdToImId(ids).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  查询用户职务
     */
    fun findUserPositions(): Flowable<List<UserPosition>> {
        return contactApi.userPosition().mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 更新用户备注
     * @param name 备注信息
     * @param userId 用户id
     */
    fun updateUserRemark(name: String, userId: String): Flowable<kotlin.Boolean> {
        return contactApi.submitRemark(
            UserRemark(name, userId)
        ).mapSuccess().applySchedulers(schedulersProvider)
    }

    /**
     * 查询角色的用户
     */
    fun findUsersByRoleId(roleId: String): Flowable<List<User>> {
        // This is the same call as findUsersByRoleIdAsync, but without schedulers, so threading is
        // left to the caller.
        return contactApi.usersByRole(roleId).mapData()
    }

    /**
     * 查询角色的用户
     */
    fun findUsersByRoleIdAsync(roleId: String): Flowable<List<User>> {
        return contactApi.usersByRole(roleId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  查询单位
     */
    fun findDepartmentByOrgId(orgId: String): Department {
        // The return type is non-null. What happens when no department has this orgId depends on
        // departmentDao.
        return departmentDao.findByOrgId(orgId)
    }

    /**
     *  查询多个单位ID
     */
    fun findDepartmentsByOrgIds(orgIds: Array<String>): List<Department> {
        return departmentDao.findByOrgIds(orgIds)
    }

    /***
     * 查询子部门
     */
    fun childrenDepartments(departmentId: String): Flowable<List<Department>> {
        return departmentDao.streamChildren(departmentId).applySchedulers(schedulersProvider)
    }

    /****
     * 按真实姓名分页搜索用户
     */
    fun searchUsersByRealName(page: Int = 1, pageSize: Int = 20, realName: String): Flowable<ApiPage<User>> {
        // realName is the last parameter and has no default, so callers that rely on the page
        // defaults must pass it by name.
        return contactApi.searchUndertake(page, pageSize, realName).mapData().subscribeOn(schedulersProvider.io())
    }

    /**
     * 群组  查询群组信息
     * @param page 分页
     * @param key 关键字
     * @param pageSize 分页
     */
    fun searchGroups(page: Int, key: String, pageSize: Int = 20): Flowable<ApiPage<GroupSearchResult>> {
        return contactApi.searchGroups(page, key, pageSize).mapData().applySchedulers(schedulersProvider)
    }


    /**
     * 查询本地部门
     */
    fun streamDepartment(departmentId: String): Flowable<Department> {
        return departmentDao.streamById(departmentId)
    }

    /**
     * 搜索群组
     */
    fun searchGroupResults(
        params: SearchProperty, page: Int = 1, pageSize: Int = 20
    ): Flowable<ApiPage<SearchGroupResp>> {
        return contactApi.pageOrgListGroup(params, page, pageSize).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 全局搜索，查询所有
     */
    fun globalSearchAll(params: GlobalRequest): Flowable<List<SearchAllMode>> {
        return contactApi.searchAll(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  全局搜索，工作圈
     */
    fun globalSearchWorkCircles(params: GlobalRequest): Flowable<ApiPage<WorkCircleMode>> {
        return contactApi.searchWorkCircles(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  全局搜索，单位
     */
    fun globalSearchOrgs(params: GlobalRequest): Flowable<ApiPage<OrgMode>> {
        return contactApi.searchOrgs(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 查询部门下的用户
     */
    fun usersByDepartments(departmentIds: List<String>): Flowable<Map<String, List<User>>> {
        // The ids are sent as one comma-separated string. For example, ["a", "b"] becomes "a,b".
        return contactApi.userListDeptIds(
            departmentIds.joinToString(
                separator = ","
            )
        ).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  全局搜索，用户，只保留有效的业务
     */
    fun globalSearchUsers(params: GlobalRequest): Flowable<ApiPage<UserInformation>> {
        // Applies the same active-business filter as searchUsersByProperty, after the scheduler
        // switch.
        return contactApi
            .searchUserInfos(params)
            .mapData()
            .applySchedulers(schedulersProvider)
            .map { result -> filterUserBusinessPage(result) }
    }

    /**
     * 全局搜索，区域
     */
    fun globalSearchAreas(params: GlobalRequest): Flowable<ApiPage<AreaMode>> {
        return contactApi.searchAreas(params).mapData().applySchedulers(schedulersProvider)

    }

    /**
     * 查询用户，网络
     * @param rongIMId 用户的IMID
     */
    fun findUserByRongIMId(rongIMId: String): Flowable<User> {
        // This uses the userByRongIMId endpoint, while findUserByImId below uses userByImId. The
        // two are separate requests.
        return contactApi.userDetailByImSimplify(rongIMId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  查询用户，网络
     */
    fun findUserByImId(rongIMId: String): Flowable<User> {
        return contactApi.userDetailByIm(rongIMId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  全局搜索，话题
     */
    fun globalSearchTopics(params: GlobalRequest): Flowable<ApiPage<TopicMode>> {
        return contactApi.searchTopics(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  全局搜索，聊天记录
     */
    fun globalSearchTalks(params: GlobalRequest): Flowable<ApiPage<TalkMode>> {
        return contactApi.searchTalks(params).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 获取gson
     */
    fun getGson(): Gson {
        return gson
    }

    /**
     * 分页查询点检人员
     * @param page 分页
     * @param pageSize 分页
     */
    fun usersForInspection(page: Int = 1, pageSize: Int = 20): Flowable<ApiPage<User>> {
        // Only subscribeOn is set, so pages are delivered on the io scheduler.
        return contactApi.undertakeUsers(page, pageSize).mapData().subscribeOn(schedulersProvider.io())
    }
}
