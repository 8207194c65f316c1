/*
 * Shows one user's contact card: the router fills userId or userPayLoad, onCreate turns an id into
 * a payload, and loadUser asks the presenter to fetch the user by that id or, failing that, by
 * share code. The presenter answers through onUserLoaded, showErrorState or onValidationResult.
 * bindUser then fills the name, avatar, remark, sex icon, positions, phone, email and work-circle
 * entry, wiring each clickable view to navigation plus an analytics event. The bottom action
 * button and forward entry are bound only when a load asked for them with isAction and the message
 * menu is enabled in config. The refreshing flag lets pull-to-refresh loads drive the swipe
 * spinner while other loads use the full loading view, and request codes 1006, 1004 and
 * REQUEST_CODE_104 tie started screens back to onActivityResult.
 */
package cn.meldeno.sigap.module.contact.userdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.legacy.widget.Space
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.meldeno.sigap.auth.data.User
import cn.meldeno.sigap.auth.data.UserBusiness
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.BuildConfig
import cn.meldeno.sigap.base.RoutingTable
import cn.meldeno.sigap.base.component.BaseMVPActivity
import cn.meldeno.sigap.base.event.EventManager
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.util.IntentUtils
import cn.meldeno.sigap.common.R
import cn.meldeno.sigap.common.preview.ImagePreviewActivity
import cn.meldeno.sigap.core.ConfigManager
import cn.meldeno.sigap.core.CoreShareHelper
import cn.meldeno.sigap.core.data.CollectionPlayLoad
import cn.meldeno.sigap.module.contact.contactProperties
import cn.meldeno.sigap.module.contact.mailContactProperties
import cn.meldeno.sigap.module.contact.phoneContactProperties
import cn.meldeno.sigap.module.contact.startAddContact
import cn.meldeno.sigap.module.contact.data.ContactValidEvent
import cn.meldeno.sigap.module.contact.widget.PersonalCardActionMenu
import cn.meldeno.sigap.router.Router
import cn.meldeno.sigap.router.Router.forwardMessage
import cn.meldeno.sigap.router.Router.openConversation
import cn.meldeno.sigap.router.payload.ForwardPayload
import cn.meldeno.sigap.router.payload.PrivateConversationPayload
import cn.meldeno.sigap.router.payload.UserInfoPayload
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.AppControlManager
import cn.meldeno.sigap.ui.ItemClickForShareControl
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.extensions.gone
import cn.meldeno.sigap.ui.extensions.hide
import cn.meldeno.sigap.ui.extensions.setLeftIcon
import cn.meldeno.sigap.ui.extensions.setVisible
import cn.meldeno.sigap.ui.extensions.show
import cn.meldeno.sigap.ui.titlebar.TitleBar
import cn.meldeno.sigap.ui.widget.AsyncImageView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.uber.autodispose.AutoDispose
import dagger.android.AndroidInjection
import javax.inject.Inject
import timber.log.Timber
import unnamed.MessageMenu
import unnamed.TimelineMenu

