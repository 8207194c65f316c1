/*
 * Stand-in for DingTalk open-auth's AuthLoginParam (com.android.dingtalk.openauth, shipped by
 * DingTalk as a download, not through a registry): the OAuth request for DingTalk sign-in.
 */
package com.android.dingtalk.openauth

class AuthLoginParam private constructor(
    internal val appId: String?,
    internal val redirectUri: String?,
    internal val responseType: String?,
    internal val scope: String?,
    internal val prompt: String?,
    internal val state: String?
) {
    class AuthLoginParamBuilder private constructor() {
        private var appId: String? = null
        private var redirectUri: String? = null
        private var responseType: String? = null
        private var scope: String? = null
        private var prompt: String? = null
        private var state: String? = null

        fun appId(appId: String) = also { this.appId = appId }
        fun redirectUri(redirectUri: String) = also { this.redirectUri = redirectUri }
        fun responseType(responseType: String) = also { this.responseType = responseType }
        fun scope(scope: String) = also { this.scope = scope }
        fun prompt(prompt: String) = also { this.prompt = prompt }
        fun state(state: String) = also { this.state = state }

        fun build() = AuthLoginParam(appId, redirectUri, responseType, scope, prompt, state)

        companion object {
            @JvmStatic
            fun newBuilder() = AuthLoginParamBuilder()
        }
    }
}
