/*
 * Lets the user compose and publish an exercise-cycle post in one of two modes picked by
 * publishType: 1 gives a text editor with a picture grid, and any other value gives a title and
 * link editor with one cover image. Picked images go from Gallery through syncAttachments, which
 * keeps the shared attachments list in step with the selection, and then to ImageUploader, whose
 * callbacks write each attachment's status and uploaded id. submit checks tags, uploads and
 * fields, may show a hint dialog depending on a stored flag, and then publish hands a payload to
 * the presenter. The presenter answers through showTags and showCycle, and analytics events mark
 * exit, every publish attempt and success.
 */
package cn.meldeno.sigap.module.exerciseCycle.submit

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import cn.meldeno.sigap.base.common.getObjectList
import cn.meldeno.sigap.base.common.saveBoolean
import cn.meldeno.sigap.base.common.saveObject
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.common.attachment.AttachmentMedia
import cn.meldeno.sigap.common.attachment.LoadingStatus
import cn.meldeno.sigap.common.pictureselector.Gallery
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.common.uploader.ImageUploader
import cn.meldeno.sigap.core.web.IgsGraphicDialog
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.module.exerciseCycle.ExerciseCycleSource
import cn.meldeno.sigap.module.exerciseCycle.R
import cn.meldeno.sigap.module.exerciseCycle.contentIdParams
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycle
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCyclePayload
import cn.meldeno.sigap.module.exerciseCycle.data.ExerciseCycleTag
import cn.meldeno.sigap.module.exerciseCycle.databinding.ExerciseActivitySubmitBinding
import cn.meldeno.sigap.module.exerciseCycle.errorParams
import cn.meldeno.sigap.module.exerciseCycle.items.BasePicsAdapter
import cn.meldeno.sigap.module.exerciseCycle.statusParams
import cn.meldeno.sigap.module.exerciseCycle.submit.tag.TagActivityLauncher
import cn.meldeno.sigap.module.exerciseCycle.topicNameParams
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.CommonNeverShowHintDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.gson.Gson
import com.luck.picture.lib.config.PictureConfig
import dagger.android.AndroidInjection
import java.util.regex.Pattern
import javax.inject.Inject
import javax.inject.Named
import kotlin.jvm.JvmField
import org.json.JSONObject

/**
 * Registered with ARouter under this path, and publish_type is filled from the route's extras by
 * the inject call in onCreate.
 */
@Route(path = "/exerciseCycle/submit")
class ExerciseCycleSubmitActivity : BaseViewBindingMVPActivity<ExerciseActivitySubmitBinding, ExerciseCycleSubmitContract.View, ExerciseCycleSubmitPresenter>(), ExerciseCycleSubmitContract.View {

    /**
     * Holds the two hint-dialog flags and the tags picked at the last publish, under the keys in
     * the companion object.
     */
    @Inject
    @Named("user-preferences")
    lateinit var userSP: SharedPreferences

    @Inject
    lateinit var imageUploader: ImageUploader

    @Inject
    lateinit var exerciseCycleSource: ExerciseCycleSource

    private lateinit var tagActivityLauncher: TagActivityLauncher

    /**
     * The tags picked at the last publish, read in initViews before the first showTags call,
     * because showTags applies them again after every tag list load.
     */
    private lateinit var selectTag: List<ExerciseCycleTag>

    /**
     * Stays null until the first refreshPics, which creates the adapter or passes the existing one
     * to createAdapter.
     */
    private var picsAdapter: BasePicsAdapter? = null

    /**
     * The cover chosen most recently in link mode, kept so that linkAdapter's second callback can
     * run showLinkCover again with it.
     */
    private var coverMedia: Media? = null

    @Inject
    lateinit var gson: Gson

    /**
     * 1 selects picture mode, and any other value selects link mode, both in configureAdapters and
     * in submit; it is set by ARouter only after super.onCreate.
     */
    @Autowired(name = "publish_type")
    @JvmField
    var publishType = 1

