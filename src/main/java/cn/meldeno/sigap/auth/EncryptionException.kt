/*
 * Fixed-message IOException subtype that the AES decrypt methods in AuthUtils declare.
 */
package cn.meldeno.sigap.auth

import java.io.IOException

class EncryptionException : IOException("数据解析失败")
