/*
 * Runs voice search on the discover page with MyRecognizer's spoken text set for each case. A null
 * text gives the recognition error in the panel with a confirm button that closes it and sends
 * nothing; recognised words are shown with a counting-down cancel button and are then sent to the
 * portal. The sent request is read back from the portal records kept under "voice" and must carry
 * both the words and the user's code.
 */
package com.ch.smp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.voicedemo.control.MyRecognizer;
import com.ch.smp.R;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Voice search on the discover page: what is heard is shown, then sent to the portal. */
@RunWith(RobolectricTestRunner.class)
public class BaiduVoiceHelperTest {

    @Test
    public void spokenWordsAreSentAfterTheCountdown() {
        ActivityController<HomeActivity> controller = DiscoverFragmentTest.discover("1001");
        View page = controller.get().findViewById(R.id.home_content);
        // the account's voice search is on (nothing in the app turns it on yet)
        UserManager.getInstance().setVoiceStatus(true);
        // The pause and resume make the page read the voice flag again, so the voice button shows.
        controller.pause().resume();
        View voice = page.findViewById(R.id.iv_voice);
        View panel = page.findViewById(R.id.ll_voice_content);
        TextView heard = page.findViewById(R.id.tv_voice_content);
        TextView cancel = page.findViewById(R.id.tv_cancel);
        assertTrue(voice.isShown());

        // nothing recognised: the panel asks to try again and nothing is sent
        MyRecognizer.setSpokenText(null);
        voice.performClick();
        // Both the panel and the error text are waited for, since recognition answers
        // asynchronously.
        TestSupport.waitUntil("the error", () -> panel.isShown() && "识别错误,请重试.".equals(heard.getText().toString()), 5000);
        assertEquals("确定", cancel.getText().toString());
        cancel.performClick();
        assertTrue(!panel.isShown());

        MyRecognizer.setSpokenText("查询今天的航班");
        voice.performClick();
        TestSupport.waitUntil("the words", () -> panel.isShown() && "查询今天的航班".equals(heard.getText().toString())
                && cancel.getText().toString().startsWith("取消（"), 5000);
        // The long wait covers the countdown shown on the cancel button before the words are sent.
        TestSupport.waitUntil("the words sent", () -> !TestSupport.standIn().portalRecords("voice").isEmpty(), 20000);
        List<String> sent = TestSupport.standIn().portalRecords("voice");
        // Exactly one record means the earlier failed recognition sent nothing.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"words\":\"查询今天的航班\"") && sent.get(0).contains("\"psncode\":\"1001\""));
        assertTrue(!panel.isShown());
    }
}