    private val gallery = Gallery()

    private val layoutManager by lazy {
        VirtualLayoutManager(this)
    }

    private val delegateAdapter by lazy {
        DelegateAdapter(layoutManager, true)
    }

    private val contentAdapter by lazy {
        ExerciseCycleContentEditAdapter()
    }

    /**
     * The first callback asks the picker for one image under CHOOSE_REQUEST, and that result comes
     * back in onActivityResult; the second uploads the current cover again and does nothing if no
     * cover has been chosen yet.
     */
    private val linkAdapter by lazy {
        ExerciseCycleThirdLinkEditAdapter({
            Gallery.pickMultiple(this, 1, PictureConfig.CHOOSE_REQUEST)
        }) {
            coverMedia?.let {
                showLinkCover(it)
            }
        }
    }

    private val barAdapter by lazy {
        ExerciseCyclePicTagBarAdapter {
            gallery.pickMultiple(this, 1)
        }
    }

    private val tagListAdapter by lazy {
        ExerciseCycleSubmitTagAdapter()
    }

    /**
     * Upload state for each selected image, kept in selection order. In link mode it holds only
     * the cover, and submit reads it there; syncAttachments is the only place that rebuilds it.
     */
    private val attachments = mutableListOf<AttachmentMedia>()

    private val picsClickListener = object : BasePicsAdapter.PicsClickListener {
        override fun onAddClick(source: ExerciseCycle?) {

        }

        // Removes the image from both the uploader and the selection and then rebuilds the grid,
        // and syncAttachments drops the state of the removed image.
        override fun onItemClick(uri: Media) {
            imageUploader.remove(uri)
            gallery.removeMedia(uri)
            refreshPics(gallery.getSelectedMedia())
        }

        // Re-uploads whatever markFailedAsWaiting returns, and does nothing before the grid
        // exists.
        override fun onRetryClick() {
            picsAdapter?.let {
                startUpload(it.markFailedAsWaiting())
            }
        }

        override fun onPreviewClick(media: Media, source: ExerciseCycle?) {
            gallery.previewFrom(this@ExerciseCycleSubmitActivity, media)
        }
    }


    /**
     * Picture mode starts without a grid, and refreshPics places it between the content and the
     * bar once images are picked.
     */
    private fun configureAdapters(delegateAdapter: DelegateAdapter) {
        if (publishType == 1) {
            delegateAdapter.setAdapters(listOf(tagListAdapter, contentAdapter, barAdapter))
        } else {
            delegateAdapter.setAdapters(listOf(tagListAdapter, linkAdapter))
        }
    }

