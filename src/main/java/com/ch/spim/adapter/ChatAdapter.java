/*
 * Renders chat messages in a ListView on top of ChatBaseAdapter: getItemType sorts each
 * MessageData into system, sent or received, and onBind fills the chosen layout. A system message
 * shows only its system text. Any other message decodes its JSON content into an ExecuteScript and
 * shows emoji-rendered text, a voice message or a file label. A tap on a voice message plays the
 * cached .amr file through the shared AudioPlayManager, or, when an onItemClickListener is set, is
 * handed to that listener instead.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.adapter.model.ChatType;
import com.ch.spim.adapter.model.ChatTypeLayout;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.model.Data;
import com.ralmerex.imkit.service.model.ExecuteScript;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.session.emoji.MoonUtil;
import com.ralmerex.imkit.session.manager.AudioPlayManager;
import com.ralmerex.imkit.session.manager.IAudioPlayListener;

import java.io.File;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChatAdapter extends ChatBaseAdapter<MessageData> {

    public ChatAdapter(Context context, List<MessageData> mDatas, Map<ChatType, ChatTypeLayout> layouts) {
        super(context, mDatas, layouts);
    }

    @Override
    public void onBind(final SuperViewHolder helper, final ChatType type, MessageData item) {
        if (type == ChatType.SYSTEM) {
            helper.setText(R.id.tv_message_system, item.getSysContent());
        } else {
            Data mesData = item.getMesData();
            ProgressBar pb_success = (ProgressBar) helper.getView(R.id.pb_success);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            TextView tv_message_content = (TextView) helper.getView(R.id.tv_message_content);
            final ImageView chat_item_voice = (ImageView) helper.getView(R.id.chat_item_voice);
            TextView tv_message_time = (TextView) helper.getView(R.id.tv_message_time);

            // The progress spinner stays visible until the message is marked successful.
            pb_success.setVisibility(item.isSussess()?View.GONE:View.VISIBLE);
            tv_message_time.setText(DateUtils.yyyyMMDDHH2MMDDHH(mesData.getServerReceiveTime()));

            // The sender name comes from the local staff table; an unknown sender falls back to
            // the raw fromUserId.
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(mesData.getFromUserId());

            String fromUsername = user ==null?mesData.getFromUserId():user.getUserName();
            tv_name.setText(user == null ? mesData.getFromUserId() : user.getUserName());
            tv_name.setText(fromUsername);
            String content = mesData.getContent();
            // The content is a JSON string. A non-empty text field takes precedence over any
            // attached files.
            ExecuteScript ex = (ExecuteScript) JSONS.parseObject(content,ExecuteScript.class);
            if(ex != null && !TextUtils.isEmpty(ex.getContent())){
                //文字消息
                MoonUtil.identifyFaceExpression(CzyimUIKit.getContext(),tv_message_content,ex.getContent(),ImageSpan.ALIGN_BOTTOM);
                // The ListView reuses convert views, so the listener and voice icon left by an
                // earlier voice row are cleared here.
                tv_message_content.setOnClickListener(null);
                chat_item_voice.setVisibility(View.GONE);
            }else if(ex != null && ex.getFileImgs() != null && !ex.getFileImgs().isEmpty()){
                // Only the first attached file is shown.
                final FileImgInfos audio = (FileImgInfos) ex.getFileImgs().get(0);
                chat_item_voice.setVisibility(audio.getFileType() == 3 ? View.VISIBLE : View.GONE);
                //语音消息
                if(audio.getFileType() == 3){
                    tv_message_content.setText("语音消息 " + audio.getDuration() + "″");
                    tv_message_content.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  if(onItemClickListener == null){
                                                      // Any current playback is stopped first, so only one
                                                      // clip plays at a time.
                                                      if(AudioPlayManager.getInstance().isPlaying()){
                                                              AudioPlayManager.getInstance().stopPlay();
                                                      }
                                                      // Plays the local file that getAudiPath builds from
                                                      // the file key. The playback callbacks do nothing.
                                                      AudioPlayManager.getInstance().startPlay(mContext,
                                                              Uri.fromFile(new File(getAudiPath(audio.getFileKey()))),
                                                      new IAudioPlayListener() {
                                                          @Override
                                                          public void onStart(Uri uri) {//播放开始
                                                          }

                                                          @Override
                                                          public void onStop(Uri uri) {//播放停止
                                                          }

                                                          @Override
                                                          public void onComplete(Uri uri) {//播放结束
                                                          }
                                                      });
                                                  }else{
                                                      // With a listener set, playback is left to the
                                                      // listener, which receives the voice icon, the row
                                                      // position and the audio path.
                                                      onItemClickListener.onVoiceClick(chat_item_voice,helper.getPosition(),getAudiPath(audio.getFileKey()), type);
                                                  }
                                              }

                                          }
                    );
                }else{
                    // Other file types show a label with their numeric type.
                    tv_message_content.setText("文件消息type" + audio.getFileType());
                    tv_message_content.setOnClickListener(null);
                }
            }else{
                // Covers content that does not decode, and messages with neither text nor files.
                tv_message_content.setText("异常消息");
                tv_message_content.setOnClickListener(null);
                chat_item_voice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ChatType getItemType(int position) {
        // The system type takes precedence. Otherwise a message counts as sent when its sender id
        // equals the logged-in account, and as received if not.
        MessageData item = mDatas.get(position);
        return item.getType()==MessageType.SYSTEM?
                ChatType.SYSTEM:
                (CzyimUIKit.getAccount().equals(item.getMesData().getFromUserId()) ? ChatType.MESSAGE_SEND : ChatType.MESSAGE_RECEIVE);
    }

    /**
     * Example: key "abc" gives AUDIO_CACHE_PATH + "abc.amr".
     */
    public static String getAudiPath(String file) {
        return Constant.AUDIO_CACHE_PATH + file + ".amr";
    }


    /**
     * When this is null, voice taps play audio directly. This class only ever calls onVoiceClick.
     */
    private onItemClickListener onItemClickListener;
    public void addItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener{
        void onImageClick(View view, int position);
        void onVoiceClick(ImageView imageView, int position, String filepath, ChatType type);
        void onHeaderClick(int position);
    }
}
