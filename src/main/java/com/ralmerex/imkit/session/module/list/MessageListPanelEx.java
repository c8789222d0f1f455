/*
 * Keeps the message list of one chat screen and routes its item events. Incoming, sent and
 * status-changed messages are merged into the shared items list, which MsgAdapter draws; after
 * each merge the adapter recomputes its time labels and the list is redrawn. A stored LastMsg
 * marks where reading stopped: once that item scrolls into view, or the prompt is hidden, the
 * field is cleared and the container's proxy is told. Taps on a failed mark resend the message,
 * and long presses open a copy/recall menu; both are blocked when recordOnly is set.
 */
package com.ralmerex.imkit.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.dialog.CustomAlertDialog;
import com.ralmerex.imkit.common.util.sys.ClipboardUtil;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.OriginalData;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.actions.PickImageAction;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.viewholder.MsgViewHolderText;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message list of a chat screen (RecyclerView rv_message_list in the root view). Items are kept
 * in send-time order; an item whose id is already listed replaces the old one.
 */
public class MessageListPanelEx {

    /**
     * Supplies the activity, the session type, the target id and the proxy that receives list
     * events.
     */
    private final Container container;
    private final View rootView;
    // 只看记录（预览），不能重发、撤回
    private final boolean recordOnly;

    /**
     * The list, its layout manager, the items and the adapter are created once in init and kept
     * for the panel's life; items is the same list object the adapter draws from.
     */
    private RecyclerView messageListView;
    private LinearLayoutManager layoutManager;
    private List<MessageData> items;
    private MsgAdapter adapter;

    // 上次读到的消息，滚动到它时通知界面
    private LastMsg lastMsg;

    /**
     * Builds all views right away, so rootView must already contain rv_message_list.
     */
    public MessageListPanelEx(Container container, View rootView, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.recordOnly = recordOnly;
        init();
    }

