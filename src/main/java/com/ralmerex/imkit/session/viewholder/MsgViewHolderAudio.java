/*
 * Binds a voice message row whose content is built in code: an icon and a seconds label in a
 * bubble that gets wider as the clip gets longer. On each bind the audio file path and duration
 * are read from the message, first from the script's file list and then from the parsed content. A
 * tap plays or stops the file through the shared AudioPlayManager, and the icon animates while
 * this message's file is the one playing.
 */
package com.ralmerex.imkit.session.viewholder;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.service.model.VoiceMessage;
import com.ralmerex.imkit.session.manager.AudioPlayManager;
import com.ralmerex.imkit.session.manager.IAudioPlayListener;

import java.io.File;

/**
 * Voice message: an icon and the length in seconds; a tap plays "<id>.amr" from the cache folder,
 * a second tap stops it.
 */
public class MsgViewHolderAudio extends MsgViewHolderBase {

    private LinearLayout audioLayout;
    private ImageView animationView;
    private TextView durationText;
    private String audioPath;
    private int duration;

    public MsgViewHolderAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // 0 tells the base class to inflate no layout; the views are built in inflateContentView
        // instead.
        return 0;
    }

    @Override
    protected void inflateContentView() {
        // The views are built only the first time this holder binds; later binds reuse them for
        // whichever message the row now shows.
        if (audioLayout == null) {
            audioLayout = new LinearLayout(context);
            audioLayout.setOrientation(LinearLayout.HORIZONTAL);
            audioLayout.setGravity(Gravity.CENTER_VERTICAL);
            animationView = new ImageView(context);
            durationText = new TextView(context);
            durationText.setTextColor(Color.BLACK);
            durationText.setPadding(ScreenUtil.dip2px(8), 0, ScreenUtil.dip2px(8), 0);
            audioLayout.addView(animationView, new LinearLayout.LayoutParams(ScreenUtil.dip2px(20), ScreenUtil.dip2px(20)));
            audioLayout.addView(durationText);
            contentContainer.addView(audioLayout);
        }
        resolveAudio(message);
    }

    private void resolveAudio(MessageData message) {
        // Cleared on each bind so values from the row's previous message are not kept.
        audioPath = null;
        duration = 0;
        String content = message.getMesData() == null ? null : message.getMesData().getContent();
        try {
            // An exception here, such as missing message data, is caught, and the content fallback
            // below is used instead.
            ExecuteScript ex = message.getMesData().getExc();
            if (ex != null && ex.getFileImgs() != null && !ex.getFileImgs().isEmpty()) {
                FileImgInfos info = ex.getFileImgs().get(0);
                // Only the first file entry is used; the cached file is named by its file key plus
                // ".amr".
                audioPath = Constant.AUDIO_CACHE_PATH + info.getFileKey() + ".amr";
                duration = info.getDuration();
                return;
            }
        } catch (Exception e) {
            // not the JSON format
        }
        // Fallback when no file list is found: the voice id and length are parsed from the content
        // text; an empty id leaves the path null.
        VoiceMessage voice = MessageResolver.getVoiceMsg(content);
        if (!TextUtils.isEmpty(voice.getVoiceId())) {
            audioPath = Constant.AUDIO_CACHE_PATH + voice.getVoiceId() + ".amr";
            duration = voice.getDuration();
        }
    }

    @Override
    protected void bindContentView() {
        setBubble(audioLayout);
        audioLayout.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(8), ScreenUtil.dip2px(12), ScreenUtil.dip2px(8));
        // Shows the whole seconds followed by a double-prime mark, e.g. 12″.
        durationText.setText(duration + "″");
        // 按时长加宽，最长占屏幕一半
        int width = ScreenUtil.dip2px(80) + Math.min(duration, 60) * ScreenUtil.screenWidth / 240;
        audioLayout.setMinimumWidth(width);
        Uri playing = AudioPlayManager.getInstance().getPlayingUri();
        // A row rebound while its file is still playing resumes the animation; any other row shows
        // the still icon.
        if (audioPath != null && playing != null && Uri.fromFile(new File(audioPath)).equals(playing)) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        animationView.setImageResource(R.drawable.czyim_audio_animation_list_left);
        if (animationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationView.getDrawable()).start();
        }
    }

    private void stopAnimation() {
        if (animationView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) animationView.getDrawable()).stop();
        }
        animationView.setImageResource(R.drawable.icon_voice_left3);
    }

    @Override
    protected void onItemClick() {
        // No known path, or a file not yet on disk, only shows a toast.
        if (audioPath == null || !new File(audioPath).exists()) {
            ToastHelper.showToastDeafutl("语音正在下载，请稍候");
            return;
        }
        final Uri uri = Uri.fromFile(new File(audioPath));
        AudioPlayManager manager = AudioPlayManager.getInstance();
        // Tapping the clip that is playing stops it instead of restarting it.
        if (uri.equals(manager.getPlayingUri())) {
            manager.stopPlay();
            return;
        }
        manager.startPlay(context, uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri u) {
                startAnimation();
            }

            @Override
            public void onStop(Uri u) {
                // Stop and complete both go through refreshItem, because this holder may show
                // another message by then.
                refreshItem(u);
            }

            @Override
            public void onComplete(Uri u) {
                refreshItem(u);
            }
        });
    }

    // 停止时刷新该条，视图可能已复用给别的消息
    private void refreshItem(Uri u) {
        // Resets the icon only when the holder still shows the message whose playback ended.
        if (audioPath != null && Uri.fromFile(new File(audioPath)).equals(u)) {
            stopAnimation();
        }
    }
}
