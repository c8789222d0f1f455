/*
 * Binds chat messages (MessageData) into item_message_layout rows through SuperAdapter.onBind.
 * System messages show only their notice text. Text and audio messages show a bubble with sender
 * name, time, content and a sending indicator, aligned right for the logged-in account's own
 * messages and left for others. The message content is JSON parsed into ExecuteScript, and a voice
 * entry becomes a clickable label that plays a cached .amr file through AudioPlayManager.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.session.manager.AudioPlayManager;
import com.ralmerex.imkit.session.manager.IAudioPlayListener;

import java.io.File;
import java.util.List;

public class ConversionAdapter extends SuperAdapter<MessageData> {
    public ConversionAdapter(Context context, List<MessageData> mDatas) {
        super(context, mDatas, R.layout.item_message_layout);
    }

    @Override
    public void onBind(SuperViewHolder helper, MessageData item) {
        LinearLayout messgrout = helper.getView(R.id.ll_message);
        TextView time = helper.getView(R.id.tv_message_time);
        TextView systv = helper.getView(R.id.tv_message_system);

        if (item.getType() == MessageType.SYSTEM) {
            //系统通知
            systv.setVisibility(View.VISIBLE);
            messgrout.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            systv.setText(item.getSysContent());
        } else if (item.getType() == MessageType.MESSAGE_TEXT || item.getType() == MessageType.MESSAGE_AUDIO) {
            //普通消息
            final Data mesData = item.getMesData();
            messgrout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messgrout.getLayoutParams();
            time.setVisibility(View.VISIBLE);
            time.setText(mesData.getServerReceiveTime());
            systv.setVisibility(View.GONE);
            // A message counts as mine when the logged-in account equals the sender id. This
            // decides the alignment and which side's name and indicator views are used.
            boolean ismine = CzyimUIKit.getAccount().equals(mesData.getFromUserId());

            TextView conversationContent = helper.getView(R.id.tv_message_content);
            TextView conversationName;
            ProgressBar pb_loading;

            // Each branch first hides the other side's name and progress views, because a recycled
            // row may have shown them for a message from the other side.
            if (ismine) {
                helper.getView(R.id.tv_name_left).setVisibility(View.GONE);
                helper.getView(R.id.pb_success_left).setVisibility(View.GONE);
                params.gravity = Gravity.RIGHT;
                time.setGravity(Gravity.RIGHT);
                conversationContent.setGravity(Gravity.RIGHT);
                conversationName = helper.getView(R.id.tv_name_right);
                pb_loading = helper.getView(R.id.pb_success_right);
            } else {
                helper.getView(R.id.tv_name_right).setVisibility(View.GONE);
                helper.getView(R.id.pb_success_right).setVisibility(View.GONE);
                params.gravity = Gravity.LEFT;
                time.setGravity(Gravity.LEFT);
                conversationContent.setGravity(Gravity.LEFT);
                conversationName = helper.getView(R.id.tv_name_left);
                pb_loading = helper.getView(R.id.pb_success_left);
            }
            conversationName.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.VISIBLE);
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(mesData.getFromUserId());
            // Falls back to the raw sender id when the sender is not in the local DepartUser
            // table.
            conversationName.setText(null == user ? mesData.getFromUserId() : user.getUserName());

            // Text content takes precedence, and the first file entry is looked at only when the
            // text is empty. If parsing gives null or neither case applies, a fallback label is
            // shown.
            final ExecuteScript ex = JSONS.parseObject(mesData.getContent(), ExecuteScript.class);
            if (ex != null && !TextUtils.isEmpty(ex.getContent())) {
                conversationContent.setText(ex.getContent());
                // The click listener is cleared in every non-voice branch, so a recycled row does
                // not keep a previous voice row's playback handler.
                conversationContent.setOnClickListener(null);
            } else if (ex != null && ex.getFileImgs() != null && !ex.getFileImgs().isEmpty()) {
                final FileImgInfos audio = ex.getFileImgs().get(0);
                // The code labels file type 3 as voice, showing its duration, and labels any other
                // type with its numeric value.
                if (audio.getFileType() == 3) {
                    conversationContent.setText("语音消息（" + audio.getDuration() + "″）");
                    conversationContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any current playback is stopped first, so only one clip plays at a
                            // time.
                            if (AudioPlayManager.getInstance().isPlaying()) {
                                AudioPlayManager.getInstance().stopPlay();
                            }

                            // The file is found from the entry's file key through getAudiPath, and
                            // none of the listener callbacks take any action.
                            AudioPlayManager.getInstance().startPlay(mContext, Uri.fromFile(new File(getAudiPath(audio.getFileKey()))), new IAudioPlayListener() {
                                @Override
                                public void onStart(Uri uri) {

                                }

                                @Override
                                public void onStop(Uri uri) {

                                }

                                @Override
                                public void onComplete(Uri uri) {

                                }
                            });
                        }
                    });
                } else {
                    conversationContent.setText("文件消息type" + audio.getFileType());
                    conversationContent.setOnClickListener(null);
                }
            } else {
                conversationContent.setText("异常消息");
                conversationContent.setOnClickListener(null);
            }

            // The indicator shown above is hidden again once the message is marked successful, so
            // it stays visible only for unconfirmed sends.
            pb_loading.setVisibility(item.isSussess() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Example: key k1 gives Constant.AUDIO_CACHE_PATH followed directly by k1.amr, with no
     * separator added between them.
     */
    private String getAudiPath(String key) {
        return Constant.AUDIO_CACHE_PATH + key + ".amr";
    }
}
