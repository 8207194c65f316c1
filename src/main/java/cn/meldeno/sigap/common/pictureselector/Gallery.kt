/*
 * Wraps the PictureSelector library to pick, shoot, crop and preview images. Companion launchers
 * build a selection model through configure and createStyle. They then either start it with a
 * request code, so the result reaches the host's onActivityResult, or pass a listener that encodes
 * each picked file as a JPEG data URI. An instance keeps two lists: selectedMedia, which is
 * everything shown, and localMedia, the raw result of the last gallery pick that selectImages
 * passes back as the preselection. Feeding that pick's result to onActivityResult keeps both lists
 * in step and reports what changed.
 */
package cn.meldeno.sigap.common.pictureselector

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.fragment.app.Fragment
import cn.meldeno.sigap.common.attachment.Attachment
import cn.meldeno.sigap.common.attachment.attachmentToMedia
import cn.meldeno.sigap.common.attachment.mediaToAttachment
import cn.meldeno.sigap.common.file.R
import cn.meldeno.sigap.common.preview.ImagePreviewActivity
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureParameterStyle
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The companion holds no fields, so only instances carry a selection; keep one instance per screen
 * that shows picked images.
 */
class Gallery {

    /**
     * Launchers here use one of two result channels: forResult(requestCode) goes to the host's
     * onActivityResult and is recognised with isImageRequest, while forResult(listener) calls back
     * directly and is used only by the Base64 variants.
     */
    companion object {
        /**
         * 图片请求码
         */
        @JvmStatic
        fun isImageRequest(requestCode: Int): Boolean =
            requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA

        /**
         * 获取选择结果Media
         */
        @JvmStatic
        fun getResultMedia(requestCode: Int, data: Intent): List<Media> =
            if (isImageRequest(requestCode)) PictureSelector.obtainMultipleResult(data).map { toMedia(it) } else emptyList()

        /**
         * 图片多选（Activity）
         */
        @JvmStatic
        fun pickMultiple(activity: Activity, max: Int, requestCode: Int) {
            val selector = PictureSelector.create(activity)
            pickMultipleWith(activity, selector, max, requestCode)
        }

        /**
         * 图片多选（Fragment）
         */
        @JvmStatic
        fun pickMultiple(fragment: Fragment, max: Int, requestCode: Int) {
            // requireContext throws when the fragment is not attached, so call this only while it
            // is attached.
            val context = fragment.requireContext()
            val selector = PictureSelector.create(fragment)
            pickMultipleWith(context, selector, max, requestCode)
        }

        /**
         * 拍照（Activity）
         */
        @JvmStatic
        fun takePhoto(activity: Activity, requestCode: Int) {
            val selector = PictureSelector.create(activity)
            // The selector is bound to the activity, so the photo comes back through that
            // activity's onActivityResult with the given request code.
            openCamera2(activity, selector, requestCode)
        }

        /**
         * 拍照（Fragment）
         */
        @JvmStatic
        fun takePhoto(fragment: Fragment, requestCode: Int) {
            val context = fragment.requireContext()
            val selector = PictureSelector.create(fragment)
            openCamera2(context, selector, requestCode)
        }


        /**
         * 拍照并以Base64返回图片
         */
        fun takePhotoBase64(
            activity: Activity,
            callback: ChooseImageCallback
        ) {
            // The photo is compressed at quality 30 with sizeMultiplier 0.5, so when compressPath
            // is set, the file that gets encoded is that reduced one.
            PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .compressQuality(30)
                .withAspectRatio(1, 1)
                .sizeMultiplier(0.5f)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // A cancel is reported through onError, so callers can tell it from a failure
                    // only by the message text.
                    override fun onCancel() {
                        callback.onError("用户取消拍照")
                    }

                    override fun onResult(result: List<LocalMedia>?) {
                        try {
                            if (result == null || result.isEmpty()) {
                                callback.onError("未拍摄图片")
                                return
                            }

                            // Each item uses compressPath first and falls back to realPath;
                            // mapNotNull drops items with no path or whose encoding returned null,
                            // so three picks may yield two strings.
                            val base64List = result.mapNotNull { media ->
                                media.compressPath?.let { encodeToBase64(it) }
                                    ?: media.realPath?.let { encodeToBase64(it) }
                            }

                            // onSuccess fires when at least one image was encoded; items that
                            // failed to encode are not reported.
                            if (base64List.isNotEmpty()) {
                                callback.onSuccess(base64List)
                            } else {
                                callback.onError("图片转换失败")
                            }

                        } catch (e: Exception) {
                            // Exceptions raised anywhere in this handler, including inside the
                            // callbacks, become one onError call that carries the exception
                            // message.
                            e.printStackTrace()
                            callback.onError("图片拍摄处理失败: ${e.message}")
                        }
                    }
                })
        }

        /**
         * 从相册选择图片并以Base64返回
         */
        fun chooseImageBase64(
            activity: Activity,
            maxCount: Int = 3,
            callback: ChooseImageCallback
        ) {
            // This chain does not go through configure, so the shared style and filters do not
            // apply; the image engine is set here directly.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .isPreviewImage(true)
                .isCompress(true)
                .compressQuality(30)
                .withAspectRatio(1, 1)
                .sizeMultiplier(0.5f)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {
                        callback.onError("用户取消选择图片")
                    }

                    override fun onResult(result: List<LocalMedia>?) {
                        try {
                            if (result == null || result.isEmpty()) {
                                callback.onError("未选择图片")
                                return
                            }

                            val base64List = result.mapNotNull { media ->
                                media.compressPath?.let { encodeToBase64(it) }
                                    ?: media.realPath?.let { encodeToBase64(it) }
                            }

                            if (base64List.isNotEmpty()) {
                                callback.onSuccess(base64List)
                            } else {
                                callback.onError("图片转换失败")
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            callback.onError("图片选择处理失败: ${e.message}")
                        }
                    }
                })
        }

        /**
         * 预览图片（URL列表）
         */
        fun previewUrls(context: Context, images: ArrayList<String>, index: Int = 0) {
            ImagePreviewActivity.start(context, images, index)
        }

        /**
         * 预览Media列表
         */
        fun previewMedia(context: Context, medias: List<Media>, index: Int = 0) {
            // Each Media is previewed through its uri string, so local and remote items share one
            // list; index is passed on unchecked.
            ImagePreviewActivity.start(context, ArrayList(medias.map { it.uri.toString() }), index)
        }

        /**
         * 配置并打开相机
         */
        private fun openCamera2(context: Context, selector: PictureSelector, requestCode: Int) {
            // configure gets a limit of 1 and sets isCompress(true); the isCompress(false) after
            // it is the value in force, so the shot comes back uncompressed.
            configure(selector.openCamera(PictureMimeType.ofImage()), context, 1)
                .isCompress(false)
                .forResult(requestCode)
        }

        /**
         * Decodes the file to a Bitmap and re-encodes it as JPEG at quality 100, so any source
         * format ends up as image/jpeg; Base64.DEFAULT inserts line breaks into the output.
         */
        private fun encodeToBase64(path: String): String? {
            return try {
                // If decoding fails, the null bitmap makes the compress call throw, and the catch
                // turns that into a null result.
                val bytes = BitmapFactory.decodeFile(File(path).absolutePath)
                val outputStream = ByteArrayOutputStream()
                bytes.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                "data:image/jpeg;base64," + Base64.encodeToString(
                    outputStream.toByteArray(),
                    Base64.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * 配置PictureSelector公用选项
         */
        private fun configure(
            selector: PictureSelectionModel,
            context: Context,
            maxSelectNum: Int = 1
        ): PictureSelectionModel = selector
            .setPictureStyle(createStyle(context.resources, maxSelectNum))
            .isZoomAnim(true)
            .isOriginalImageControl(true)
            .isCompress(true)
            .compressQuality(100)
            .synOrAsy(true)
            .isGif(false)
            .isWebp(false)
            .isAndroidQTransform(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .isPreviewEggs(true)

        /**
         * 获取选择结果
         */
        private fun getResults(resultCode: Int, data: Intent?): List<LocalMedia> =
            if (resultCode == Activity.RESULT_OK) PictureSelector.obtainMultipleResult(data) else emptyList()

        /**
         * Gallery-only multi-select with the camera tile hidden and WebP and BMP excluded; max
         * also goes to configure, so createStyle turns off the completed-count style when max
         * exceeds 9.
         */
        private fun pickMultipleWith(
            context: Context,
            selector: PictureSelector,
            max: Int,
            requestCode: Int
        ) {
            configure(
                selector.openGallery(PictureMimeType.ofImage())
                    .filterMaxFileSize(20480L)
                    .maxSelectNum(max)
                    .isWebp(false)
                    .isBmp(false)
                    .isCamera(false)
                    .selectionMode(PictureConfig.MULTIPLE),
                context,
                max
            ).isCompress(false).forResult(requestCode)
        }

        /**
         * Reopens the gallery with selectedList preselected so the user edits the current picks.
         * quality is set again after configure because configure sets compressQuality(100), and
         * the later call decides the value.
         */
        private fun previewSelected(
            context: Context,
            selector: PictureSelector,
            max: Int,
            selectedList: List<LocalMedia>?,
            quality: Int
        ) {
            configure(
                selector.openGallery(PictureMimeType.ofImage())
                    .filterMaxFileSize(20480L)
                    .maxSelectNum(max)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressQuality(quality)
                    .selectionData(selectedList)
                    .isPreviewImage(true),
                context,
                max
            ).compressQuality(quality).forResult(PictureConfig.CHOOSE_REQUEST)
        }

        /**
         * Single-choice square crop with grid lines shown; if both fragment and activity are
         * given, the fragment is used.
         */
        private fun chooseCropImageGrid(fragment: Fragment? = null, activity: Activity? = null) {
            // Throws IllegalArgumentException when both arguments are null.
            require(fragment != null || activity != null) {
                "fragment和activity不能都为空"
            }
            val selector = if (fragment != null)
                PictureSelector.create(fragment)
            else
                PictureSelector.create(activity)

            // The !! cannot fail here: the require above guarantees activity is non-null whenever
            // fragment is null.
            val context = fragment?.requireContext() ?: activity!!

            configure(
                selector.openGallery(PictureMimeType.ofImage())
                    .filterMaxFileSize(20480L)
                    .selectionMode(PictureConfig.SINGLE)
                    .isEnableCrop(true)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .withAspectRatio(1, 1)
                    .compressQuality(100)
                    .isCamera(false),
                context,
                1
            ).forResult(PictureConfig.CHOOSE_REQUEST)
        }

        /**
         * Same as chooseCropImageGrid except that the crop grid is hidden and the original-image
         * toggle enabled by configure is switched back off.
         */
        private fun chooseCropImage(fragment: Fragment? = null, activity: Activity? = null) {
            require(fragment != null || activity != null) {
                "fragment和activity不能都为空"
            }
            val selector = if (fragment != null)
                PictureSelector.create(fragment)
            else
                PictureSelector.create(activity)

            val context = fragment?.requireContext() ?: activity!!

            configure(
                selector.openGallery(PictureMimeType.ofImage())
                    .filterMaxFileSize(20480L)
                    .selectionMode(PictureConfig.SINGLE)
                    .isEnableCrop(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .isCamera(false)
                    .withAspectRatio(1, 1)
                    .compressQuality(100),
                context,
                1
            ).isOriginalImageControl(false).forResult(PictureConfig.CHOOSE_REQUEST)
        }

        /**
         * isOpenCompletedNumStyle depends on the limit: max 3 gives true, max 20 gives false.
         */
        private fun createStyle(res: Resources, max: Int = 1): PictureParameterStyle =
            PictureParameterStyle().apply {
                pictureStatusBarColor = res.getColor(R.color.commonPrimaryColor)
                pictureTitleBarBackgroundColor = res.getColor(R.color.commonPrimaryColor)
                pictureOriginalFontColor = res.getColor(R.color.common_color_9b9b9b)
                isOpenCheckNumStyle = true
                isOpenCompletedNumStyle = max <= 9
                pictureCheckedStyle = R.drawable.common_selector_num_oval
            }
    }

    /* 选择结果缓存 */
    private val selectedMedia = mutableListOf<Media>()
    /**
     * localMedia holds only the last gallery result. selectedMedia additionally holds the entries
     * added by addUrls and addAttachments.
     */
    private var localMedia = mutableListOf<LocalMedia>()


    /**
     * 打开相册多选，带上当前已选图片
     */
    fun selectImages(activity: Activity, maxSelectNum: Int = 3) {
        // The Activity variant compresses at quality 80 and the Fragment variant below at 100;
        // both return with CHOOSE_REQUEST, which onActivityResult accepts.
        previewSelected(
            activity,
            PictureSelector.create(activity),
            maxSelectNum,
            localMedia,
            80
        )
    }

    /**
     * 打开相册多选，带上当前已选图片
     */
    fun selectImages(fragment: Fragment, maxSelectNum: Int = 3) {
        previewSelected(
            fragment.requireContext(),
            PictureSelector.create(fragment),
            maxSelectNum,
            localMedia,
            100
        )
    }

    /** Opens the gallery for at most [max] pictures, the current picks preselected. */
    fun pickMultiple(activity: Activity, max: Int) = selectImages(activity, max)

    /**
     * 添加Attachment
     */
    fun addAttachments(attachments: List<Attachment>) {
        // Appends without checking for duplicates, so adding the same list twice doubles its
        // entries.
        selectedMedia.addAll(attachments.map { attachmentToMedia(it) })
    }

    /**
     * 添加URL
     */
    fun addUrls(urls: List<String>) {
        // URL entries get isLocal false, so onActivityResult keeps them when it replaces the local
        // picks.
        selectedMedia.addAll(urls.map {
            Media(
                isLocal = false,
                url = it
            )
        })
    }

    /**
     * 转换为Attachment
     */
    fun toAttachments(): List<Attachment> =
        selectedMedia.filter { !it.id.isNullOrEmpty() }
            .map { mediaToAttachment(it) }

    /**
     * 获取当前选择
     */
    fun getSelectedMedia(): List<Media> = selectedMedia

    /**
     * 实例方法：处理选择结果，返回新增和移除的Media
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Pair<List<Media>, List<Media>> {
        // For other request codes or a null Intent, both lists stay untouched and two empty lists
        // are returned.
        if (!isImageRequest(requestCode) || data == null) return Pair(emptyList(), emptyList())

        // Snapshot of the current local entries keyed by url. The !! requires every local Media to
        // have a url, and when urls repeat, the last entry wins.
        val originalLocal = selectedMedia.filter { it.isLocal }.associateBy { it.url!! }
        // Non-local entries keep their order, while the local ones are appended again at the end
        // below.
        selectedMedia.removeAll(originalLocal.values)

        localMedia.clear()
        // getResults gives an empty list unless resultCode is RESULT_OK.
        localMedia.addAll(getResults(resultCode, data))

        // The snapshot map is passed to toMedia with each result. Whether an item counts as added
        // or removed below depends on how the returned Media compare by equality with the snapshot
        // values.
        val newMedia = localMedia.map { toMedia(it, originalLocal) }
        selectedMedia.addAll(newMedia)

        // Example: old local A and B, new result B and C gives added [C] and removed [A], with
        // selectedMedia ending as the non-local items followed by B and C.
        val added = newMedia - originalLocal.values
        val removed = originalLocal.values - newMedia

        return Pair(added, removed)
    }

    fun takeSingleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent
    ): Media? {
        // Unlike onActivityResult, this leaves both lists unchanged and returns only the first
        // result, or null when there is none.
        if (!isImageRequest(requestCode)) return null
        val results = getResults(resultCode, data)
        return results.firstOrNull()?.let { toMedia(it) }
    }

    // ===== 实例方法：预览 =====

    /**
     * 预览所有已选图片
     */
    fun previewAll(context: Context, index: Int = 0) {
        // index is passed on without being checked against the list size.
        val images = ArrayList(selectedMedia.map { it.uri.toString() })
        ImagePreviewActivity.start(context, images, index)
    }

    /**
     * 从指定位置开始预览
     */
    fun previewFrom(context: Context, defaultPositionMedia: Media) {
        // Falls back to the first image when the given Media is not found by equality in the
        // selection.
        val index = selectedMedia.indexOf(defaultPositionMedia).takeIf { it != -1 } ?: 0
        val images = ArrayList(selectedMedia.map { it.uri.toString() })
        ImagePreviewActivity.start(context, images, index)
    }

    // ===== 实例方法：移除 =====

    /**
     * 从列表中移除Media
     */
    fun removeMedia(media: Media) {
        // Removes only the first entry equal to media.
        selectedMedia.remove(media)
        // When the removed item is local, every LocalMedia that converts to the same url is
        // dropped, so the next selectImages no longer preselects it; for a non-local item,
        // localMedia is unchanged.
        localMedia.removeAll { media.isLocal && media.url == toMedia(it).url }
    }

    /**
     * 从相册选择图片并裁剪（Activity）
     */
    fun cropImage(activity: Activity) = chooseCropImage(null, activity)

    /**
     * 从相册选择图片并网格裁剪（Fragment）
     */
    fun cropImageGrid(fragment: Fragment) = chooseCropImageGrid(fragment, null)

    /**
     * 从相册选择图片并网格裁剪（Activity）
     */
    fun cropImageGrid(activity: Activity) = chooseCropImageGrid(null, activity)
}
