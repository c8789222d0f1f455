/*
 * Generic ListView adapter that maps each chat row to a ChatType and inflates that type's layout
 * from the mLayouts map. getView asks the subclass for the type through getItemType, fetches or
 * reuses a SuperViewHolder with the matching layout resource, and then calls onBind with the
 * holder, the type and the item.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ch.spim.adapter.model.ChatType;
import com.ch.spim.adapter.model.ChatTypeLayout;

import java.util.List;
import java.util.Map;

@Deprecated
public abstract class ChatBaseAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;
    protected final Map<ChatType, ChatTypeLayout> mLayouts;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public ChatBaseAdapter(Context context, List<T> mDatas, Map<ChatType, ChatTypeLayout> layouts) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        mLayouts = layouts;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType value to be below this count, so mLayouts must hold
        // more entries than the highest ChatType ordinal returned.
        return mLayouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ChatType ordinals serve as view type ids, so reordering the enum changes them.
        return getItemType(position).ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder viewHolder = null;
        int type = getItemViewType(position);
        ChatType chatType = null;
        // Turns the ordinal back into its ChatType and uses that type's layout, so mLayouts needs
        // an entry for every type that is returned.
        if (type == ChatType.SYSTEM.ordinal()) {
            chatType = ChatType.SYSTEM;
            viewHolder = SuperViewHolder.get(mContext, convertView, parent
                    , mLayouts.get(ChatType.SYSTEM).getResource(), position);
        } else if (type == ChatType.MESSAGE_SEND.ordinal()) {
            chatType = ChatType.MESSAGE_SEND;
            viewHolder = SuperViewHolder.get(mContext, convertView, parent
                    , mLayouts.get(ChatType.MESSAGE_SEND).getResource()
                    , position);
        } else if (type == ChatType.MESSAGE_RECEIVE.ordinal()) {
            chatType = ChatType.MESSAGE_RECEIVE;
            viewHolder = SuperViewHolder.get(mContext, convertView, parent
                    , mLayouts.get(ChatType.MESSAGE_RECEIVE).getResource()
                    , position);
        }
        onBind(viewHolder, chatType, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract ChatType getItemType(int position);

    public abstract void onBind(SuperViewHolder helper, ChatType itemType, T item);
}
