package cn.meldeno.sigap.module.conversation.mention

import dagger.Module

/**
 * The module of the @mention member pages (AllMemberFragment, SearchMemberFragment): they need no
 * bindings beyond IMComponent's.
 */
@Module
abstract class MentionedInject
