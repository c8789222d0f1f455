/*
 * Shows a picture message as a thumbnail sized from the picture's stored width and height, and on
 * a tap as a full-screen image. PicturePaths.of works out from the message which cached files to
 * show and how large the picture is. inflateContentView copies that result into the holder's
 * fields, and bindContentView and onItemClick read them. The files are only opened by path, and a
 * null thumbnail path gives an empty view.
 */
package com.ralmerex.imkit.session.viewholder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.common.util.media.ImageUtil;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.service.model.ImageMessage;

import java.io.File;

/**
 * Picture message. The thumbnail is the file the message left in the cache folder:
 * "<imgId>.<ext>" for the protobuf format (MSGType MESSAGE_PIC), "<FileKey>.jpg" for the older JSON
 * format. A tap shows the picture full screen, the original ("<imgId>large.<ext>") when this
 * device sent it.
 */
public class MsgViewHolderPicture extends MsgViewHolderBase {

    private ImageView thumbnail;
    /**
     * Path of the small image loaded into the list; null when no source was found.
     */
    private String thumbPath;
    /**
     * Path of the full-size image; stays null for the older JSON format unless the original-data
     * fallback sets it.
     */
    private String largePath;
    /**
     * Zero when the message carries no size; bindContentView then uses 200 for that side.
     */
    private int imageWidth;
    private int imageHeight;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // The view is created once per holder at a fixed 100 dp square; bindContentView resizes it
        // for each message.
        if (thumbnail == null) {
            thumbnail = new ImageView(context);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentContainer.addView(thumbnail, new FrameLayout.LayoutParams(ScreenUtil.dip2px(100), ScreenUtil.dip2px(100)));
        }
        resolvePaths(message);
    }

    private void resolvePaths(MessageData message) {
        PicturePaths paths = PicturePaths.of(message);
        thumbPath = paths.thumb;
        largePath = paths.large;
        imageWidth = paths.width;
        imageHeight = paths.height;
    }

    /**
     * Where a picture message keeps its files, and its size.
     */
    public static class PicturePaths {
        public String thumb;
        public String large;
        public int width;
        public int height;

        public static PicturePaths of(MessageData message) {
            PicturePaths paths = new PicturePaths();
            Data data = message.getMesData();
            // Only the protobuf format carries an image id; an empty id leaves every field unset
            // and lets the original-data fallback below decide.
            if (data != null && data.getMSGType() == MessageType.MESSAGE_PIC) {
                ImageMessage image = MessageResolver.getImageMessage(data.getContent());
                if (!TextUtils.isEmpty(image.getImgId())) {
                    String ext = FileUtil.getExtensionName(image.getImgName());
                    // Both names share the image id and the extension of the picture's name, e.g.
                    // id "a1" with extension "png" gives "a1.png" and "a1large.png" in the cache
                    // folder.
                    paths.thumb = Constant.AUDIO_CACHE_PATH + image.getImgId() + "." + ext;
                    paths.large = Constant.AUDIO_CACHE_PATH + image.getImgId() + "large." + ext;
                    paths.width = image.getWidth();
                    paths.height = image.getHeight();
                }
            } else if (data != null) {
                // 旧格式：JSON 脚本里的第一张图
                try {
                    // getExc sits inside the try because it can throw on content that is not JSON;
                    // the catch then leaves the paths null.
                    ExecuteScript ex = data.getExc();
                    // Only the first image of the script is used, and this format sets no large
                    // path.
                    if (ex != null && ex.getFileImgs() != null && !ex.getFileImgs().isEmpty()) {
                        FileImgInfos info = ex.getFileImgs().get(0);
                        paths.thumb = Constant.AUDIO_CACHE_PATH + info.getFileKey() + ".jpg";
                        paths.width = info.getWidth();
                        paths.height = info.getHeight();
                    }
                } catch (Exception e) {
                    // not JSON
                }
            }
            // 发送中的图片还没有进缓存时用原始缩略图
            if (message.getOriginalData() != null && (paths.thumb == null || !new File(paths.thumb).exists())) {
                // Runs when the message keeps its original data and the cached thumbnail path is
                // null or its file does not exist yet; both paths are then replaced, including any
                // large path found above, while the parsed size is kept.
                paths.thumb = message.getOriginalData().getThumFile();
                paths.large = message.getOriginalData().getOrigFile();
            }
            return paths;
        }
    }

    @Override
    protected void bindContentView() {
        // A missing size counts as 200 by 200, and both bounds are fractions of the screen width:
        // on a 1080 px wide screen they come to 556 and 256 px after the int cast.
        ImageUtil.ImageSize size = ImageUtil.getThumbnailDisplaySize(imageWidth > 0 ? imageWidth : 200f,
                imageHeight > 0 ? imageHeight : 200f, (int) (0.515625 * ScreenUtil.screenWidth),
                (int) (0.2375 * ScreenUtil.screenWidth));
        // The view is resized on every bind because a reused holder may have shown a picture of
        // another shape.
        setLayoutParams(size.width, size.height, thumbnail);
        if (thumbPath != null) {
            Glide.with(context).load(new File(thumbPath)).into(thumbnail);
        } else {
            // Clears the image so a reused holder does not keep showing the previous message's
            // picture.
            thumbnail.setImageDrawable(null);
        }
    }

    @Override
    protected void onItemClick() {
        // The large file is shown only if it already exists on disk; otherwise the thumbnail path
        // is shown as it is.
        if (largePath != null && new File(largePath).exists()) {
            showPicture(context, largePath);
        } else if (thumbPath != null) {
            showPicture(context, thumbPath);
        }
    }

    /**
     * 全屏查看一张本地图片，点击关闭
     */
    public static void showPicture(Context context, String path) {
        // A full-screen black dialog holding a single image scaled to fit; tapping the image
        // dismisses the dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Glide.with(context).load(new File(path)).into(imageView);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
