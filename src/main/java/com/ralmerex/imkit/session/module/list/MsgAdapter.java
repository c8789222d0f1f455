/*
 * Holds the chat message list for a RecyclerView and decides which messages carry a time label.
 * Items are matched by message id everywhere: the set of time-labelled ids, the per-message
 * progress map and the item key all use getMsgId. updateShowTimeItem walks a batch and flags
 * labels against an anchor message kept in lastShowTimeItem. deleteItem removes by id and can then
 * pass the label and anchor on to a neighbour. Each view-holder class from MsgViewHolderFactory
 * gets its own view type, and all of them share one item layout.
 */
package com.ralmerex.imkit.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.viewholder.MsgViewHolderBase;
import com.ralmerex.imkit.session.viewholder.MsgViewHolderFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<MessageData, BaseViewHolder> {

    /**
     * Ids of the messages whose time label is shown. setShowTime writes it and needShowTime reads
     * it, so a label follows the id rather than the list position.
     */
    private Set<String> timedItems = new HashSet<>();

    // 显示时间间隔内的第一条消息
    private MessageData lastShowTimeItem;

    private Container container;

    /**
     * Progress per message id. getProgress returns 0 for an id that has never been stored.
     */
    private Map<String, Float> progresses = new HashMap<>();

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    private ViewHolderEventListener eventListener;

    /**
     * Finds the message by id with a linear scan, so the passed object only needs the same id, not
     * the same instance. For example, with ids [a, b, c] and b passed in, the scan stops at index
     * 1 and that row is removed.
     */
    public void deleteItem(MessageData messageItem, boolean isRelocateTime) {
        if (messageItem != null) {
            int index = 0;
            for (MessageData item : getData()) {
                if (item.getMsgId().equals(messageItem.getMsgId())) {
                    break;
                }

                index++;
            }

            // If no id matched, the scan ran to the end and index equals the size, so nothing is
            // removed.
            if (index >= getDataSize()) {
                return;
            }
            remove(index);

            if (isRelocateTime) {
                // Runs after remove, so getDataSize and getItem already see the shorter list and
                // index now points at the item that followed the deleted one.
                relocateShowTimeItemAfterDelete(messageItem, index);
            }
        }
    }

    /**
     * 消息对应的进度
     */
    public float getProgress(MessageData item) {
        Float progress = progresses.get(item.getMsgId());
        if (progress == null) {
            return 0;
        } else {
            return progress;
        }
    }

    public void putProgress(MessageData item, float progress) {
        progresses.put(item.getMsgId(), progress);
    }

    /**
     * 时间显示相关
     */
    public boolean needShowTime(MessageData item) {
        return timedItems.contains(item.getMsgId());
    }

    public void updateShowTimeItem(List<MessageData> items, boolean fromStart, boolean update) {
        // fromStart drops the stored anchor so the first shown item is judged against nothing.
        // With update false, the flags are set but the stored anchor stays unchanged.
        MessageData lastShowTimeItem = fromStart ? null : this.lastShowTimeItem;
        for (MessageData item : items) {
            if (setShowTimeFlag(item, lastShowTimeItem)) {
                lastShowTimeItem = item;
            }
        }

        if (update) {
            this.lastShowTimeItem = lastShowTimeItem;
        }
    }

    /**
     * Returns true when the item gets a label and so becomes the anchor for the items after it.
     */
    private boolean setShowTimeFlag(MessageData item, MessageData lastShowTimeItem) {
        boolean update = false;
        // hideTimeAlways returns true for every item, so this branch clears the item's label and
        // returns false.
        if (hideTimeAlways(item)) {
            setShowTime(item, false);
        } else if (lastShowTimeItem == null) {
            setShowTime(item, true);
            update = true;
        } else {

            long t1 = lastShowTimeItem.getSenttamp();
            long t2 = item.getSenttamp();
            // Equal timestamps show the label and write the field anchor directly, even when the
            // caller passed update as false.
            if (t2 - t1 == 0) {
                setShowTime(item, true);
                this.lastShowTimeItem = item;
                update = true;
            } else {
                // 间隔小于设定值时不显示
                if (t2 - t1 < CzyimUIKit.getOptions().displayMsgTimeWithInterval) {
                    setShowTime(item, false);
                } else {
                    setShowTime(item, true);
                    update = true;
                }
            }
        }
        return update;
    }

    private boolean hideTimeAlways(MessageData item) {
        return true;
    }

    private void setShowTime(MessageData item, boolean show) {
        if (show) {
            timedItems.add(item.getMsgId());
        } else {
            timedItems.remove(item.getMsgId());
        }
    }

    private void relocateShowTimeItemAfterDelete(MessageData messageItem, int index) {
        if (!needShowTime(messageItem)) { // 删除的不是时间项
            return;
        }

        setShowTime(messageItem, false);

        if (getDataSize() > 0) {
            // If the deleted item was the last row, index now equals the size and the previous row
            // is used. With 3 items and index 2 deleted, the size is 2, so getItem(1) is used.
            MessageData nextItem = index == getDataSize() ? getItem(index - 1) : getItem(index);
            if (hideTimeAlways(nextItem)) {
                setShowTime(nextItem, false);

                // When the deleted item was the anchor, the list is scanned from the end for the
                // latest item that still has a label. If none is found, the anchor stays null.
                if (lastShowTimeItem != null && lastShowTimeItem.getMsgId().equals(messageItem.getMsgId())) {
                    lastShowTimeItem = null;
                    for (int i = getDataSize() - 1; i >= 0; i--) {
                        MessageData item = getItem(i);
                        if (needShowTime(item)) {
                            lastShowTimeItem = item;
                            break;
                        }
                    }
                }
            } else {
                setShowTime(nextItem, true);

                // The neighbour becomes the anchor only if there was none or the deleted item was
                // the anchor.
                if (lastShowTimeItem == null ||
                        (lastShowTimeItem != null && lastShowTimeItem.getMsgId().equals(messageItem.getMsgId()))) {
                    lastShowTimeItem = nextItem;
                }
            }
        } else {
            lastShowTimeItem = null;
        }
    }

    private Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();

    MsgAdapter(RecyclerView recyclerView, List<MessageData> data, Container container) {
        super(recyclerView, data);

        List<Class<? extends MsgViewHolderBase>> holders = MsgViewHolderFactory.getAllViewHolders();
        int index = 0;
        for (Class<? extends MsgViewHolderBase> holder : holders) {
            // Types start at 1, in the order returned by getAllViewHolders. Every type inflates
            // the same czyim_message_item layout.
            int type = ++index;
            addItemType(type, R.layout.czyim_message_item, holder);
            holder2ViewType.put(holder, type);
        }
        this.container = container;
    }

    @Override
    protected int getViewType(MessageData item) {
        // The class the factory returns for the item must be in getAllViewHolders. Otherwise the
        // lookup gives null, which cannot be unboxed to the int this method returns.
        return holder2ViewType.get(MsgViewHolderFactory.getViewHolderByType(item));
    }

    @Override
    protected String getItemKey(MessageData item) {
        return item.getMsgId();
    }

    public void setUuid(String uuid) {
        this.messageId = uuid;
    }

    public String getUuid() {
        return messageId;
    }

    public Container getContainer() {
        return container;
    }

    private String messageId;

    /**
     * ***************************** 事件响应 ********************************
     */

    public interface ViewHolderEventListener {
        void onFailedBtnClick(MessageData item);   // 重发按钮点击事件响应

        void onFaceClick(DepartUser user,MessageData item);   // 头像点击事件响应

        void onFaceLongClick(DepartUser user,MessageData item);   // 头像长按事件响应

        void onFooterClick(MessageData item);   // footer点击事件响应

        void onViewHolderClick(MessageData item);   // item点击事件响应

        boolean onViewHolderLongClick(View clickView, View viewHolderView, MessageData item);   // item长按事件响应
    }

}
