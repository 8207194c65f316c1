/*
 * Fragment subclass that adds no views or behavior of its own.
 */
package cn.meldeno.sigap.module.conversation;

import androidx.fragment.app.Fragment;

public class ChatRoomConversationInfoFragment extends Fragment {
}
