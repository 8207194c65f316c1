/*
 * Adds a delete action to the multi-select bar. It asks for confirmation first, then deletes each
 * selected message through the fragment-scoped MessageViewModel.
 */
package cn.meldeno.sigap.module.conversation.multimsg;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import cn.meldeno.sigap.module.conversation.message.model.UiMessage;
import cn.meldeno.sigap.module.igsim.R;
import cn.meldeno.sigap.module.viewmodel.MessageViewModel;

import java.util.List;

public class DeleteMultiMessageAction extends  MultiMessageAction {
    @Override
    public int getIconRes() {
        return R.mipmap.ic_delete;
    }

    @Override
    public void execute(List<UiMessage> msgs) {
        // This depends on bind having set fragment. A ViewModelProvider keyed on the fragment
        // returns the MessageViewModel already held in that fragment's store, not a new one on
        // each call.
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);
        // Messages are deleted one call at a time in selection order, and an empty list deletes
        // nothing.
        for(UiMessage m: msgs) {
            messageViewModel.deleteMessage(m.message);
        }
    }

    @Override
    public boolean requiresConfirm() {
        // This turns on the confirmation step that the base class leaves off by default.
        return true;
    }

    /** 返回确认文案 */
    @Override
    public String getConfirmText() {
        return "确认删除?";
    }

    @Override
    public String getTitle(Context context) {
        return "删除";
    }
}
