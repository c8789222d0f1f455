/*
 * Shows a list of file messages in a RecyclerView, mixed with date header rows that show a year
 * and month. Each FileItem's isDate flag picks the row type in getItemViewType, and that type
 * decides both the layout inflated and how the row is bound. A file row parses its message content
 * into a TransFileMessage to get the file name, icon and formatted size. It finds the avatar and
 * name through a user lookup, or a conversation lookup when no user matches. Tapping it opens
 * FileDownloadActivity unless the file is marked online.
 */
package com.ralmerex.imkit.session.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.session.activity.FileDownloadActivity;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;
import com.ralmerex.imkit.session.viewholder.media.DateViewHolder;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_DATE = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Kept by reference as passed in. A null list makes getItemCount report zero.
     */
    private List<FileItem> fielItems;
    private Context context;


    public FileAdapter(Context context, List<FileItem> fielItems) {
        this.context = context;
        this.fielItems = fielItems;
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // viewType comes from getItemViewType, and any value other than the date type gets the
        // file layout.
        if (viewType == ITEM_VIEW_TYPE_DATE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_date, parent, false);
            holder = new DateViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_normal, parent, false);
            holder = new FileViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row type is worked out again from the position, so the casts below depend on
        // onCreateViewHolder having built the matching holder for that same type.
        if (getItemViewType(position) == ITEM_VIEW_TYPE_DATE) {
            ((DateViewHolder) holder).dateText.setText(TimeUtil.getDateTimeString(fielItems.get(position).getTime(), "yyyy年MM月"));
        } else {
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;
            final MessageData msg = fielItems.get(position).getMessage();
            fileViewHolder.time.setText(TimeUtil.getTimeShowString(msg.getSenttamp(), false));
            // The target id is tried as a user first; when no user matches, the row is treated as
            // a group, showing the group icon and the conversation name, or "群聊" if no
            // conversation is found either.
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(msg.getTargetId());
            if (user == null) {
                GlideUtils.loadHeadImage(fileViewHolder.headImage, R.drawable.group_ico, null);
                ConversationData data = ConversationUtils.getInstence().queryByTid(msg.getTargetId());
                fileViewHolder.userName.setText(data == null ? "群聊" : data.getName());
            } else {
                // A gender of 1 selects the female placeholder and any other value the male one,
                // while the user's icon is passed as the image to load.
                GlideUtils.loadHeadImage(fileViewHolder.headImage, user.getGender() != 1 ? R.drawable.ic_avatar_male_f : R.drawable.ic_avatar_female_f, user.getIcon());
                fileViewHolder.userName.setText(user.getUserName());
            }
            // The content is parsed on every bind, and the parsed object drives the icon, the name
            // and the size text.
            final TransFileMessage mFileMessage = MessageResolver.getFileMsg(msg.getMesData().getContent());
            int iconResId = FileIcons.smallIcon(mFileMessage.getFileFullName());
            fileViewHolder.fielImage.setImageResource(iconResId);
            fileViewHolder.fileName.setText(mFileMessage.getFileFullName());
            String fileSize = FileUtil.formatFileSize(mFileMessage.getFileLength());
            fileViewHolder.fileStatus.setText("" + fileSize);

            // A new listener is set on every bind, so a recycled holder never keeps the previous
            // row's message; it captures this row's final msg and mFileMessage.
            fileViewHolder.ll_file_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Files flagged online have not been sent by the server yet, so a toast asks
                    // the user to wait instead of opening the download screen.
                    if (!mFileMessage.isOnline()) {
                        FileDownloadActivity.start(context, msg, false);
                    } else {
                        ToastHelper.showToastDeafutl("在线文件,服务端还未正式发送过来请等待...");
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return fielItems == null ? 0 : fielItems.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById.
     */
    private class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public ImageView fielImage;
        public TextView userName;
        public TextView fileName;
        public TextView fileStatus;
        public TextView time;
        public ViewGroup ll_file_click;

        public FileViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            fielImage = itemView.findViewById(R.id.iv_file_ico);
            userName = itemView.findViewById(R.id.tv_name);
            fileName = itemView.findViewById(R.id.tv_file_name_label);
            fileStatus = itemView.findViewById(R.id.tv_file_status_label);
            time = itemView.findViewById(R.id.tv_time);
            ll_file_click = itemView.findViewById(R.id.ll_file_click);
        }
    }

    /**
     * Lets outside code tell header rows from file rows by position, using the same isDate rule as
     * the adapter.
     */
    public boolean isDateType(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_DATE;
    }

    @Override
    public int getItemViewType(int position) {
        return fielItems.get(position).isDate ? ITEM_VIEW_TYPE_DATE : ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * One list entry. For date rows only time is read, and for file rows only message.
     */
    public static class FileItem {
        private boolean isDate;
        private MessageData message;
        private long time;


        /**
         * time is not set here and stays 0 until setTime is called, which matters for date rows.
         */
        public FileItem(MessageData message, boolean isDate) {
            this.isDate = isDate;
            this.message = message;
        }

        public boolean isDate() {
            return isDate;
        }

        public void setDate(boolean date) {
            isDate = date;
        }

        public MessageData getMessage() {
            return message;
        }

        public void setMessage(MessageData message) {
            this.message = message;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

    }

}
