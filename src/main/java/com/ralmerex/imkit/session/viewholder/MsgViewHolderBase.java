/*
 * Base of the chat row view holders, built on the shared czyim_message_item layout. convert stores
 * the bound message, then inflate looks up the common views once per holder and asks the subclass
 * for its content views, and refresh sets time, avatar, name, send state, row direction and
 * listeners before the subclass binds its content. The holder keeps the message it last bound, so
 * listeners created once still act on the current message. Clicks and long presses go to the
 * adapter's event listener.
 */
package com.ralmerex.imkit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.ui.recyclerview.holder.BaseViewHolder;
import com.ralmerex.imkit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.module.list.MsgAdapter;

/**
 * Binds one message row of czyim_message_item: time, avatar, sender name, send state, and the
 * content area that each subclass fills. Received messages sit on the left, sent ones on the
 * right, middle items (system text) in the centre with no avatar.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, MessageData> {

    /**
     * Set on every convert call; subclasses read these in inflateContentView and bindContentView.
     */
    protected View view;
    protected Context context;
    protected MessageData message;

    protected TextView timeTextView;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected LinearLayout nameLayout;
    protected TextView nameTextView;
    protected LinearLayout contentLayout;
    protected ProgressBar progressBar;
    protected View alertButton;
    protected FrameLayout contentContainer;

    /**
     * Created once per holder; on each press it reads the message field, so it always acts on the
     * message bound at that moment.
     */
    protected View.OnLongClickListener longClickListener;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Layout put into the content area, or 0 when the subclass builds its content in code.
     */
    protected abstract int getContentResId();

    /**
     * Looks up the content views. Runs on every bind, after message is set.
     */
    protected abstract void inflateContentView();

    /**
     * Runs last on each bind, after the common views are set.
     */
    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    // 居中显示的消息（如系统提示）
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageData data, int position) {
        view = holder.itemView;
        context = view.getContext();
        message = data;
        // The views must be found before refresh writes to them, so this order must stay.
        inflate();
        refresh();
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) getAdapter();
    }

    public boolean isReceivedMessage() {
        // A message without data, or from any other user, counts as received and is shown on the
        // left.
        return message.getMesData() == null
                || !CzyimUIKit.getAccount().equals(message.getMesData().getFromUserId());
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            // Each view must already have layout params, since they are changed in place rather
            // than created.
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    /**
     * Chat bubble for content built in code: left bubble for received, right for sent.
     */
    protected void setBubble(View v) {
        v.setBackgroundResource(isReceivedMessage() ? CzyimUIKit.getOptions().messageLeftBackground
                : CzyimUIKit.getOptions().messageRightBackground);
    }

    private void inflate() {
        // contentContainer doubles as the first-bind flag: all common lookups, the content
        // inflation and the long-press listener happen once per holder.
        if (contentContainer == null) {
            timeTextView = (TextView) findViewById(R.id.tv_message_item_time);
            avatarLeft = (ImageView) findViewById(R.id.iv_avatar_left);
            avatarRight = (ImageView) findViewById(R.id.iv_avatar_right);
            nameTextView = (TextView) findViewById(R.id.tv_message_item_name);
            progressBar = (ProgressBar) findViewById(R.id.pb_message_sending);
            alertButton = findViewById(R.id.iv_message_failed);
            contentContainer = (FrameLayout) findViewById(R.id.fl_message_content);
            // 内容所在的横排，以及它外面放名字和内容的竖排
            contentLayout = (LinearLayout) contentContainer.getParent();
            nameLayout = (LinearLayout) contentLayout.getParent();
            if (getContentResId() != 0) {
                // Attaches the subclass layout into the content frame once, so rebinding never
                // adds it twice.
                LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
            }
            longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
                    // Returns false when the adapter has no listener, so the long press is not
                    // consumed.
                    return listener != null && listener.onViewHolderLongClick(contentContainer, view, message);
                }
            };
        }
        inflateContentView();
    }

    private void refresh() {
        setTime();
        setHeadImage();
        setNameText();
        setStatus();
        setContentLayout();
        setListeners();
        bindContentView();
    }

    private void setTime() {
        // The adapter decides per message whether the time label shows; the text is built from the
        // send time.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(message.getSenttamp(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private DepartUser querySender() {
        // No sender id means there is nobody to look up, and the callers fall back to defaults.
        if (message.getMesData() == null || message.getMesData().getFromUserId() == null) {
            return null;
        }
        return DepartUserUtils.getInstence().queryByUserCode(message.getMesData().getFromUserId());
    }

    private void setHeadImage() {
        // Both avatars are hidden first, because a reused row may have shown the other side last
        // time.
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
        if (isMiddleItem() || !isShowHeadImage()) {
            return;
        }
        ImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        show.setVisibility(View.VISIBLE);
        final DepartUser user = querySender();
        // A sender with gender 1 gets the female placeholder; everyone else, and an unknown
        // sender, gets the male one.
        GlideUtils.loadHeadImage(show, user != null && user.getGender() == 1 ? R.drawable.ic_avatar_female_f
                : R.drawable.ic_avatar_male_f, user == null ? null : user.getIcon());
        // Set again on each bind so the click passes the user looked up for the current message.
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
                if (listener != null) {
                    listener.onFaceClick(user, message);
                }
            }
        });
        show.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
                if (listener != null) {
                    listener.onFaceLongClick(user, message);
                    return true;
                }
                return false;
            }
        });
    }

    // 群聊中别人发的消息显示发送人名字
    private void setNameText() {
        // The name shows only for received, non-middle messages in a group chat; it falls back to
        // the sender id when no user record is found.
        if (!isMiddleItem() && isReceivedMessage() && getMsgAdapter().getContainer().sessionType == SessionType.Group) {
            DepartUser user = querySender();
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(user != null ? user.getUserName()
                    : message.getMesData() != null ? message.getMesData().getFromUserId() : null);
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void setStatus() {
        MsgStatus status = message.getMsgstatus();
        // The spinner shows only while sending, and never for middle items.
        progressBar.setVisibility(!isMiddleItem() && status == MsgStatus.sending ? View.VISIBLE : View.GONE);
        // The failed mark shows only for the user's own failed messages, never for received or
        // middle items.
        alertButton.setVisibility(!isMiddleItem() && !isReceivedMessage() && status == MsgStatus.fail
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Received content comes first in the row so the state views sit to its right; sent content
     * comes last so they sit to its left.
     */
    private void setContentLayout() {
        // Middle items only change the column gravity; the content frame stays where the last bind
        // left it.
        if (isMiddleItem()) {
            nameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (isReceivedMessage()) {
            nameLayout.setGravity(Gravity.START);
            // Moves the frame only when it is not already first, so a row that keeps its side is
            // not rearranged.
            if (contentLayout.getChildAt(0) != contentContainer) {
                contentLayout.removeView(contentContainer);
                contentLayout.addView(contentContainer, 0);
            }
        } else {
            nameLayout.setGravity(Gravity.END);
            // Same check for sent messages: moved only when it is not already the last child.
            if (contentLayout.getChildAt(contentLayout.getChildCount() - 1) != contentContainer) {
                contentLayout.removeView(contentContainer);
                contentLayout.addView(contentContainer);
            }
        }
    }

    private void setListeners() {
        // Click listeners are set again on every bind; each reads the message field when tapped.
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
                if (listener != null) {
                    listener.onFailedBtnClick(message);
                }
            }
        });
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
    }
}
