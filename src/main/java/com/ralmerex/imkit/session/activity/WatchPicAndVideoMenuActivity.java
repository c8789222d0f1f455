/*
 * Shows a conversation's pictures and videos as a grid of thumbnails, grouped under month headers.
 * onCreate merges the picture messages with the file messages that are videos, sorts them by send
 * time, and flattens them into one list. In that list each null marks a header, and headerTimes
 * holds one timestamp per null. The adapter and the span lookup both read this list. A tap shows a
 * picture or plays a video through the helpers below.
 */
package com.ralmerex.imkit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.common.util.sys.TimeUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.session.viewholder.MsgViewHolderPicture;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;
import com.ralmerex.imkit.session.viewholder.media.DateViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话图片和视频：the pictures and videos of one conversation in a grid, oldest first, with a
 * header at each new month. A picture opens full screen; a video plays from the cache folder, or
 * goes to the download screen when it is not there yet.
 */
public class WatchPicAndVideoMenuActivity extends BaseActivity {

    /**
     * This intent key carries the conversation's target id from startActivity to onCreate.
     */
    private static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";

    /**
     * These are the two RecyclerView view types: a month header and a media cell.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_MEDIA = 1;

    /**
     * There are four cells per row. A header takes all four spans, so it sits on a row of its own.
     */
    private static final int SPAN_COUNT = 4;

    // null 表示月份标题
    private final List<MessageData> items = new ArrayList<>();
    /**
     * The nth null in items belongs to headerTimes.get(n). The two lists are filled together in
     * onCreate and must stay in step.
     */
    private final List<Long> headerTimes = new ArrayList<>();

    public static void startActivity(Context context, String targetId) {
        Intent intent = new Intent(context, WatchPicAndVideoMenuActivity.class);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_watch_pic_video_menu, R.color.color_main);
        String targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);

        // Pictures come first, then only those file messages whose file name is a video. The sort
        // below sets the final order.
        List<MessageData> media = new ArrayList<>(MessageDataUtils.getInstence().queryPicMsgsorderAsc(targetId));
        for (MessageData file : MessageDataUtils.getInstence().queryFileMsgs(targetId)) {
            if (isVideo(file)) {
                media.add(file);
            }
        }
        // The merged list is sorted by send time, oldest first, so pictures and videos from the
        // same month end up together.
        Collections.sort(media, new Comparator<MessageData>() {
            @Override
            public int compare(MessageData a, MessageData b) {
                return Long.compare(a.getSenttamp(), b.getSenttamp());
            }
        });
        // A header is added whenever the year and month change. For example, times in March, March
        // and April give header, item, item, header, item. The header keeps the first item's time,
        // so it shows that item's month.
        String month = "";
        for (MessageData m : media) {
            String msgMonth = TimeUtil.getDateTimeString(m.getSenttamp(), "yyyyMM");
            if (!TextUtils.equals(month, msgMonth)) {
                month = msgMonth;
                items.add(null);
                headerTimes.add(m.getSenttamp());
            }
            items.add(m);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header row spans all four columns; each media cell spans one.
                return items.get(position) == null ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new MediaAdapter());
    }

    private static boolean isVideo(MessageData message) {
        // Every file message is parsed here. Anything not of the file type is never a video.
        return message.getType() == MessageType.MESSAGE_FILE
                && FileIcons.isVideo(MessageResolver.getFileMsg(message.getMesData().getContent()).getFileFullName());
    }

    // 视频下载后的缓存位置，与 FileDownloadActivity 一致
    private static File videoFile(MessageData message) {
        TransFileMessage file = MessageResolver.getFileMsg(message.getMesData().getContent());
        // The path is the cache folder followed by the file id and then the full file name, with
        // no separator added between them.
        return new File(Constant.AUDIO_CACHE_PATH + file.getFileId() + file.getFileFullName());
    }

    private void onMediaClick(MessageData message) {
        if (isVideo(message)) {
            File file = videoFile(message);
            // If the video is already on disk, it plays at once. Otherwise the download screen
            // opens.
            if (file.isFile()) {
                Intent intent = new Intent(this, WatchVideoActivity.class);
                // This key must equal WatchVideoActivity.EXTRA_PATH.
                intent.putExtra("path", file.getPath());
                startActivity(intent);
            } else {
                FileDownloadActivity.start(this, message, true);
            }
        } else {
            MsgViewHolderPicture.PicturePaths paths = MsgViewHolderPicture.PicturePaths.of(message);
            // The large picture is used when its file exists; otherwise the thumbnail is used.
            // When both are null, nothing opens.
            String path = paths.large != null && new File(paths.large).exists() ? paths.large : paths.thumb;
            if (path != null) {
                MsgViewHolderPicture.showPicture(this, path);
            }
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Counts the nulls up to and including this position, minus one, which gives the header's
         * slot in headerTimes. For example, with items [null, a, b, null, c], position 3 gives 1.
         * This is a linear scan on each header bind.
         */
        private int headerIndex(int position) {
            int index = -1;
            for (int i = 0; i <= position; i++) {
                if (items.get(i) == null) {
                    index++;
                }
            }
            return index;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) == null ? TYPE_DATE : TYPE_MEDIA;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_DATE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_date, parent, false);
                return new DateViewHolder(view);
            }
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is a square a quarter of the screen's short side, set on the item itself
            // since no layout file is used.
            int size = ScreenUtil.screenWidth / SPAN_COUNT;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            int pad = ScreenUtil.dip2px(1);
            imageView.setPadding(pad, pad, pad, pad);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MessageData message = items.get(position);
            if (message == null) {
                ((DateViewHolder) holder).dateText.setText(TimeUtil.getDateTimeString(
                        headerTimes.get(headerIndex(position)), "yyyy年MM月"));
                return;
            }
            ImageView imageView = (ImageView) holder.itemView;
            if (isVideo(message)) {
                // Cells are recycled. Clearing Glide first stops an earlier picture load from
                // landing on this video cell.
                Glide.with(imageView.getContext()).clear(imageView);
                File file = videoFile(message);
                // The thumbnail is read from the cached file here, and only when the file exists.
                // Until then, a placeholder is shown.
                Bitmap bitmap = file.isFile() ? ThumbnailUtils.createVideoThumbnail(file.getPath(),
                        MediaStore.Video.Thumbnails.MINI_KIND) : null;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.czyim_message_video_item_round_bg);
                }
            } else {
                String thumb = MsgViewHolderPicture.PicturePaths.of(message).thumb;
                if (thumb != null) {
                    Glide.with(imageView.getContext()).load(new File(thumb)).into(imageView);
                } else {
                    // A recycled cell would otherwise keep the previous item's picture.
                    imageView.setImageDrawable(null);
                }
            }
            // The listener is set on every bind, so a recycled view always opens its current
            // message.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMediaClick(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
