/*
 * Registers dagger.android injectors for the IM screens: every @ContributesAndroidInjector method
 * makes Dagger generate a subcomponent for the returned Activity or Fragment, installed into
 * IMComponent through IMModule. Those subcomponent factories fill the map behind the
 * DispatchingAndroidInjector built from IMComponent. Modules named in an annotation exist only
 * inside that screen's subcomponent, while bindings from IMModule and the dependency components
 * are visible to every one of them.
 */
package cn.meldeno.sigap.module.di

import cn.meldeno.sigap.module.conversation.ConversationInfoActivity
import cn.meldeno.sigap.module.conversation.forward.ForwardActivity
import cn.meldeno.sigap.module.conversation.mention.AllMemberFragment
import cn.meldeno.sigap.module.conversation.mention.GroupMentionedActivity
import cn.meldeno.sigap.module.conversation.mention.MentionedInject
import cn.meldeno.sigap.module.conversation.mention.SearchMemberFragment
import cn.meldeno.sigap.module.conversation.search.IMSearchActivity
import cn.meldeno.sigap.module.conversation.search.IMSearchFragment
import cn.meldeno.sigap.module.conversation.search.SearchModuleBinds
import cn.meldeno.sigap.module.conversationlist.HomeConversationListFragment
import cn.meldeno.sigap.module.group.GroupConversationInfoFragment
import cn.meldeno.sigap.module.group.GroupCreateActivity
import cn.meldeno.sigap.module.group.GroupMembersActivity
import cn.meldeno.sigap.module.group.GroupModuleBinds
import cn.meldeno.sigap.module.group.SetGroupNameActivity
import cn.meldeno.sigap.module.group.SetGroupNoticeActivity
// import cn.meldeno.sigap.module.group.mine.MyGroupsActivity
import cn.meldeno.sigap.module.group.readstatus.GroupMsgReadStatusActivity
import cn.meldeno.sigap.module.group.readstatus.GroupMsgReadStatusFragment
import cn.meldeno.sigap.module.preview.IMFilePreviewActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * @desc IM 模块注入
 */
@Module
abstract class IMModuleBinds {

    /**
     *  转发消息Activity注入
     */
    @ContributesAndroidInjector
    internal abstract fun contributeForwardActivityInjector(): ForwardActivity

    /**
     *  创建群聊Activity注入
     */
    @ContributesAndroidInjector(
        modules = [GroupModuleBinds::class]
    )
    /**
     * GroupModuleBinds is installed here, so the group creation screen gets its group bindings
     * only within its own subcomponent.
     */
    internal abstract fun contributeGroupCreateActivityInjector(): GroupCreateActivity

    /**
     * 群聊会话信息Fragment注入
     */
    @ContributesAndroidInjector(
        modules = [GroupModuleBinds::class]
    )
    /**
     * Each subcomponent that installs GroupModuleBinds gets its own bindings from it, so nothing
     * it provides here is shared with the other group screens.
     */
    internal abstract fun contributeGroupConversationInfoFragmentInjector(): GroupConversationInfoFragment

    /**
     * 单聊会话信息Activity注入
     */
    @ContributesAndroidInjector
    internal abstract fun contributeConversationInfoActivityInjector(): ConversationInfoActivity

    /**
     *  群聊成员Activity注入
     */
    @ContributesAndroidInjector(
        modules = [GroupModuleBinds::class]
    )
    /**
     * Same GroupModuleBinds arrangement as the other group screens.
     */
    internal abstract fun contributeGroupMembersActivityInjector(): GroupMembersActivity

    /**
     * 选择群成员页面注入
     */
    @ContributesAndroidInjector
    internal abstract fun contributeGroupMentionedActivityInjector(): GroupMentionedActivity

    /**
     * 群聊@成员注入
     */
    @ContributesAndroidInjector(modules = [MentionedInject::class])
    internal abstract fun contributeAllMemberFragmentInjector(): AllMemberFragment

    /**
     * 群聊消息已读未读Activity注入
     */
    @ContributesAndroidInjector
    internal abstract fun contributeGroupMsgReadStatusActivityInjector(): GroupMsgReadStatusActivity

    /**
     * 群聊消息已读未读Fragment注入
     */
    @ContributesAndroidInjector(modules = [GroupModuleBinds::class])
    internal abstract fun contributeGroupMsgReadStatusFragmentInjector(): GroupMsgReadStatusFragment

    /**
     * 群聊名称设置注入
     */
    @ContributesAndroidInjector(modules = [GroupModuleBinds::class])
    internal abstract fun contributeSetGroupNameActivityInjector(): SetGroupNameActivity

    /**
     * 群聊公告设置注入
     */
    @ContributesAndroidInjector(modules = [GroupModuleBinds::class])
    internal abstract fun contributeSetGroupNoticeActivityInjector(): SetGroupNoticeActivity

    /**
     * Installs no extra module, so the list fragment can use only IMModule and
     * dependency-component bindings.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeHomeConversationListFragmentInjector(): HomeConversationListFragment

    /**
     * Likewise limited to the bindings inherited from IMComponent.
     */
    @ContributesAndroidInjector
    internal abstract fun contributeIMFilePreviewActivityInjector(): IMFilePreviewActivity

    /**
     * 我的群聊
     */
//     @ContributesAndroidInjector(
//         modules = [GroupModuleBinds::class]
//     )
//     internal abstract fun contributeMyGroupsActivityInjector(): MyGroupsActivity

    /**
     * IM 聊天记录搜索注入
     */
    @ContributesAndroidInjector
    internal abstract fun contributeIMSearchActivityInjector(): IMSearchActivity

    /**
     * SearchModuleBinds is installed for the fragment and not for IMSearchActivity, so bindings it
     * declares are not available to the activity.
     */
    @ContributesAndroidInjector(
        modules = [SearchModuleBinds::class]
    )
    internal abstract fun contributeIMSearchFragmentInjector(): IMSearchFragment


    /**
     * 群成员搜索
     */
    @ContributesAndroidInjector(
        modules = [MentionedInject::class]
    )
    /**
     * Shares MentionedInject with AllMemberFragment, but each fragment's subcomponent gets
     * separate bindings from it.
     */
    internal abstract fun contributeSearchMemberFragmentInjector(): SearchMemberFragment



}