@Route(path = "/contact/card")
class ContactPersonalCardActivity :
    BaseMVPActivity<ContactPersonalCardContract.View, ContactPersonalCardPresenter>(),
    ContactPersonalCardContract.View {
    /**
     * Filled from the id extra; onCreate wraps a non-null value into userPayLoad, which replaces
     * any payload the router gave.
     */
    @Autowired(name = "id")
    @JvmField
    var userId: String? = null


    /**
     * Supplies both the id or share code that loadUser fetches by and the validation message that
     * bindValidationState shows; while it is null, nothing is ever fetched.
     */
    @Autowired(name = "router_payload_user")
    @JvmField
    var userPayLoad: UserInfoPayload? = null
    @Inject
    lateinit var me: UserMe

    /**
     * Last user bound by bindUser, kept so a remark edit returning with request 1006 can update it
     * and run loginIM again.
     */
    private var user: User? = null
    @Inject
    lateinit var configManager: ConfigManager

    private lateinit var nameView: AppCompatTextView
    private lateinit var sexIcon: AppCompatImageView
    private lateinit var avatarView: AsyncImageView
    private lateinit var postContainer: LinearLayoutCompat
    private lateinit var postTitleView: AppCompatTextView
    private lateinit var postLineView: View

    private lateinit var phoneContainer: LinearLayoutCompat
    private lateinit var phoneView: AppCompatTextView

    private lateinit var emailContainer: LinearLayoutCompat
    private lateinit var emailView: AppCompatTextView

    private lateinit var workCircleLayout: RelativeLayout

    private lateinit var actionMessageLayout: RelativeLayout
    private lateinit var actionMessageView: AppCompatTextView
    private lateinit var validationContainer: LinearLayoutCompat
    private lateinit var validationView: AppCompatTextView

    private lateinit var forwardLayout: RelativeLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * 是否正在下拉刷新
     */
    private var refreshing: Boolean = false
    /**
     * Built on the first tap of the title bar's right view, so the menu is only created when it is
     * needed.
     */
    private val actionMenu: PersonalCardActionMenu by lazy {
        PersonalCardActionMenu(this, {}).apply {
            setMode(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.contact_activity_personal_card
    }

    /**
     * Loads with isAction false, so onUserLoaded skips the message-menu check and leaves the
     * action button and forward entry unbound.
     */
    fun loadData() {
        loadUser(false)
    }

    fun getRefreshView(): View {
        return findViewById<SwipeRefreshLayout>(R.id.user_swipeRefresh)
    }

    override fun showErrorState() {
       showErrorView()
    }

    /**
     * isAction asks for the action button and forward entry, and isAddContact is passed on to
     * decide whether the add-contact screen or the already-a-contact message follows.
     */
    override fun onUserLoaded(
        data: User,
        isAction: Boolean,
        isAddContact: Boolean
    ) {
        // An empty id means the lookup found no one, so the empty state replaces the card and
        // nothing is bound.
        if (data.id.isEmpty()) {
            showEmptyState("没有此人的用户信息")
            return
        }
        showContentView()
        bindUser(data)
        // Within this class, only the add-contact click in bindValidationState loads with isAction
        // true.
        if (isAction) {
            // 有单聊权限时才显示操作按钮
            val messageMenu = configManager.configMenus(
                MessageMenu.label()
            ).applySchedulers(schedulerProvider())
                .`as`(AutoDispose.autoDisposable(scopeProvider()))
            messageMenu.subscribe({
                // The action and forward entries are bound only if the config holds a message menu
                // entry with the matching code that is both shown and enabled; an empty list or a
                // config error leaves them unbound.
                val shown = it.find {
                    it.code == MessageMenu.type() && it.isShown && it.isEnabled()
                }
                if (shown != null) {
                    bindActionButton(data, isAddContact)
                    bindForwardAction(data)
                }
            }, {
                Timber.e(it)
            })
        }
    }

    /**
     * Each tap opens the share sheet offering only the collection function; choosing it shares a
     * collection payload of type 4 whose redirect opens this card again by user id.
     */
    private fun bindForwardAction(userInfo: User) {
        forwardLayout.clicks(scopeProvider()).subscribe {
            AppControlManager.instance().showSheet(this, "个人名片", object : ItemClickForShareControl {
                override fun trackShareEvent(key: String, map: Map<String, Any>?) {
                    val saOnEvent = SaOnEvent(key, map)
                    saOnEvent.track()
                }

                override fun getShareTitle(): String? =null

                override fun getShareParams(): Map<String, Any>? =null

                override fun getFunctionControls(): List<AppControlManager.FunctionControl> =
                    mutableListOf(
                        AppControlManager.FunctionControl.COLLECTION)

                override fun getHiddenFunctions(): List<AppControlManager.FunctionControl> = emptyList()

                override fun onFunctionSelected(shareType: AppControlManager.FunctionControl) {
                    when(shareType){
                        AppControlManager.FunctionControl.COLLECTION-> CollectionPlayLoad(
                            id = userInfo.id,
                            title = userInfo.name,
                            typeId = 4,
                            typeText = "通讯录",
                            desc = userInfo.extraInfo,
                            appRedirectUrl = "sz://page/contact/card?id=${userInfo.id}"
                        ).let {
                            CoreShareHelper.instance().share(this@ContactPersonalCardActivity,it,scopeProvider())
                        }
                        // Forwarding starts with REQUEST_CODE_104, so a RESULT_OK return shows the
                        // success message in onActivityResult.
                        AppControlManager.FunctionControl.FORWARD->{
                            Router.forwardMessage(
                                this@ContactPersonalCardActivity,
                                RoutingTable.IMParams.REQUEST_CODE_104,
                                ForwardPayload(
                                    isCollection = false,
                                    desc = userInfo.extraInfo,
                                    name = userInfo.name,
                                    url = "sz://page/contact/card?id=${userInfo.id}",
                                    title = shareTitle,
                                    icon = tailIconUrl
                                )
                            )
                        }
                        else -> {}
                    }
                }

            })
        }
    }

    /**
     * Offline builds always hide both action views. Otherwise the button needs an IM id on the
     * user, a current account, and a card that is not the signed-in user's own. Friends or pending
     * requests get "send message"; any other user gets the add-contact or agree action.
     */
    private fun bindActionButton(data: User, isAddContact: Boolean) {
        if (!BuildConfig.ONLINE_MODE) {
            validationContainer.hide()
            actionMessageLayout.hide()
            return
        }
        if (data.imId.isNotEmpty() && presenter.getCurrentAccountId().isNotEmpty() && data.id != me.id) {
            // isAddContact only adds the already-a-contact message here; the send-message button
            // is bound the same either way.
            if (data.isFriend || data.isPending) {
                if(isAddContact){
                    showMessage("已是您的联系人")
                }
                // 已经加过好友，显示为发送消息
                validationContainer.hide()
                actionMessageLayout.show()
                actionMessageLayout.setBackgroundResource(R.drawable.common_bg_primary_rect_radius_4)
                actionMessageView.text = "发送消息"
                actionMessageView.setTextColor(Color.parseColor("#ffffff"))
                actionMessageView.setLeftIcon(R.drawable.icon_fasongxiaoxi)
                // Tapping opens the private conversation by IM id, fades this screen out, and
                // tracks the contact event with roles and groups each joined by commas.
                actionMessageLayout.clicks(scopeProvider())
                    .subscribe({
                        Router.openConversation(
                            this,
                            PrivateConversationPayload(data.imId, data.name)
                        )
                        overridePendingTransition(0, R.anim.fade_out)
                        val saOnEvent = SaOnEvent(
                            "AppIMContactUser",
                            contactProperties(
                                data.orgName,
                                data.deptName,
                                data.roles.joinToString(","),
                                data.groups.joinToString(","))
                        )
                        saOnEvent.setCurrentPage(pageName)
                        saOnEvent.track()
                    })
            } else {
                bindValidationState(data, isAddContact)
            }
        } else {
            // 没有数据不进行展示
            validationContainer.hide()
            actionMessageLayout.hide()
        }
    }

    /**
     * Stores the user, hands it to the IM service provider to connect and log in, then binds every
     * card section; each click subscription made here is tied to scopeProvider.
     */
    private fun bindUser(data: User) {
        user = data
        Router.getImServiceProvider()?.connectIM(data)
        Router.getImServiceProvider()?.loginIM(data)
        // Name and avatar change only for non-empty values, so a refresh that returns blank fields
        // keeps what was already shown.
        if (data.name.isNotEmpty()) {
            nameView.text = data.name
        }
        if (data.avatarUrl.isNotEmpty()) {
            avatarView.load(data.avatarUrl)
        }
        findViewById<AppCompatTextView>(R.id.tvRemarkValue).text = data.remark
        // The remark screen gets the text currently shown, not data.remark, so a remark changed
        // through request 1006 is the one edited next.
        findViewById<RelativeLayout>(R.id.layoutRemark).clicks(scopeProvider())
            .subscribe {
                ContactPersonRemarkActivity.start(this, findViewById<AppCompatTextView>(R.id.tvRemarkValue).text.toString(),data.id, 1006)
            }
        avatarView.clicks(scopeProvider())
            .subscribe({
                ImagePreviewActivity.start(this, arrayListOf(data.avatarUrl))
                val eventPerspective = SaOnEvent("gtzw_personalcard_portrait_view")
                eventPerspective.track()

            })

        // Sex code 1 shows the male icon and 2 the female icon; any other value hides the icon
        // without keeping its space.
        when (data.sex) {
            1 -> {
                sexIcon.show()
                sexIcon.setBackgroundResource(R.drawable.icon_man)
            }
            2 -> {
                sexIcon.show()
                sexIcon.setBackgroundResource(R.drawable.icon_woman)
            }
            else -> {
                sexIcon.gone()
            }
        }
        // A null list leaves the position section as it was, while an empty list hides it inside
        // bindPositions.
        data.businesses?.let {
            bindPositions(it)
        }

        // Takes the first non-empty of mobile, telephone and work phone; for example, an empty
        // mobile and a set telephone shows the telephone, and all three empty hides the phone row.
        var phoneNumber = ""
        if (data.mobile.isNotEmpty()) {
            phoneNumber = data.mobile
        } else if (data.telephone.isNotEmpty()) {
            phoneNumber = data.telephone
        } else if (data.workPhone.isNotEmpty()) {
            phoneNumber = data.workPhone
        }
        phoneContainer.setVisible(phoneNumber.isNotEmpty())
        // Assigning flags replaces all paint flags with underline alone, which is why
        // anti-aliasing is switched back on right after.
        phoneView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        phoneView.paint.isAntiAlias = true
        phoneView.text = phoneNumber
        phoneView.clicks(scopeProvider()).subscribe({
            val saOnEvent = SaOnEvent(
                "AppPhoneContactUser",
                phoneContactProperties(
                    data.orgName,
                    data.deptName,
                    data.roles.joinToString(","),
                    data.groups.joinToString(","))
            )
            saOnEvent.setCurrentPage(pageName)
            saOnEvent.track()
            // The event is tracked before this check, so taps on a number containing an asterisk
            // are still counted but never dialed.
            if (phoneNumber.contains("*")) {
                showMessage("不能拨打此电话号码")
                return@subscribe
            }
            IntentUtils.dial(this, phoneNumber)
        })
        // The email row is hidden for an empty address; a tap opens a chooser for a mailto SENDTO
        // intent and then tracks the mail event.
        emailContainer.setVisible(data.email.isNotEmpty())
        emailView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        emailView.paint.isAntiAlias = true
        emailView.text = data.email
        emailView.clicks(scopeProvider())
            .subscribe({
                val uri = Uri.parse("mailto:" + data.email)
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"))
                val saOnEvent = SaOnEvent(
                    "AppMailContactUser",
                    mailContactProperties(
                        data.orgName,
                        data.deptName,
                        data.roles.joinToString(","),
                        data.groups.joinToString(","))
                )
                saOnEvent.setCurrentPage(pageName)
                saOnEvent.track()
            })

        // Opens this user's timeline list; whether the entry is visible at all is decided in
        // checkWorkCircleMenu.
        workCircleLayout.clicks(scopeProvider())
            .subscribe {
                Router.openTimelineList(data.id, data.name, data.avatarUrl)
            }
    }
    /**
     * 每条职务显示“组织 - 部门”，部门为空时只显示组织，职位单独显示
     */
    @SuppressLint("SetTextI18n")
    private fun bindPositions(items: List<UserBusiness>){

        // Clearing first keeps a reload from stacking duplicate rows; the title, divider and
        // container all follow whether the list has items.
        postContainer.removeAllViews()
        postTitleView.setVisible(items.isNotEmpty())
        postLineView.setVisible(items.isNotEmpty())
        postContainer.setVisible(items.isNotEmpty())

        if (items.isNotEmpty()) {
            for (index in items.indices) {
                val newView: View =
                    LayoutInflater.from(this).inflate(
                        R.layout.contact_item_person_card_user_position,
                        null
                    )
                // The connector line is hidden on the first row only, so each later row joins the
                // one above it.
                val timelineLine = newView.findViewById<View>(R.id.timeline_view_line)
                timelineLine.setVisible(index > 0)

                val unitName =
                    newView.findViewById<View>(R.id.contact_tv_personal_card_unit_name) as AppCompatTextView
                // Department names are joined with " | "; for org A with departments X and Y the
                // row reads "A - X | Y", and a null or empty list leaves just "A".
                val depart:String = items[index].deptList?.joinToString(separator =" | "){ it.deptNameOrEmpty }?:""
                if(depart.isEmpty()){
                    unitName.text = items[index].orgName
                }else{
                    unitName.text = "${items[index].orgName} - ${depart}"
                }
                val postName =
                    newView.findViewById<View>(R.id.contact_tv_personal_card_post_name) as AppCompatTextView
                // A row hides its post name when it is empty.
                postName.setVisible(items[index].postName.isNotEmpty())
                postName.text = items[index].postName
                postContainer.addView(newView)
            }
        }
    }

    /**
     * Without a validation message in the payload, the button reloads with isAction true as the
     * add-contact action; with one, the message is shown and the button agrees to the request
     * through the presenter, whose answer arrives in onValidationResult.
     */
    private fun bindValidationState(userData: User, isAddContact: Boolean) {
        if (userPayLoad?.validateMessage.isNullOrEmpty()) {
            validationContainer.hide()
            actionMessageLayout.show()
            actionMessageLayout.setBackgroundResource(R.drawable.common_bg_white_rect_radius_4)
            actionMessageView.text = "添加为联系人"
            actionMessageView.setTextColor(Color.parseColor("#1845bf"))
            actionMessageView.setLeftIcon(0)
            actionMessageLayout.clicks(scopeProvider())
                .subscribe({
                    this.loadUser(true)
                })
            // isAddContact opens the add-contact screen at once with request 1004, and a RESULT_OK
            // return reloads the card.
            if (isAddContact) {
                Router.startAddContact(this, 1004, userData.id)
            }
        } else {
            actionMessageLayout.show()
            actionMessageLayout.setBackgroundResource(R.drawable.common_bg_primary_rect_radius_4)
            validationContainer.show()
            validationView.text = userPayLoad?.validateMessage ?: ""
            actionMessageView.text = "通过联系人验证"
            actionMessageView.setTextColor(Color.parseColor("#ffffff"))
            actionMessageView.setLeftIcon(0)
            actionMessageLayout.clicks(scopeProvider())
                .subscribe({
                    val saOnEvent =
                        SaOnEvent("gtzw_Contact_NewContact_AgreeToBeAdded")
                    saOnEvent.track()
                    presenter.agreeValidation(userData.id, scopeProvider())
                })
        }
    }

    // 工作圈菜单开启时才显示工作圈入口
    private fun checkWorkCircleMenu() {
        configManager.configMenus(
            TimelineMenu.label()
        ).applySchedulers(schedulerProvider())
            .`as`(AutoDispose.autoDisposable(scopeProvider()))
            .subscribe({
                val shown = it.find { menu ->
                    menu.code == TimelineMenu.type() && menu.isShown && menu.isEnabled()
                }
                // For example, a list whose only timeline entry is shown but disabled hides the
                // entry, and a config error hides it too.
                workCircleLayout.visibility = if (shown != null) View.VISIBLE else View.GONE
            }, {
                workCircleLayout.hide()
                Timber.e(it)
            })
    }

    /**
     * Runs from onCreate after super.onCreate; every lateinit view the binders use is assigned
     * here, so binding before it would throw.
     */
    fun initView() {
        swipeRefresh = findViewById(R.id.user_swipeRefresh)
        // Pull-to-refresh sets refreshing first so the loading callbacks drive the spinner rather
        // than the full loading view.
        swipeRefresh.setOnRefreshListener{
            refreshing = true
            loadUser(false)
        }
        nameView = findViewById(R.id.contact_tv_personal_card_name)
        sexIcon = findViewById(R.id.contact_iv_sex)
        avatarView = findViewById(R.id.gtzw_personalcard_portrait_view)
        postContainer = findViewById(R.id.contact_ll_personal_card_post_name_content)
        postTitleView = findViewById(R.id.contact_tv_personal_card_post_name_title)
        postLineView = findViewById(R.id.contact_view_personal_card_post_line)
        phoneContainer = findViewById(R.id.contact_ll_personal_card_phone_content)
        phoneView = findViewById(R.id.contact_tv_personal_card_phone)
        emailContainer = findViewById(R.id.contact_ll_personal_card_email_content)
        emailView = findViewById(R.id.contact_tv_personal_card_email)
        workCircleLayout = findViewById(R.id.contact_rel_personal_card_circle)
        validationContainer = findViewById(R.id.contact_ll_validation)
        validationView = findViewById(R.id.contact_tv_validation_msg)
        actionMessageLayout = findViewById(R.id.contact_rel_personal_card_action)
        actionMessageView = findViewById(R.id.contact_tv_action)
        forwardLayout = findViewById(R.id.contact_rel_forward_action)
        val titlebar =
            findViewById<TitleBar>(R.id.contract_title_bar_personal_card)
        // With no right view on the title bar, the action menu is never shown.
        titlebar.rightView?.setOnClickListener {
            actionMenu.showAt(findViewById<Space>(R.id.anchor))
        }
    }

    /**
     * Fetches by payload.userId when it is non-empty, otherwise by shareCode; with no payload, or
     * with neither an id nor a share code, nothing is requested.
     */
    private fun loadUser(isAction: Boolean) {
        val payload = userPayLoad ?: return
        if (payload.userId.isNullOrEmpty()) {
            val shareCode = payload.shareCode
            if (shareCode != null) {
                presenter.fetchUser(shareCode, isAction, scopeProvider())
            }
        } else {
            presenter.fetchUserBySource(payload.userId!!, isAction, scopeProvider())
        }
    }

    /**
     * Only success is handled: reload the card, show any message, and post ContactValidEvent for
     * other listeners; a failed validation changes nothing here.
     */
    override fun onValidationResult(userId: String, result: Boolean, message: String) {
        if (result) {
            loadUser(false)
            if (message.isNotEmpty()) {
                showMessage(message)
            }
            EventManager.post(ContactValidEvent())
        }
    }

    /**
     * Only RESULT_OK returns are handled, so a cancelled screen leaves the card as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1006 -> {
                    // The edited remark comes back under the mark extra, or as an empty string
                    // when absent, and goes to the view, the stored user and the IM login.
                    val name  = data?.getStringExtra("mark")?:""
                    findViewById<AppCompatTextView>(R.id.tvRemarkValue).text = name
                    user?.remark = name
                    user?.let { Router.getImServiceProvider()?.loginIM(it) }
                }

                1004 -> {
                    loadUser(false)
                }
                RoutingTable.IMParams.REQUEST_CODE_104 -> {
                    // 转发成功
                    Handler().postDelayed(
                        {
                            showMessage("转发成功")
                        },
                        500
                    )
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so me and configManager are set before anything in
        // onCreate reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        Router.injectObject(this)
        // An id extra overrides any router payload; for id "42" the payload becomes
        // UserInfoPayload(userId = "42") and loadUser fetches by source with that id.
        userId?.let {
            userPayLoad = UserInfoPayload(
                userId = it
            )
        }
        // Views must be bound before the menu check and the first load, since their callbacks
        // write into them.
        initView()
        checkWorkCircleMenu()
        showLoadingView()
        loadUser(false)
        reportContactView()
    }

    private fun reportContactView() {
        val saOnEvent = SaOnEvent("ContactView")
        saOnEvent.setCurrentPage(pageName)
        saOnEvent.track()
    }

    /**
     * A refresh load only stops the spinner and clears the flag; any other load falls back to the
     * base handling.
     */
    override fun finishLoading() {
        if (refreshing) {
            swipeRefresh.isRefreshing = false
            refreshing = false
        } else {
            super.finishLoading()
        }
    }

    /**
     * The same flag picks the spinner for refreshes and the full loading view otherwise.
     */
    override fun onLoadingStart() {
        if (refreshing) {
            swipeRefresh.isRefreshing = true
        } else {
            showLoadingView()
        }
    }

    /**
     * pageName is the current page on tracked events, and shareTitle and tailIconUrl fill the
     * forward payload.
     */
    companion object {
        const val pageName = "个人卡片页"
        const val tailIconUrl = "https://static.example/system/icon/icon_tail_mingpian.png"
        const val shareTitle ="个人名片"
    }
}
