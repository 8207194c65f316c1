/*
 * Footer row that shows how many contacts the list holds. bind ignores its ContactCountFooterValue
 * argument and reads the count from the adapter instead, so the text reflects the adapter's state
 * when the row is bound.
 */
package cn.meldeno.sigap.module.contact.viewholder.footer;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.meldeno.sigap.module.contact.UserListAdapter;
import cn.meldeno.sigap.module.contact.model.ContactCountFooterValue;
import cn.meldeno.sigap.module.igsim.R;

public class ContactCountViewHolder extends FooterViewHolder<ContactCountFooterValue> {
    private UserListAdapter countAdapter;
    TextView countTextView;

    public ContactCountViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        countAdapter = adapter;
        countTextView = (TextView) itemView.findViewById(R.id.countTextView);
    }

    @Override
    public void bind(ContactCountFooterValue contactCountFooterValue) {
        // A count of zero gets a fixed message. Any other count is put in front of a suffix, so 12
        // shows "12位联系人".
        int count = countAdapter.getContactCount();
        if (count == 0) {
            countTextView.setText("没有联系人");
        } else {
            countTextView.setText(count + "位联系人");
        }
    }
}
