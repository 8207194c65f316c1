/*
 * Lets the user compose and publish a timeline post in one of two modes chosen by publishType.
 * Mode 1 collects text plus gallery images; any other value collects a link title, a URL and an
 * uploaded cover image. All sections sit in one RecyclerView through a DelegateAdapter whose child
 * adapters are swapped as tags load and media change. Each picked Media is mirrored into
 * attachmentList, whose entries carry an upload status and a server id that ImageUploader
 * callbacks fill in and that submit later reads. submit validates the input, tracks the outcome,
 * may show a one-time hint dialog remembered in user preferences, and then passes a
 * TimelinePayload to the presenter, whose success callback closes the screen.
 */
package cn.meldeno.sigap.module.timeline.submit

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import cn.meldeno.sigap.base.common.putBoolean
import cn.meldeno.sigap.base.component.viewbinding.BaseViewBindingMVPActivity
import cn.meldeno.sigap.common.attachment.AttachmentMedia
import cn.meldeno.sigap.common.attachment.LoadingStatus
import cn.meldeno.sigap.common.pictureselector.Gallery
import cn.meldeno.sigap.common.pictureselector.Media
import cn.meldeno.sigap.common.uploader.ImageUploader
import cn.meldeno.sigap.core.web.IgsGraphicDialog
import cn.meldeno.sigap.module.timeline.R
import cn.meldeno.sigap.module.timeline.editOutProperties
import cn.meldeno.sigap.module.timeline.publishProperties
import cn.meldeno.sigap.module.timeline.publishSucProperties
import cn.meldeno.sigap.module.timeline.publishSucTagProperties
import cn.meldeno.sigap.module.timeline.TimelineSource
import cn.meldeno.sigap.module.timeline.data.Timeline
import cn.meldeno.sigap.module.timeline.data.TimelinePayload
import cn.meldeno.sigap.module.timeline.data.TimelineTag
import cn.meldeno.sigap.module.timeline.databinding.TimelineActivitySubmitBinding
import cn.meldeno.sigap.module.timeline.items.BasePicsAdapter
import cn.meldeno.sigap.module.timeline.submit.tag.TagActivityLauncher
import cn.meldeno.sigap.sa.SaOnEvent
import cn.meldeno.sigap.ui.extensions.clicks
import cn.meldeno.sigap.ui.widget.CommonNeverShowHintDialog

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

import dagger.android.AndroidInjection

import java.util.regex.Pattern

import javax.inject.Inject
import javax.inject.Named

import kotlin.jvm.JvmField

import org.json.JSONObject

/**
 * Opened through ARouter at this path; the publish_type extra reaches publishType when ARouter's
 * inject runs in onCreate.
 */
@Route(path = "/timeline/submit")
class TimelineSubmitActivity : BaseViewBindingMVPActivity<TimelineActivitySubmitBinding,TimelineSubmitContract.View,TimelineSubmitPresenter>(),TimelineSubmitContract.View {
    private val layoutManager by lazy { VirtualLayoutManager(this) }
    private val delegateAdapter by lazy {
        DelegateAdapter(
            layoutManager,
            true
        )
    }
    /**
     * Null until the first showImages call; each later call builds a new adapter through create,
     * passing the previous one in.
     */
    private var picsAdapter: BasePicsAdapter? = null
    private val contentAdapter by lazy { TimelineContentEditAdapter() }
    /**
     * The first callback opens the crop picker for a cover, and its result arrives in
     * onActivityResult; the second re-runs showLinkCover for the current cover, and does nothing
     * if no cover has been picked yet.
     */
    private val linkAdapter by lazy { TimelineThirdLinkEditAdapter({gallery.cropImage(this)},{coverMedia?.let { showLinkCover(it) }}) }
    /**
     * The picker is asked for 9 images, and the selection comes back through onActivityResult.
     */
    private val barAdapter by lazy { TimelinePicTagBarAdapter { gallery.selectImages(this,9) } }
    private val tagAdapter by lazy { TimelineSubmitTagListAdapter(tagActivityLauncher) }
    /**
     * Set only in link mode, by showLinkCover.
     */
    private var coverMedia:Media? = null
    /**
     * Assigned in onCreate before initViews; tagAdapter is lazy and captures this value, so it
     * must not be touched before then.
     */
    private lateinit var tagActivityLauncher: TagActivityLauncher
    /**
     * Holds one entry per media currently shown, in display order, in either mode; submit and the
     * upload callbacks read it.
     */
    private val attachmentList = mutableListOf<AttachmentMedia>()

