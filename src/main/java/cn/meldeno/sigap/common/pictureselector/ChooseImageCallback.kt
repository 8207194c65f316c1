package cn.meldeno.sigap.common.pictureselector

/** The answer of a picture pick or photo that hands the pictures over as Base64 data URIs. */
interface ChooseImageCallback {
    fun onSuccess(base64Images: List<String>)

    fun onError(errorMessage: String)
}
