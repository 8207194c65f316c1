package cn.meldeno.sigap.auth

import cn.meldeno.sigap.auth.api.UserApi
import cn.meldeno.sigap.auth.data.IMToken
import cn.meldeno.sigap.auth.data.MaxkeyTokenModel
import cn.meldeno.sigap.auth.data.PasswordModifyPayload
import cn.meldeno.sigap.auth.data.PasswordNewPayload
import cn.meldeno.sigap.auth.data.UserAvatarPayload
import cn.meldeno.sigap.auth.data.UserMe
import cn.meldeno.sigap.base.di.annotation.CoreScope
import cn.meldeno.sigap.base.extensions.applySchedulers
import cn.meldeno.sigap.base.http.mapData
import cn.meldeno.sigap.base.http.mapSuccess
import cn.meldeno.sigap.base.rx.SchedulersProvider
import cn.meldeno.sigap.base.util.digest
import cn.meldeno.sigap.base.util.toBase64
import io.reactivex.Flowable
import java.io.IOException
import java.security.NoSuchAlgorithmException
import javax.inject.Inject

/**
* @ Description:用户相关
*/
@CoreScope
class UserRepo @Inject constructor(
    private val userApi: UserApi,
    private val schedulersProvider: SchedulersProvider,
) {


    /**
     * 注册设备
     * @param deviceToken 设备Token
     * @param devicePlatform 设备平台
     * @return [Boolean]
     */
    fun registerDevice(deviceToken: String, devicePlatform: Int): Flowable<Boolean> {
        return userApi.bindDeviceToken(deviceToken, devicePlatform).mapSuccess().applySchedulers(schedulersProvider)
    }


    /**
     * 重置密码
     * @param confirmPassword 确认密码
     * @param password 新密码
     * @param phone 手机号
     * @param verificationCode 验证码
     * @return [Boolean]
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun resetPassword(
        confirmPassword: String,
        password: String,
        phone: String,
        verificationCode: String
    ): Flowable<Boolean> {
        val confirmB64 = confirmPassword.digest().toBase64()
        val newPasswordB64 = password.digest().toBase64()

        return userApi.forgetPassword(
            "1", PasswordNewPayload(
                confirmB64,
                newPasswordB64,
                phone,
                "433489",
                verificationCode,
                true,
            )
        ).mapSuccess().applySchedulers(schedulersProvider)
    }


    /**
     * 解绑设备token
     * @return [Boolean]
     */
    fun clearSession(): Flowable<Boolean> {
        return userApi.unbindDeviceToken().mapSuccess().applySchedulers(schedulersProvider)
    }


    /**
     * 验证手机号
     * @param phone 手机号
     * @param code 验证码
     * @param userId 用户id
     * @return [Boolean]
     */
    fun bindPhone(phone: String, code: String, userId: String): Flowable<Boolean> {
        return userApi.bindPhone(phone, userId, code).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 发送sms验证码
     * @param phone 手机号
     * @return [Boolean]
     */
    fun sendSmsVerifyCode(phone: String): Flowable<Boolean> {
        return userApi.sendPhoneCode(phone, "433489").mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 发送sms验证码(需图形验证码)
     * @param imageCode 图形验证码
     * @param imageCodeKey 图形验证码key
     * @param phone 手机号
     * @return [Boolean]
     */
    fun sendSmsVerifyCodeWithImageCode(imageCode: String, imageCodeKey: String, phone: String): Flowable<Boolean> {
        return userApi.sendPhoneCodeWithImageCode(imageCode, imageCodeKey, phone, "433489").mapData()
            .applySchedulers(schedulersProvider)
    }



    /**
     * 修改密码
     * @param newPassword 新密码
     * @param newPasswordRepeat 确认密码
     * @param userId 用户id
     * @return [Boolean]
     */
    fun changeMyPassword(newPassword: String, newPasswordRepeat: String, userId: String): Flowable<Boolean> {
        return userApi.modifyPassword(
            PasswordModifyPayload(newPassword, newPasswordRepeat, userId)
        ).mapSuccess().applySchedulers(schedulersProvider)
    }

    /**
     * 获取 MaxKey token
     * @return [MaxkeyTokenModel]
     */
    fun fetchMaxkeyToken(): Flowable<MaxkeyTokenModel> {
        return userApi.getMaxkeyToken().mapData().applySchedulers(schedulersProvider)
    }

    /**
     *  获取图标id
     */
    fun listUserIds(): Flowable<List<String>> {
        return userApi.getDefaultAvatars().mapData().applySchedulers(schedulersProvider)
    }


    /**
     * IM 登录上报
     * @return [Boolean]
     */
    fun imLogon(): Flowable<Boolean> {
        return userApi.imLogon().mapSuccess().applySchedulers(schedulersProvider)
    }


    /**
     * 设置用户头像
     * @param account 账号
     * @param id 用户ID
     * @param url 头像地址
     * @param realName 真实姓名
     * @return [Boolean]
     */
    fun updateUserAvatar(account: String, id: String, url: String, realName: String): Flowable<Boolean> {
        return userApi.updateAvatar(
            UserAvatarPayload(account, id, realName, url)
        ).mapSuccess().applySchedulers(schedulersProvider)
    }



    /**
     * 获取当前登录用户信息
     * @return [UserMe]
     */
    fun getCurrentUser(): Flowable<UserMe> {
        return userApi.getUserMe().mapData().applySchedulers(schedulersProvider)
    }


    /**
     * 刷新IMToken
     * @param imId 用户id
     * @return [IMToken]
     */
    fun fetchImToken(imId: String): Flowable<IMToken> {
        return userApi.refreshImToken(imId).mapData().applySchedulers(schedulersProvider)
    }



    /**
     * 第三方登录绑定
     * @param source    第三方登陆的种类
     * @param code      授权码
     * @param state     状态
     * @return [Boolean]
     */
    fun bindThirdParty(source: String, code: String, state: String): Flowable<Boolean> {
        return userApi.bindSocial(source, state, code).mapSuccess().applySchedulers(schedulersProvider)
    }

    /**
     * 第三方登录解绑
     * @param source    第三方登陆的种类
     * @return [Boolean]
     */
    fun unbindThirdParty(source: String): Flowable<Boolean> {
        return userApi.unbindSocial(source).mapSuccess().applySchedulers(schedulersProvider)
    }



    /**
     * 检查手机号
     * @param phone      手机号码
     * @param tenantId   租户id
     * @return [Boolean]
     */
    fun checkPhone(phone: String, tenantId: String): Flowable<Boolean> {
        return userApi.checkPhoneExist(phone, tenantId).mapData().applySchedulers(schedulersProvider)
    }

    /**
     * 校验手机号验证码
     * @param phone 手机号码
     * @param code 验证码
     * @return [Boolean]
     */
    fun checkPhoneCode(phone: String, code: String): Flowable<Boolean> {
        return userApi.checkPhoneCode(phone, code).mapData().applySchedulers(schedulersProvider)


    }
    /**
     * 校验被绑手机号是否为当前租户已绑定手机
     * @param phone 手机号码
     * @param userId 第三方userid
     * @param tenantId 租户id
     * @return [Boolean]
     */
    fun checkPhoneRelationById(phone: String, userId: String, tenantId: String): Flowable<Boolean> {
        return userApi.checkBindPhone(phone, tenantId, userId).mapData().applySchedulers(schedulersProvider)


    }

}