    @Inject
    @Named("user-preferences")
    lateinit var userSP: SharedPreferences

    @Inject
    lateinit var timelineSource: TimelineSource
    @Inject
    lateinit var imageUploader: ImageUploader
    @JvmField
    @Autowired(name = "publish_type")
    var publishType: Int = 1
    private val gallery = Gallery()
    private val picsClickListener: BasePicsAdapter.PicsClickListener =
        object : BasePicsAdapter.PicsClickListener {
            override fun onDelete(media: Media) {
                // The media is dropped from the uploader and the gallery before re-rendering, so
                // syncAttachments prunes its entry.
                imageUploader.remove(media)
                gallery.removeMedia(media)
                showImages(gallery.getSelectedMedia())
            }

            override fun onRetry() {
                picsAdapter?.let {
                    // Only the media the adapter reports as failed are uploaded again.
                    startUpload(it.failedMedias)
                }
            }

            override fun onPicClick(media: Media, timeline: Timeline?) {
                gallery.previewFrom(this@TimelineSubmitActivity,media)
            }

            override fun onTimelineClick(timeline: Timeline?) {
            }
        }

    private fun bindAdapters(delegateAdapter: DelegateAdapter) {
         // The picture adapter is not in this list; showImages inserts it between content and bar
         // once images are chosen.
         if (publishType == 1)//基础模式
            delegateAdapter.setAdapters(listOf(tagAdapter,contentAdapter,barAdapter))
         else
             delegateAdapter.setAdapters(listOf(tagAdapter,linkAdapter))
    }

    private fun showImages(list: List<Media>) {
        // Rebuilds the picture section from the gallery selection, keeps each media's earlier
        // upload state, and uploads whatever has not yet succeeded.
        val adapter = BasePicsAdapter.create(
            this,
            list, 
            picsAdapter, 
            picsClickListener
        )
        picsAdapter = adapter
        syncAttachments(list)
        adapter.bindAttachments(attachmentList)
        delegateAdapter.setAdapters(listOf(tagAdapter, contentAdapter, adapter, barAdapter))
        delegateAdapter.notifyDataSetChanged()
        // 自动开始上传尚未上传成功的图片
        val pending = attachmentList.filter { it.status != LoadingStatus.UPLOAD_SUCCESS }.map { it.media!! }
        startUpload(pending.map { it })
        // The three callbacks fire on upload start, success and failure, keyed by the Media; the
        // loading indicator is hidden only once the uploader reports every upload done.
        imageUploader.listen(
            { key ->
                attachmentByKey(key)?.let {
                    it.status = LoadingStatus.UPLOADING
                    delegateAdapter.notifyDataSetChanged()
                }
            },
            { key ->
                attachmentByKey(key)?.let {
                    it.status = LoadingStatus.UPLOAD_SUCCESS
                    // The server id comes from the uploader's uploaded map and stays null if that
                    // map has no entry for the key.
                    it.id = imageUploader.uploaded[key]?.id
                    delegateAdapter.notifyDataSetChanged()
                }
                if (imageUploader.isAllDone()) hideLoading()
            },
            { key ->
                attachmentByKey(key)?.let {
                    it.status = LoadingStatus.UPLOAD_FAILED
                    delegateAdapter.notifyDataSetChanged()
                }
                if (imageUploader.isAllDone()) hideLoading()
            }
        )
    }

