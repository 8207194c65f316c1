package cn.meldeno.sigap.common

import cn.meldeno.sigap.common.preview.AttachmentPreviewActivity
import cn.meldeno.sigap.common.preview.igs.FilePreviewFragment
import cn.meldeno.sigap.common.preview.igs.PreviewContract
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The file screens that the app's injector fills: the attachment preview and its file page.
 */
@Module
abstract class FileModuleBinds {

    @ContributesAndroidInjector
    abstract fun bindAttachmentPreviewActivity(): AttachmentPreviewActivity

    @ContributesAndroidInjector(modules = [FilePreviewModule::class])
    abstract fun bindFilePreviewFragment(): FilePreviewFragment
}

@Module
abstract class FilePreviewModule {
    @Binds
    abstract fun bindPreviewView(fragment: FilePreviewFragment): PreviewContract.View
}
