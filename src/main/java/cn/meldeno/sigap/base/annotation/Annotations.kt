package cn.meldeno.sigap.base.annotation

/** An activity that may be shown without a signed-in user (LoginDaemon lets it through). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoNeedLoginActivity

/** The sign-in screen itself. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoginPage

/** A screen over which no version-update popup is shown. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipVersionUpdatePopupPage
