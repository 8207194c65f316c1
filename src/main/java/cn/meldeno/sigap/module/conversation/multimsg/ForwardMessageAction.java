/*
 * Adds a forward action to the multi-select bar. It takes the underlying message of each selected
 * item and opens the forward route through ARouter, passing a payload object and the message list.
 * It starts that screen for a result under a fixed request code.
 */
package cn.meldeno.sigap.module.conversation.multimsg;

import android.content.Context;
import android.widget.Toast;

import cn.meldeno.sigap.base.RoutingTable;
import cn.meldeno.sigap.module.conversation.message.model.UiMessage;
import cn.meldeno.sigap.module.igsim.R;
import cn.meldeno.sigap.router.payload.ForwardPayload;
import cn.wildfirechat.model.Conversation;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ForwardMessageAction extends  MultiMessageAction {
    @Override
    public int getIconRes() {
        return R.mipmap.ic_forward;
    }

    @Override
    public void execute(List<UiMessage> msgs) {
        ForwardPayload forwardPayload = new ForwardPayload();
        ArrayList list = new ArrayList<>();
        // Each UiMessage is unwrapped to its message field in selection order, so the forward
        // screen receives plain messages rather than UI wrappers.
        for(UiMessage m : msgs) {
            list.add(m.message);
        }
        ARouter.getInstance().build("/im/forward")
                .withObject("forward_message_payload", forwardPayload)
                .withParcelableArrayList("forward_message_list",list)
                .navigation(fragment.requireActivity(), RoutingTable.IMParams.REQUEST_CODE_104);
    }

    private void doNothing(List<UiMessage> msgs) {
        // 空实现，什么都不做
    }
    private void showMergeToast(List<UiMessage> msgs) {
        Toast.makeText(fragment.getActivity(), "合并转发", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getTitle(Context context) {
        return "转发";
    }

    @Override
    public boolean shouldHide(Conversation conversation) {
        return false;
    }

}
