/*
 * Rock-paper-scissors entry of the input panel. Each click starts a background task that picks one
 * of three images at random and writes its bytes to two cache files named after a fresh guid. Back
 * on the main thread, the task sends the large copy as a picture message. The task keeps the
 * container it was given at click time and sends to that target. Nothing is sent when either write
 * fails.
 */
package com.ralmerex.imkit.session.actions;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.annotation.RawRes;

import com.ch.spim.R;
import com.ch.spim.utils.FileUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.module.Container;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * 发送猜拳消息的 Action
 */
public class GuessAction extends BaseAction {

    public GuessAction() {
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        // 发送一个随机的猜拳图片
        new SendGuessTask(container).execute();
    }

    /**
     * The class is static, so the task holds no hidden reference to the action; its fields are
     * written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
     */
    private static class SendGuessTask extends AsyncTask<Void, Void, Void> {
        /**
         * 猜拳
         */
        private final int[] itmes = new int[]{R.drawable.message_view_rock,
                R.drawable.message_view_scissors,
                R.drawable.message_view_paper,};

        private String big;
        private String guid;
        private String siml;
        private Container cont;
        private boolean saved;

        public SendGuessTask(Container cont) {
            this.cont = cont;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            InputStream inputStream = null;
            guid = CommonUtil.guid();
            siml = Constant.AUDIO_CACHE_PATH + guid + ".jpg";
            // Both names come from one guid: guid.jpg for the small copy and guidlarge.jpg for the
            // large one.
            big = Constant.AUDIO_CACHE_PATH + guid + "large.jpg";
            try {
                Resources res = CzyimUIKit.getContext().getResources();
                inputStream = res.openRawResource(random());
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                // saved becomes true only if both writes succeed; the second write is skipped when
                // the first fails.
                if (FileUtils.saveFile(siml, buffer)) {
                    saved = FileUtils.saveFile(big, buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException e) {
                }
            }
            return null;
        }


        /**
         * 随机获得一个猜拳图片，平均分布
         *
         * @return 图片id
         */
        @RawRes
        private int random() {
            // nextInt(3) yields 0, 1 or 2 with equal odds, so each gesture is chosen a third of
            // the time.
            int value = new Random().nextInt(itmes.length);
            return itmes[value];
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!saved) {
                return;
            }
            File file = new File(big);
            // The same large file is passed as both the original and the shown image.
            MessageBuilder.sendPicMsgBeginNew(guid, cont.getTargetId(), cont.sessionType,
                    file, file, 0);
        }
    }

}