    /**
     * Rebuilds the grid from the full current selection and uploads only entries that have not yet
     * succeeded. For example, with selection [A, B] where A already uploaded, A keeps
     * UPLOAD_SUCCESS and its id, B becomes UPLOAD_WAITING, and only B goes to startUpload. The
     * listeners then move each matching attachment to UPLOADING, SUCCESS with the id from
     * imageUploader.uploaded, or FAILED.
     */
    private fun refreshPics(images: List<Media>) {
        val adapter = BasePicsAdapter.createAdapter(this, images, picsAdapter, picsClickListener)
        picsAdapter = adapter
        syncAttachments(images)
        picsAdapter?.setMedias(attachments)
        delegateAdapter.setAdapters(listOf(tagListAdapter, contentAdapter, adapter, barAdapter))
        delegateAdapter.notifyDataSetChanged()
        // Every attachment built by syncAttachments carries the Media it was made from, so media
        // is set here.
        startUpload(attachments.filter { it.status != LoadingStatus.UPLOAD_SUCCESS }.map { it.media!! })
        imageUploader.listen({ media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOADING
                delegateAdapter.notifyDataSetChanged()
            }
        }, { media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOAD_SUCCESS
                it.id = imageUploader.uploaded[media]?.id
                delegateAdapter.notifyDataSetChanged()
            }
            // The loading indicator closes only once the uploader reports all work done, whether
            // the last upload succeeded or failed.
            if (imageUploader.isAllDone()) {
                finishLoading()
            }
        }, { media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOAD_FAILED
                delegateAdapter.notifyDataSetChanged()
            }
            if (imageUploader.isAllDone()) {
                finishLoading()
            }
        })
    }

    /**
     * Replaces attachments with the single cover. If that same Media was uploaded earlier, its
     * success status carries over, the filtered list is empty, and startUpload returns without
     * uploading. The callbacks also toggle the link editor's retry control and show a success or
     * failure message.
     */
    private fun showLinkCover(media: Media) {
        this.coverMedia = media
        syncAttachments(listOf(media))
        linkAdapter.coverUri = media.uri
        linkAdapter.notifyDataSetChanged()
        startUpload(attachments.filter { it.status != LoadingStatus.UPLOAD_SUCCESS }.map { it.media!! })
        imageUploader.listen({ media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOADING
            }
        }, { media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOAD_SUCCESS
                it.id = imageUploader.uploaded[media]?.id
                linkAdapter.retryVisible = false
                linkAdapter.notifyDataSetChanged()
                showMessage("上传成功")
            }
            if (imageUploader.isAllDone()) {
                finishLoading()
            }
        }, { media ->
            attachments.firstOrNull { it.media == media }?.let {
                it.status = LoadingStatus.UPLOAD_FAILED
                linkAdapter.retryVisible = true
                linkAdapter.notifyDataSetChanged()
                showMessage("上传失败")
            }
            if (imageUploader.isAllDone()) {
                finishLoading()
            }
        })
    }

    /**
     * Checks run in a fixed order, and each failure sends trackPublish with its reason and stops.
     * Tags come first. Picture mode then requires no failed uploads and at least one uploaded id.
     * Link mode requires a successful cover, a non-blank title and link, and a link matching
     * URL_PATTERN. Only after every check passes is "ok" tracked.
     */
    private fun submit() {
        var text = ""
        var urls = emptyList<String>()
        if (tagListAdapter.tagIds.isEmpty()) {
            trackPublish("请选择运动类型")
            toast("请选择运动类型")
            return
        }
        if (publishType == 1) {
            if (picsAdapter != null && picsAdapter?.getFailedMedias()?.isNotEmpty() == true) {
                trackPublish("有未上传成功的图片")
                toast("有未上传成功的图片")
                return
            }
            text = contentAdapter.content
            urls = picsAdapter?.getUploadedMediaList()?.map {
                // An uploaded entry with no id is sent as an empty string rather than being
                // dropped.
                it.id ?: ""
            } ?: emptyList()
            if (urls.isEmpty()) {
                trackPublish("请上传图片")
                toast("请上传图片")
                return
            }
        } else {
            urls = attachments.filter {
                it.status == LoadingStatus.UPLOAD_SUCCESS
            }.map {
                it.id ?: ""
            }
            if (urls.isEmpty()) {
                trackPublish("请上传封面")
                showMessage("请上传封面")
                return
            }
            if (linkAdapter.title.trim().isEmpty()) {
                trackPublish("请输入标题内容")
                showMessage("请输入标题内容")
                return
            }
            if (linkAdapter.link.trim().isEmpty()) {
                trackPublish("输入链接地址")
                showMessage("输入链接地址")
                return
            }
            if (!Pattern.matches(URL_PATTERN, linkAdapter.link)) {
                trackPublish("链接地址不正确")
                showMessage("请输入正确的链接地址")
                return
            }
            // In link mode the post text is a JSON object with title and link fields.
            val jsonObject = JSONObject()
            jsonObject.put("title", linkAdapter.title)
            jsonObject.put("link", linkAdapter.link)
            text = jsonObject.toString()
        }
        trackPublish("ok")
        if (publishType == 1) {
            // Once the flag is stored, later publishes skip the dialog. A positive click stores it
            // and publishes, while a negative click only closes the dialog and leaves the user on
            // this screen.
            if (userSP.getBoolean(NEVER_SHOW_DEFAULT_HINT_KEY, false)) {
                publish(text, urls)
            } else {
                IgsGraphicDialog(this, 2).configure(
                    this,
                    R.drawable.bg_top_publish_dialog,
                    "https://portal.example/h5/agree/work-cicle-tips",
                    positiveHint = "我知道了，现在发布"
                ).onPositiveClick(scopeProvider) {
                    userSP.saveBoolean(NEVER_SHOW_DEFAULT_HINT_KEY, true)
                    publish(text, urls)
                }.cancelable(true).onNegativeClick(scopeProvider) {
                }.show()
            }
        } else {
            if (userSP.getBoolean(NEVER_SHOW_THIRD_HINT_KEY, false)) {
                publish(text, urls)
            } else {
                // The dialog's first callback receives the Boolean that is stored as the flag, and
                // its second callback publishes.
                CommonNeverShowHintDialog(this, "立即发布", "由于第三方平台可能还有内容限制，请发布后点击查看，确保内容可正常浏览。")
                    .showHint({ userSP.saveBoolean(NEVER_SHOW_THIRD_HINT_KEY, it) }) {
                        publish(text, urls)
                    }
            }
        }

    }

    /**
     * Rebuilds attachments in the order of images, carrying over status and id for any Media
     * already known and starting new ones as UPLOAD_WAITING, while Media missing from images are
     * dropped. For example, [A:SUCCESS id 7, B:FAILED] with images [B, C] becomes [B:FAILED,
     * C:WAITING].
     */
    private fun syncAttachments(images: List<Media>) {
        val ret = mutableMapOf<Media, AttachmentMedia>()
        attachments.forEach {
            if (it.media != null) {
                ret[it.media!!] = it
            }
        }
        attachments.clear()
        images.forEach {
            val attachmentMedia = ret[it]
            attachments.add(
                AttachmentMedia(it, attachmentMedia?.status
                    ?: LoadingStatus.UPLOAD_WAITING, attachmentMedia?.id)
            )
        }
    }

    /**
     * An empty list neither calls the uploader nor shows loading, so a listener's finishLoading is
     * the only thing that closes this indicator.
     */
    private fun startUpload(selectImages: List<Media>) {
        if (selectImages.isEmpty()) {
            return
        }
        imageUploader.upload(selectImages)
        showLoadingDelay("正在上传...", 60L)

    }

    /**
     * Stores the picked tags as the defaults for the next visit before sending; repeatComment is
     * the plain text in picture mode or the JSON string in link mode.
     */
    private fun publish(repeatComment: String, picUrls: List<String>) {
        SaOnEvent("AppMomentsPublishConfirm").apply {
            currentPage = MODULE_NAME
            track()
        }
        userSP.saveObject(USER_DEFAULT_TAG_KEY, tagListAdapter.pickedTags)
        presenter.loadCycle(ExerciseCyclePayload(repeatComment, picUrls, tagListAdapter.tagIds, publishType), scopeProvider)
    }

    /**
     * The layout manager and adapter must be set before configureAdapters fills them. Cached tags
     * from the app preferences are shown at once, and the fresh tags from loadTags come back later
     * through showTags.
     */
    private fun initViews() {
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(delegateAdapter)
        configureAdapters(delegateAdapter)
        binding.titleBar.getLeftView()?.clicks(scopeProvider)?.subscribe {
            trackEditOut()
            finish()
        }
        binding.titleBar.getRightView()?.clicks(scopeProvider)?.subscribe {
            submit()
        }
        selectTag = userSP.getObjectList(USER_DEFAULT_TAG_KEY, ExerciseCycleTag::class, emptyList(), gson)
        showTags(CoreComponentHolder.coreComponent().appPreferences().getObjectList("exerciseCycle_tags", ExerciseCycleTag::class, emptyList(), gson))
        tagListAdapter.setPickedTags(selectTag)
        presenter.loadTags(scopeProvider)
    }

    /**
     * Content length is 0 when the text is only whitespace and otherwise the untrimmed length, so
     * "  hi " reports 5. The image count is 0 when the grid has no media.
     */
    private fun trackEditOut() {
        val contentLength = if (contentAdapter.content.trim().length == 0) {
            0
        } else {
            contentAdapter.content.length
        }
        val imageCount = if (picsAdapter?.medias.isNullOrEmpty()) {
            0
        } else {
            picsAdapter?.medias?.size
        }
        val selectCount = if (tagListAdapter.tagIds.isEmpty()) {
            0
        } else {
            tagListAdapter.tagIds.size
        }
        SaOnEvent("AppMomentsEditOut", statusParams("$contentLength", imageCount ?: 0, selectCount)).apply {
            currentPage = MODULE_NAME
            track()
        }
    }

    private fun trackPublish(errorDesc: String) {
        SaOnEvent("AppMomentsPublish", errorParams(errorDesc)).apply {
            currentPage = MODULE_NAME
            track()
        }
    }

    /**
     * Tags without a title are left out of the topic names.
     */
    private fun trackPublishSuccess(sourceCycle: ExerciseCycle) {
        val topicNames = mutableListOf<String>()
        sourceCycle.tags.forEach {
            it.title?.let { title ->
                topicNames.add(title)
            }
        }
        SaOnEvent("AppMomentsPublishSuc", contentIdParams(sourceCycle.cycleId, sourceCycle.contentType), topicNameParams(topicNames)).apply {
            currentPage = MODULE_NAME
            track()
        }
    }

    /**
     * 提交成功
     */
    override fun showCycle(exerciseCycle: ExerciseCycle) {
        toast("已发布")
        trackPublishSuccess(exerciseCycle)
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.postDelayed(this::finish, 500)
        binding.titleBar.getRightView()?.isEnabled = false
        exerciseCycleSource.publish(exerciseCycle)
    }

    /**
     * Called both with the cached tags and with the presenter's result, and it puts the saved
     * picks back each time because setTags alone does not keep them.
     */
    override fun showTags(tags: List<ExerciseCycleTag>) {
        tagListAdapter.setTags(tags)
        tagListAdapter.setPickedTags(selectTag)
        delegateAdapter.notifyDataSetChanged()
    }

    override fun onLoadingStart() {
        showLoading("正在发布")
    }

    /**
     * In picture mode the result always goes to gallery and the grid is rebuilt from its whole
     * selection. In link mode a null result is ignored, and a single picked image becomes the
     * cover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (publishType == 1) {
            gallery.onActivityResult(requestCode, resultCode, data)
            refreshPics(gallery.getSelectedMedia())
        } else {
            if (data == null) {
                return
            }
            val media = gallery.takeSingleResult(requestCode, resultCode, data)
            media?.let {
                showLinkCover(it)
            }
        }
    }

    /**
     * Dagger injection has to run before super.onCreate, and ARouter injection has to run before
     * initViews, because configureAdapters reads publishType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        tagActivityLauncher = TagActivityLauncher(this)
        initViews()
    }

    /**
     * Releases the uploader's hold on this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageUploader.release(this)
    }

    /**
     * The back key tracks the exit before the default handling, and all other keys go straight to
     * the default.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackEditOut()
            super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    companion object {
        /**
         * A letter-only scheme, then "://", then any run of non-whitespace characters; it is used
         * only with Pattern.matches in submit.
         */
        const val URL_PATTERN = "[a-zA-Z]+://[^\\s]*"
        const val NEVER_SHOW_DEFAULT_HINT_KEY = "is_never_show_default_hint"
        const val NEVER_SHOW_THIRD_HINT_KEY = "is_never_show_third_hint"
        /**
         * The preference key under which publish saves the picked tags and from which initViews
         * reads them back.
         */
        const val USER_DEFAULT_TAG_KEY = "set_user_default_tag_value"
        const val MODULE_NAME = "运动打卡"
    }
}
