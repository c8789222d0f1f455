/*
 * Shows a video message as a thumbnail bubble sized from the screen width, and on tap either plays
 * a locally cached copy or starts its download. inflateContentView parses the message content into
 * mFileMessage, which bindContentView and onItemClick both read, so it has to run before them. The
 * thumbnail is decoded from the cached file, and a failed decode falls back to a placeholder
 * drawable. Files still marked online are not opened and only show a waiting toast.
 */
package com.ralmerex.imkit.session.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ch.spim.R;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.media.ImageUtil;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.session.activity.FileDownloadActivity;
import com.ralmerex.imkit.session.activity.WatchVideoActivity;

import java.io.File;

public class MsgViewHolderVideo extends MsgViewHolderBase {
    /**
     * Parsed in inflateContentView and reused by bind and click; bindContentView does not parse it
     * again.
     */
    private TransFileMessage mFileMessage;
    private ImageView thumbnail;

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.czyim_message_item_video;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        mFileMessage = MessageResolver.getFileMsg(message.getMesData()
                .getContent());
    }

    @Override
    protected void bindContentView() {
        setImageSize();
        // The local copy is looked up at AUDIO_CACHE_PATH plus the file id and the full file name,
        // where FileDownloadActivity saves it. onItemClick checks this same path.
        File file = new File(Constant.AUDIO_CACHE_PATH
                + mFileMessage.getFileId() + mFileMessage.getFileFullName());
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                MediaStore.Video.Thumbnails.MINI_KIND);
        // createVideoThumbnail returns null when the file is absent or cannot be decoded, so the
        // placeholder also covers a video that has not been downloaded yet.
        if (bitmap == null) {
            thumbnail
                    .setImageResource(R.drawable.czyim_message_video_item_round_bg);
        } else {
            thumbnail.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onItemClick() {
        // Only files not marked online are played or downloaded; online ones have not yet been
        // delivered by the server.
        if (!mFileMessage.isOnline()) {
            File file = new File(Constant.AUDIO_CACHE_PATH
                    + mFileMessage.getFileId() + mFileMessage.getFileFullName());
            // A regular file is required, so anything else at that path counts as not cached and
            // leads to the download screen.
            if (file.exists() && file.isFile()) {
                // 播放视频
                Intent intent = new Intent(context, WatchVideoActivity.class);
                intent.putExtra("path", file.getPath());
                context.startActivity(intent);
            } else {
                // 下载视频
                FileDownloadActivity.start(context, message, true);
            }
        }else {
            ToastHelper.showToastDeafutl("在线文件,服务端还未正式发送过来请等待...");
        }
    }

    /**************************** 计算图片尺寸 ****************************/

    private void setImageSize() {

        // The source is treated as a fixed 200 by 200 size and then fitted between the min and max
        // edges derived from the screen width.
        ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(200f, 200f,
                getImageMaxEdge(), getImageMinEdge());
        setLayoutParams(imageSize.width, imageSize.height, thumbnail);
    }

    /**
     * For a 1080 px wide screen this is 556.875, truncated to 556 px by the int cast.
     */
    private static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    /**
     * For a 1080 px wide screen this is 256.5, truncated to 256 px.
     */
    private static int getImageMinEdge() {
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }

}
