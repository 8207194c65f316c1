/*
 * Builds and keeps the Dagger graph for the meeting screens, stacked on the core and user graphs
 * it depends on. MeetingComponentHolder.setup() reads both of those holders at call time, so their
 * graphs must be ready first, and it must run before androidInjector(), which reads the lateinit
 * meetingComponent. Each androidInjector() call creates a new ModuleDispatchingInjector, has this
 * graph fill it, and returns its injector, which holds the per-screen injectors declared in
 * MeetingModuleBinds.
 */
package cn.meldeno.sigap.module.meeting.di

import cn.meldeno.sigap.di.CoreComponent
import cn.meldeno.sigap.di.CoreComponentHolder
import cn.meldeno.sigap.di.DaggerModuleVendor
import cn.meldeno.sigap.di.IModuleAndroidInjector
import cn.meldeno.sigap.di.ModuleDispatchingInjector
import cn.meldeno.sigap.module.contact.di.UserComponent
import cn.meldeno.sigap.module.meeting.MeetingRepo
import cn.meldeno.sigap.module.contact.di.UserComponentHolder
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.DispatchingAndroidInjector

/** The meeting screens' graph: the meeting API and repository on top of the core and user graphs. */
@MeetingScope
@Component(
    dependencies = [CoreComponent::class, UserComponent::class],
    modules = [AndroidInjectionModule::class, MeetingModule::class]
)
interface MeetingComponent : IModuleAndroidInjector {
    fun meetingRepo(): MeetingRepo

    @Component.Builder
    interface Builder {
        fun coreComponent(core: CoreComponent): Builder
        fun userComponent(user: UserComponent): Builder
        fun build(): MeetingComponent
    }
}

object MeetingComponentHolder : DaggerModuleVendor {
    /**
     * Unset until setup(); reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var meetingComponent: MeetingComponent

    override fun setup() {
        meetingComponent = DaggerMeetingComponent.builder()
            .coreComponent(CoreComponentHolder.coreComponent())
            .userComponent(UserComponentHolder.userComponent)
            .build()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> =
        ModuleDispatchingInjector().apply { meetingComponent.inject(this) }.androidInjector()
}
