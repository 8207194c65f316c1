/*
 * Base for list footer rows, typed by the FooterValue subtype each row binds. The constructor
 * keeps the fragment and adapter and fetches the fragment-scoped ContactViewModel once, so
 * subclasses can use it in bind without their own lookup.
 */
package cn.meldeno.sigap.module.contact.viewholder.footer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import cn.meldeno.sigap.module.contact.ContactViewModel;
import cn.meldeno.sigap.module.contact.UserListAdapter;
import cn.meldeno.sigap.module.contact.model.FooterValue;

public abstract class FooterViewHolder<T extends FooterValue> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected UserListAdapter adapter;
    protected ContactViewModel contactViewModel;

    public FooterViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        contactViewModel = ViewModelProviders.of(fragment).get(ContactViewModel.class);
    }

    /**
     * The type parameter fixes which kind of footer value a holder accepts.
     */
    public abstract void bind(T t);
}