    /**
     * 显示链接封面
     */
    private fun showLinkCover(media: Media){
        coverMedia = media
        // Syncing with a one-item list discards the previous cover's entry: after picking cover A
        // and then cover B, only B remains, in the UPLOAD_WAITING state.
        syncAttachments(listOf(media))
        linkAdapter.setCover(media.url)
        linkAdapter.notifyDataSetChanged()
        // 自动开始上传尚未上传成功的图片
        val pending = attachmentList.filter { it.status != LoadingStatus.UPLOAD_SUCCESS }.map { it.media!! }
        startUpload(pending.map { it })
        imageUploader.listen(
            { key ->
                val am = attachmentByKey(key)
                // The start of an upload only updates the state; the cover is not redrawn.
                am?.status = LoadingStatus.UPLOADING
            },
            { key ->
                val am = attachmentByKey(key)
                if (am != null) {
                    am.status = LoadingStatus.UPLOAD_SUCCESS
                    am.id = imageUploader.uploaded[key]?.id
                    // A successful upload clears any failure mark left on the cover by an earlier
                    // attempt.
                    linkAdapter.setUploadFailed(false)
                    linkAdapter.notifyDataSetChanged()
                    showMessage("上传成功")
                }
                if (imageUploader.isAllDone()) hideLoading()
            },
            { key ->
                val am = attachmentByKey(key)
                if (am != null) {
                    am.status = LoadingStatus.UPLOAD_FAILED
                    linkAdapter.setUploadFailed(true)
                    linkAdapter.notifyDataSetChanged()
                    showMessage("上传失败")
                }
                if (imageUploader.isAllDone()) hideLoading()
            }
        )
    }
    /**
     * Rebuilds attachmentList to match list, carrying status and id over by Media equality.
     * Example: old [A success id x, B failed] with new [B, C] gives [B failed, C waiting], and A
     * is dropped.
     */
    private fun syncAttachments(list: List<Media>) {
        val stateByMedia = attachmentList
            .mapNotNull { am -> am.media?.let { it to am } }
            .toMap()
        attachmentList.clear()
        list.forEach { media ->
            val existing = stateByMedia[media]
            attachmentList.add(
                AttachmentMedia(
                    media,
                    existing?.status ?: LoadingStatus.UPLOAD_WAITING,
                    existing?.id
                )
            )
        }
    }

    private fun startUpload(medias: List<Media>) {
        // An empty list starts no upload and shows no loading dialog.
        if (medias.isNotEmpty()) {
            imageUploader.upload(medias)
            showLoadingWithTimeout("正在上传...",60)
        }
    }

    private fun attachmentByKey(media: Media): AttachmentMedia? {
        // Returns the first entry whose Media equals the key, or null once that media has been
        // removed, so late callbacks for removed media are ignored.
        return attachmentList.firstOrNull { it.media == media }
    }

