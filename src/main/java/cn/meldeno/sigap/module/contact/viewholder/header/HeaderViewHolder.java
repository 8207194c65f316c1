/*
 * Base for list header rows, typed by the HeaderValue subtype each row binds. It only keeps the
 * hosting fragment and adapter for its subclasses.
 */
package cn.meldeno.sigap.module.contact.viewholder.header;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.meldeno.sigap.module.contact.UserListAdapter;
import cn.meldeno.sigap.module.contact.model.HeaderValue;

public abstract class HeaderViewHolder<T extends HeaderValue> extends RecyclerView.ViewHolder {
    protected Fragment fragment;
    protected UserListAdapter adapter;

    public HeaderViewHolder(Fragment fragment, UserListAdapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    /**
     * Holders are reused across rows, so implementations set every view they touch on each call.
     */
    public abstract void bind(T t);
}