    private void init() {
        messageListView = rootView.findViewById(R.id.rv_message_list);
        layoutManager = new LinearLayoutManager(container.activity);
        messageListView.setLayoutManager(layoutManager);
        items = new ArrayList<>();
        adapter = new MsgAdapter(messageListView, items, container);
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
        // Collapses the input panel when a touch starts on the list; returning false lets the
        // RecyclerView still receive the touch and scroll.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    container.proxy.shouldCollapseInputPanel();
                }
                return false;
            }
        });
        // Each scroll step checks whether the remembered last-read message has come into view.
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLastMsgShown();
            }
        });
    }

    public void setLastMsg(LastMsg lastMsg) {
        this.lastMsg = lastMsg;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empties the shared list in place, so the adapter sees the change without getting a new list.
     */
    public void clearData() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    // 隐藏新消息提示
    public void hindeMsgPrompt() {
        // Does nothing when no last-read message is stored, so the proxy hears about it at most
        // once per stored value.
        if (lastMsg != null) {
            lastMsg = null;
            container.proxy.scroolLastMsg();
        }
    }

    public void onIncomingMessage(List<MessageData> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Read before merging, because the merge changes the item count that the check compares
        // against.
        boolean atBottom = isLastItemVisible();
        merge(messages);
        // Recomputes which items show a time label before the full redraw.
        adapter.updateShowTimeItem(items, true, true);
        adapter.notifyDataSetChanged();
        // Follows new messages only when the user was already near the bottom; if they had
        // scrolled up to read older items, the position is kept.
        if (atBottom) {
            scrollToBottom();
        }
    }

    public void onMsgSend(MessageData message) {
        merge(Collections.singletonList(message));
        adapter.updateShowTimeItem(items, true, true);
        adapter.notifyDataSetChanged();
        // A sent message always scrolls to the bottom, whatever the user was viewing.
        scrollToBottom();
    }

    public void onMessageStatusChange(MessageData message) {
        if (message == null) {
            return;
        }
        // Finds the item by message id; -1 means it is not listed.
        int index = adapter.getItemIndex(message.getMsgId());
        if (index >= 0) {
            // Swaps in the new object at the same position and redraws only that row.
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else if (container.getTargetId().equals(message.getTargetId())) {
            // a message of this chat first shown once its file is in (a downloaded voice)
            onIncomingMessage(Collections.singletonList(message));
        }
    }

    // 撤回：从列表中去掉原消息，撤回提示随后作为新消息到来
    public void recallMessage(String msgId) {
        // An id not in the list is ignored.
        int index = adapter.getItemIndex(msgId);
        if (index >= 0) {
            adapter.deleteItem(items.get(index), true);
        }
    }

    public void scrollToBottom() {
        // Guards the empty list, where position count - 1 would be -1.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void scroolToLastMsg() {
        // Jumps once, then forgets the stored message, so a later call does nothing until
        // setLastMsg runs again.
        if (lastMsg != null) {
            scroolToMsgByid(lastMsg.getMsgId());
            lastMsg = null;
        }
    }

    public void scroolToMsgByid(String msgId) {
        int index = adapter.getItemIndex(msgId);
        if (index >= 0) {
            // An offset of 0 puts the item at the top edge of the list.
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    /**
     * Adds the messages to the list: one with an id already listed replaces the old item, then the
     * list is put in send-time order (a stable sort, so equal times keep their order).
     */
    private void merge(List<MessageData> messages) {
        // The LinkedHashMap keeps first-insertion order, so a replaced item keeps its old place
        // until the sort; a message with a new id is appended after the existing ones.
        Map<Object, MessageData> byId = new LinkedHashMap<>();
        for (MessageData item : items) {
            byId.put(keyOf(item), item);
        }
        for (MessageData message : messages) {
            byId.put(keyOf(message), message);
        }
        items.clear();
        items.addAll(byId.values());
        // Orders by getSenttamp ascending; for example, stamps 300, 100, 200 end as 100, 200, 300,
        // oldest at the top.
        Collections.sort(items, new Comparator<MessageData>() {
            @Override
            public int compare(MessageData a, MessageData b) {
                return Long.compare(a.getSenttamp(), b.getSenttamp());
            }
        });
    }

    private static Object keyOf(MessageData message) {
        // A message without an id is keyed by the object itself, so it is never matched by id
        // against another item.
        return message.getMsgId() != null ? message.getMsgId() : message;
    }

    private boolean isLastItemVisible() {
        int count = adapter.getItemCount();
        // True when the list is empty, when nothing is laid out yet (NO_POSITION), or when the
        // last or second-to-last item is visible; with 10 items, a last visible position of 8 or 9
        // counts as at the bottom.
        return count == 0 || layoutManager.findLastVisibleItemPosition() >= count - 2
                || layoutManager.findLastVisibleItemPosition() == RecyclerView.NO_POSITION;
    }

    private void checkLastMsgShown() {
        if (lastMsg == null) {
            return;
        }
        // Nothing happens when the message is not in the list (index -1) or no item is laid out.
        int index = adapter.getItemIndex(lastMsg.getMsgId());
        int first = layoutManager.findFirstVisibleItemPosition();
        // first <= index means the top of the screen has reached the remembered item or passed
        // above it, so the item has been shown.
        if (index >= 0 && first != RecyclerView.NO_POSITION && first <= index) {
            lastMsg = null;
            container.proxy.scroolLastMsg();
        }
    }

    private boolean isGroup() {
        return container.sessionType == SessionType.Group;
    }

    // 重发失败的消息：去掉失败的那条，以新的消息 id 再发一次；带原文件的消息重新上传文件
    private void resendMessage(MessageData item) {
        // The failed copy is removed from both the list and the database before anything is sent
        // again, so only the new attempt remains.
        adapter.deleteItem(item, true);
        MessageDataUtils.getInstence().deleteById(item.getMsgId());
        OriginalData original = item.getOriginalData();
        if (original == null || original.getOrigFile() == null) {
            // Without an original file, the message is rebuilt from the failed item and sent
            // through the event manager.
            CzyEventManager.sendMsg(MessageBuilder.creatResendMessage(item));
        } else if (item.getType() == MessageType.MESSAGE_PIC) {
            // 与首次发送同一路径：以新 id 存两份缓存图再上传，气泡才显示得出
            PickImageAction.sendImage(original.getTargetId(), original.getSessionType(),
                    new File(original.getOrigFile()), new File(original.getThumFile()));
        } else {
            // Any other message with a file starts a new upload under a fresh guid, using the
            // target and session type stored with the original.
            MessageBuilder.sendFileMsgBegin(CommonUtil.guid(), original.getTargetId(), original.getSessionType(),
                    new File(original.getOrigFile()), 0);
        }
    }

    private void showLongClickMenu(final MessageData item) {
        CustomAlertDialog dialog = new CustomAlertDialog(container.activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Counts the menu entries added, so the dialog is shown only when at least one applies.
        int count = 0;
        // Copy is offered only for text messages, and only when the kit's option allows copying.
        if (item.getType() == MessageType.MESSAGE_TEXT && CzyimUIKit.isMobileTextCopy()) {
            dialog.addItem("复制", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    ClipboardUtil.clipboardCopyText(container.activity, MsgViewHolderText.getDisplayText(item));
                }
            });
            count++;
        }
        // Recall is never offered in record-only mode, whatever canRecall says.
        if (!recordOnly && canRecall(item)) {
            dialog.addItem("撤回", new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    CzyEventManager.sendMsg(MessageBuilder.creatRecallMessage(CzyimUIKit.getAccount(),
                            container.getTargetId(), isGroup(), item));
                }
            });
            count++;
        }
        if (count > 0) {
            dialog.show();
        }
    }

    // 只能撤回自己发送成功的普通消息
    private boolean canRecall(MessageData item) {
        // All of these must hold: the message has data, was sent by the current account, reached
        // success state, and is neither a SYSTEM nor a MSG_NOTICE message.
        return item.getMesData() != null
                && CzyimUIKit.getAccount().equals(item.getMesData().getFromUserId())
                && item.getMsgstatus() == MsgStatus.success
                && item.getType() != MessageType.SYSTEM
                && item.getType() != MessageType.MSG_NOTICE;
    }

    /**
     * Receives the row events from the adapter's view holders; face, footer and click events go
     * straight to the proxy.
     */
    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public void onFailedBtnClick(MessageData item) {
            // In record-only mode, a tap on the failed mark does nothing.
            if (!recordOnly) {
                resendMessage(item);
            }
        }

        @Override
        public void onFaceClick(DepartUser user, MessageData item) {
            container.proxy.onFaceClick(user, item);
        }

        @Override
        public void onFaceLongClick(DepartUser user, MessageData item) {
            container.proxy.onFaceLongClick(user, item);
        }

        @Override
        public void onFooterClick(MessageData item) {
            container.proxy.onItemFooterClick(item);
        }

        @Override
        public void onViewHolderClick(MessageData item) {
            container.proxy.onViewHolderClick(item);
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, MessageData item) {
            showLongClickMenu(item);
            // Returning true consumes the long press, even when no menu entry applies and no
            // dialog is shown.
            return true;
        }
    }
}
