/*
 * Logs in as 1001, waits for group 800000100, then feeds the push path through PushManager's
 * deliver methods. A delivered client id is kept by CzyimUIKit and later bound to the account,
 * which the cache flag bind_clientid_success records. A delivered JSON payload becomes a
 * notification with the payload's title and content. Opening the notification's content intent
 * starts PushDispatAty, which finishes itself after starting the home screen and the group chat.
 * The chat then opens with the group's title.
 */
package com.ralmerex.imkit.support.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.activity.HomeActivity;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.igexin.sdk.PushManager;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.session.activity.PushDispatAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed message becomes a notification whose tap opens PushDispatAty, the home screen and the chat. */
@RunWith(RobolectricTestRunner.class)
public class ImIntentServiceTest {

    @Test
    public void pushOpensTheChat() throws Exception {
        TestSupport.login("1001", "Test@1001");
        TestSupport.waitInRealTime("the groups", () -> ConversationUtils.getInstence().queryByTid("800000100") != null, 20000);
        Application app = RuntimeEnvironment.getApplication();

        // the push service names this device: the id is kept and bound to the account
        PushManager.getInstance().deliverClientId(app, "cid-0042");
        // The id can be read as soon as it is delivered. The binding is waited for because it
        // finishes later.
        assertEquals("cid-0042", CzyimUIKit.getImPushClientid());
        TestSupport.waitInRealTime("the binding",
                () -> ChCacheUtil.getInstance().getAsBoolean("bind_clientid_success", false), 10000);

        // An empty ToUserId with a GroupId set makes this a group push.
        PushManager.getInstance().deliverMessage(app, ("{\"FromUserId\":\"1002\",\"ToUserId\":\"\",\"GroupId\":\"800000100\","
                + "\"Title\":\"信息技术部\",\"Content\":\"李娜: 三点开会\"}").getBytes("UTF-8"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by an id equal to the group id 800000100 read as a number.
        Notification n = shadowOf(nm).getNotification(800000000 + 100);
        assertEquals("信息技术部", shadowOf(n).getContentTitle().toString());
        assertEquals("李娜: 三点开会", shadowOf(n).getContentText().toString());

        // the tap: the home screen starts, then the chat over it
        PushDispatAty dispatch = TestSupport.open(PushDispatAty.class, shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(dispatch.isFinishing());
        // getNextStartedActivity takes the most recently started intent first, so the chat is read
        // before the home screen even though it was started after it.
        Intent chatIntent = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(ConversionActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
        ConversionActivity chat = TestSupport.open(ConversionActivity.class, chatIntent);
        assertEquals("信息技术部", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }
}
