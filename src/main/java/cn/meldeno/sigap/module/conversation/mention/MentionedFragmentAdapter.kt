package cn.meldeno.sigap.module.conversation.mention

import androidx.fragment.app.Fragment
import cn.meldeno.sigap.ui.util.FragmentNavigatorAdapter

/** The member pages of the group [targetId]: all members, then those the search finds. */
class MentionedFragmentAdapter(private val count: Int, private val targetId: String) : FragmentNavigatorAdapter {
    override fun onCreateFragment(position: Int): Fragment =
        if (position == GroupMentionedActivity.PAGE_SEARCH) SearchMemberFragment.newInstance(targetId)
        else AllMemberFragment.newInstance(targetId)

    override fun getTag(position: Int): String = "mention_page_${position % count}"
}