    private fun submit() {
        // Checks run in this order, and the first one that fails stops the submit; each rejection
        // is tracked with the same text the user sees.
        if (tagAdapter.selectedTags.isEmpty()) {
            trackPublish("请您至少添加1个话题")
            toast("请您至少添加1个话题")
            return
        }

        val content: String
        val images:List<String>

       if (publishType == 1){
           // Blank text is rejected, yet the untrimmed text is what gets sent.
           if (contentAdapter.content.trim().isEmpty()) {
               trackPublish("说点什么，内容不能为空")
               toast("说点什么，内容不能为空")
               return
           }
           if (picsAdapter?.unfinishedAttachments?.isNotEmpty() == true) {
               trackPublish("有未上传成功的图片")
               toast("有未上传成功的图片")
               return
           }

           content = contentAdapter.content
           // Uploaded attachments without an id are sent as empty strings.
           images = picsAdapter?.uploadedAttachments?.map { it.id ?: "" }?.toList() ?: listOf()
       }else{
           // In link mode the only attachment is the cover, so this list holds at most its id.
           images = attachmentList.filter { it.status == LoadingStatus.UPLOAD_SUCCESS }.map { it.id ?: "" }.toList()
           if (images.isEmpty()) {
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
           if (!Pattern.matches(URL_PATTERN,linkAdapter.link)){
               trackPublish("链接地址不正确")
               showMessage("请输入正确的链接地址")
               return
           }
           val dataJson = JSONObject()
           dataJson.put("title",linkAdapter.title)
           dataJson.put("link",linkAdapter.link)
           content = dataJson.toString()
       }

        trackPublish("ok")
        if (publishType == 1){
            // Once the flag is stored, the hint dialog is skipped and the post is published at
            // once.
            if (userSP.getBoolean(NEVER_SHOW_DEFAULT_HINT_KEY,false)){
                publishTimeline(content,images)
            }else{
                IgsGraphicDialog(this, 2)
                    .configure(
                        this,
                        R.drawable.bg_top_publish_dialog,
                        "https://oa.company.example/h5/agree/work-cicle-tips",
                        positiveHint = "我知道了，现在发布"
                    )
                    .onPositiveClick(scopeProvider(),{
                        // The flag is written only when the user confirms, so dismissing the
                        // dialog shows it again next time.
                        userSP.putBoolean(NEVER_SHOW_DEFAULT_HINT_KEY,true)
                        publishTimeline(content,images)
                    })
                    .cancelable(true)
                    .onNegativeClick(scopeProvider(),{})
                    .show()

            }
        }else{
            if (userSP.getBoolean(NEVER_SHOW_THIRD_HINT_KEY,false)){
                publishTimeline(content,images)
            }else{
                CommonNeverShowHintDialog(
                    this,
                    "立即发布",
                    "由于第三方平台可能还有内容限制，请发布后点击查看，确保内容可正常浏览。"
                )
                    .showDialog({
                        // The first callback stores its Boolean as the flag; the second callback
                        // publishes.
                        userSP.putBoolean(NEVER_SHOW_THIRD_HINT_KEY,it)
                    },{
                        publishTimeline(content,images)
                    })
            }
        }
    }

    override fun onPublishing() {
        showLoading("正在发布")
    }

    override fun onPublishSuccess(timeline: Timeline) {
        toast("已发布")
        trackPublishSuccess(timeline)
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.postDelayed({
            closeActivity(this)
        }, 500)
        // Disabling the publish button blocks a second submit during the delay.
        binding.titleBar.rightView?.isEnabled = false
        timelineSource.publish(timeline)
    }

    private fun closeActivity(activity: TimelineSubmitActivity) {
        activity.finish()
    }

    /**
     * Tags load after the first layout, so the sections are rebound and redrawn here.
     */
    override fun onTagsLoaded(list:List<TimelineTag>) {
        tagAdapter.setTags(list)
        bindAdapters(delegateAdapter)
        delegateAdapter.notifyDataSetChanged()
    }

    private fun publishTimeline(content:String,images:List<String>){
        val sa = SaOnEvent("AppMomentsPublishConfirm")
        sa.setCurrentPage(EVENT_CATEGORY)
        sa.track()
        presenter.publish(
            TimelinePayload(
                content,
                images,
                tagAdapter.selectedTags.mapNotNull { it.id },
                publishType
            ),
            scopeProvider()
        )
    }

    private fun trackEditExit() {
        val sa = SaOnEvent("AppMomentsEditOut", editOutProperties(
            when {
                // Blank text counts as 0; otherwise the full untrimmed length is used, so "  hi "
                // reports 5.
                contentAdapter.content.trim().isEmpty() -> 0
                else -> contentAdapter.content.length
            }.toString(),
            picsAdapter?.attachments?.size ?: 0,
            tagAdapter.selectedTags.size
        ))
        sa.setCurrentPage(EVENT_CATEGORY)
        sa.track()
    }

    private fun trackPublish(resultProp: String) {
        val sa = SaOnEvent("AppMomentsPublish", publishProperties(resultProp))
        sa.setCurrentPage(EVENT_CATEGORY)
        sa.track()
    }

    private fun trackPublishSuccess(timeline: Timeline) {
        // Tags without a title are skipped.
        val typeProp = timeline.tags.mapNotNull { it.title }
        val sa = SaOnEvent(
            "AppMomentsPublishSuc",
            publishSucProperties(timeline.id, timeline.number),
            publishSucTagProperties(typeProp)
        )
        sa.setCurrentPage(EVENT_CATEGORY)
        sa.track()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields exist early, and ARouter
        // fills publishType before initViews chooses the sections.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        tagActivityLauncher = TagActivityLauncher(this)
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Mode 1 re-renders from the gallery's updated selection; otherwise a null intent is
        // ignored, and only a non-null single crop result becomes the new cover.
        if (publishType == 1){
            gallery.onActivityResult(requestCode, resultCode, data)
            showImages(gallery.getSelectedMedia())
        }else{
            data?.let {
                gallery.takeSingleResult(requestCode, resultCode, data)?.let {
                    showLinkCover(it)
                }
            }
        }

    }

    private fun initViews() {
        binding.run {
            recyclerView.setLayoutManager(layoutManager)
            recyclerView.setAdapter(delegateAdapter)
            bindAdapters(delegateAdapter)
            // The left button tracks the exit and closes without saving; the right button runs
            // submit.
            titleBar.leftView?.let { v ->
                v.clicks(scopeProvider())?.subscribe({
                    trackEditExit()
                    finish()
                })
            }
            titleBar.rightView?.let { v ->
                v.clicks(scopeProvider())?.subscribe({
                    submit()
                })
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is only tracked here; the base class still handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackEditExit()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The uploader is released when the screen is destroyed.
        imageUploader.release(this)
    }

    companion object {
        /**
         * Page name attached to every analytics event sent from this screen.
         */
        const val EVENT_CATEGORY = "发布动态"
        const val NEVER_SHOW_DEFAULT_HINT_KEY = "is_never_show_default_hint"
        const val NEVER_SHOW_THIRD_HINT_KEY = "is_never_show_third_hint"
        const val URL_PATTERN = "[a-zA-Z]+://[^\\s]*"
    }
}
