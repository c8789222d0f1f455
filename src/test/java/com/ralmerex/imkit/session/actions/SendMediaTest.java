/*
 * Drives the chat screen end to end under Robolectric to send a file, a voice clip and pictures to
 * user 1002. It then checks what the server acknowledges, what 1002's own client receives and what
 * the file service stores. Shared static helpers tap a "+" action, play the screen and the system
 * app it asks for, and poll the local message store until the newest message of a type reaches a
 * status. The Microphone shadow supplies the recorded bytes the voice test compares. Each test
 * first opens the chat between 1001 and 1002, since the helpers read messages by target id 1002
 * and their peers connect as 1002.
 */
package com.ralmerex.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ch.proto.TransFileMessageProto;
import com.ch.proto.VoiceMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.utils.Base64Util;
import com.google.gson.JsonElement;
import com.ralmerex.imkit.common.imagepicker.model.GLImage;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.session.viewholder.file.browser.FileBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A file and a voice message sent to 李娜 (1002), and the size limits; the steps the other sending tests share. */
@RunWith(RobolectricTestRunner.class)
public class SendMediaTest {

    /** The microphone: what it records lands in the recorder's output file when recording stops. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * These fixed bytes are written on stop, and the voice test checks that the message
         * carries exactly these after Base64 decoding.
         */
        static final byte[] SOUND = "#!AMR\n recorded".getBytes();

        @Implementation
        @Override
        protected void stop() {
            // Keeps ShadowMediaRecorder's own stop handling, then fills the output path the app
            // set, as a real recorder would leave it.
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), SOUND);
            } catch (IOException e) {
                // Rethrown as an AssertionError because the overridden stop() cannot throw the
                // checked IOException.
                throw new AssertionError(e);
            }
        }
    }

    /** Taps an action of the chat's "+" grid (0 picture, 1 camera, 2 video, 3 file); returns the screen it asks for. */
    static IntentForResult tapAction(Activity chat, int index) {
        // Opens the "+" panel; the actions grid is then taken as the first child of ll_actions.
        chat.findViewById(R.id.iv_more).performClick();
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.ll_actions)).getChildAt(0);
        // Clicks by position, passing index as both position and id and no item view, so index
        // must follow the grid order listed above.
        grid.performItemClick(null, index, index);
        // Robolectric returns null here if the tap started no activity for a result.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** Runs the screen the chat asked for, lets the test answer its own request (the system app), returns its result. */
    static void answer(Activity chat, IntentForResult asked, Class<? extends Activity> type, Answer answer)
            throws Exception {
        // Builds the requested screen from the chat's own request intent and takes it through
        // setup.
        Activity screen = Robolectric.buildActivity(type, asked.intent).setup().get();
        // Some screens first ask a system app, such as the camera, for a result; the answer plays
        // that app.
        IntentForResult system = shadowOf(screen).getNextStartedActivityForResult();
        if (system != null) {
            // The reply is delivered to the screen as a RESULT_OK result; a null reply means no
            // data, as when a camera only writes its output file.
            shadowOf(screen).receiveResult(system.intent, Activity.RESULT_OK, answer.reply(system.intent));
        } else {
            // With no system request, reply still runs, with a null request, and its intent is
            // dropped.
            answer.reply(null);
        }
        // The screen must have finished itself before its result is passed on.
        assertTrue(screen.isFinishing());
        // Returns the screen's code and data to the chat under the chat's original request intent,
        // as Android does when a screen closes.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Plays the system app: it takes the request intent and returns the result data, which may be
     * null.
     */
    interface Answer {
        Intent reply(Intent request) throws Exception;
    }

    /** The file a camera app writes for an EXTRA_OUTPUT uri of the app's file provider ("files" = filesDir). */
    static File outputFile(Intent request) {
        // The uri's path must start with "/files/": for "/files/img/x.jpg", substring(7) gives
        // "img/x.jpg" under filesDir.
        Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), out.getPath().substring("/files/".length()));
    }

    /** Waits until the newest message of this type to 1002 is acknowledged by the server; returns it. */
    static MessageData acknowledged(MessageType type) {
        return newest(type, MsgStatus.success);
    }

    /**
     * Polls the message store for target 1002 until the last message of the given type has the
     * given status, then returns it.
     */
    private static MessageData newest(MessageType type, MsgStatus status) {
        MessageData[] found = new MessageData[1];
        TestSupport.waitInRealTime("the message " + status, () -> {
            for (MessageData m : MessageDataUtils.getInstence().queryAllByTargetId("1002")) {
                // Keeps the last matching message in query order, so a later message of the same
                // type replaces an earlier one.
                found[0] = m.getType() == type ? m : found[0];
            }
            // Only that last match is checked, so an older message of the type that already has
            // the status does not end the wait.
            return found[0] != null && found[0].getMsgstatus() == status;
        }, 20000);
        return found[0];
    }

    /** What 1002's own client gets from the server for this message: the content it was sent. */
    static byte[] receivedBy1002(MessageData sent) throws IOException {
        // Opens a new connection as 1002 for each call; try-with-resources closes it on return or
        // on an exception.
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            // Reads BatchChatMSG batches until one holds the sent message id; nothing here limits
            // the loop, so it returns only when the message arrives.
            while (true) {
                for (JsonElement e : peer.read("BatchChatMSG").getAsJsonArray("Msgs")) {
                    if (sent.getMsgId().equals(e.getAsJsonObject().get("MSGID").getAsString())) {
                        // Content is Base64 text, and the decoded bytes are the protobuf that the
                        // caller parses.
                        return Base64Util.decode(e.getAsJsonObject().get("Content").getAsString());
                    }
                }
            }
        }
    }

    /** The file of this key as the file service keeps it. */
    static byte[] storedFile(String key) throws IOException {
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "1")) {
            // Callers pass either the message id or the FileId taken from the message as the key.
            return peer.download(key);
        }
    }

    /** A picture of this size in the phone's gallery. */
    static File picture(String name, int width, int height) throws IOException {
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        png.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // One red pixel at (10, 10) keeps the picture from being blank; width and height must both
        // exceed 10, or setRGB throws.
        img.setRGB(10, 10, 0xff0000);
        ImageIO.write(img, "png", png);
        return png;
    }

    @Test
    public void sendsFileFromTheBrowser() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File doc = new File(Environment.getExternalStorageDirectory(), "Download/周报.xlsx");
        doc.getParentFile().mkdirs();
        // 2 MiB plus 100 is 2,097,252 bytes. The last byte, set to 7, lets the byte-for-byte
        // comparison catch a truncated upload.
        byte[] bytes = new byte[2 * 1024 * 1024 + 100];
        bytes[bytes.length - 1] = 7;
        Files.write(doc.toPath(), bytes);

        IntentForResult asked = tapAction(chat, 3);
        // The browser is run directly instead of through answer, because the test taps its list
        // rather than answering a system app.
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, asked.intent).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1);
        // Taps the Download folder and then the document, and scans the adapter afresh for each,
        // because the folder tap changes what the list shows.
        for (File tap : new File[]{doc.getParentFile(), doc}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (tap.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
            }
        }
        // Hands the browser's result to the chat, as when the browser closes.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());

        MessageData sent = acknowledged(MessageType.MESSAGE_FILE);
        // What 1002 receives parses as a TransFileMessage whose FileId equals the message id and
        // whose length equals the bytes written.
        TransFileMessageProto.TransFileMessage file = TransFileMessageProto.TransFileMessage.parseFrom(receivedBy1002(sent));
        assertEquals(sent.getMsgId(), file.getFileId());
        assertEquals(bytes.length, file.getFileLength());
        assertTrue(file.getFileFullName().endsWith("周报.xlsx"));
        // The file service holds the exact bytes under that FileId.
        assertArrayEquals(bytes, storedFile(file.getFileId()));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void sendsVoiceMessageHeldToTalk() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        ViewGroup bar = (ViewGroup) chat.findViewById(R.id.et_message).getParent();
        bar.getChildAt(0).performClick(); // the voice switch
        // The hold-to-talk control is the view right after the text field in the same bar.
        View hold = bar.getChildAt(bar.indexOfChild(chat.findViewById(R.id.et_message)) + 1);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holds for 2300 ms of main-looper time, which the assertion below expects as a duration
        // of 2, so the part second is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 5, 5, 0));

        // Releasing stops the recorder, so the Microphone shadow has already written SOUND into
        // the file that is sent.
        MessageData sent = acknowledged(MessageType.MESSAGE_AUDIO);
        VoiceMessageProto.VoiceMessage voice = VoiceMessageProto.VoiceMessage.parseFrom(receivedBy1002(sent));
        assertEquals(2, voice.getDuration());
        assertArrayEquals(Microphone.SOUND, Base64Util.decode(voice.getVoiceContent()));
    }

    @Test
    public void refusesFilesAndVideosOverTheirLimits() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        // The message count before the attempts, to show that neither refused file adds a message.
        int before = MessageDataUtils.getInstence().queryAllByTargetId("1002").size();
        File big = new File(Environment.getExternalStorageDirectory(), "big.zip");
        // setLength makes a 20 MiB + 1 = 20,971,521 byte file without writing data, one byte over
        // the size being tested.
        new RandomAccessFile(big, "rw").setLength(20 * 1024 * 1024 + 1);
        IntentForResult asked = tapAction(chat, 3);
        // Skips the browser and delivers its result directly, with the path in EXTRA_DATA_PATH.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(FileBrowserActivity.EXTRA_DATA_PATH, big.getPath()));
        assertEquals("您选择的文件大小超出最大限制，请重新选择，感谢您的支持！", ShadowToast.getTextOfLatestToast());

        // Grows the same file to 40 MiB + 1 = 41,943,041 bytes for the video limit.
        new RandomAccessFile(big, "rw").setLength(40 * 1024 * 1024 + 1);
        asked = tapAction(chat, 2);
        // The video action's result carries its file in a "path" extra.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("path", big.getPath()));
        assertEquals("视频大小超出最大限制", ShadowToast.getTextOfLatestToast());
        // Neither refusal stored a message.
        assertEquals(before, MessageDataUtils.getInstence().queryAllByTargetId("1002").size());
    }

    @Test
    public void fileTheFileServiceRefusesIsMarkedFailed() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File doc = new File(Environment.getExternalStorageDirectory(), "Download/计划.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "计划".getBytes("UTF-8"));
        // Done before the tap, so the upload meets the expired token.
        TestSupport.standIn().expireImTokens("1001"); // the session has ended on the server side
        IntentForResult asked = tapAction(chat, 3);
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(FileBrowserActivity.EXTRA_DATA_PATH, doc.getPath()));

        // Waits for the file message to reach fail rather than success.
        MessageData failed = newest(MessageType.MESSAGE_FILE, MsgStatus.fail);
        // Even the failed message keeps file content naming the chosen file.
        assertTrue(MessageResolver.getFileMsg(failed.getMesData().getContent()).getFileFullName().endsWith("计划.txt"));
        assertEquals("文件发送,登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The row shows the failure mark, which is tapped later to resend.
        assertEquals(View.VISIBLE, TestSupport.messageRow(chat, failed.getMsgId()).findViewById(R.id.iv_message_failed)
                .getVisibility());

        // An 80x60 picture, large enough for its pixel at (10, 10).
        File photo = picture("failed.png", 80, 60);
        ArrayList<GLImage> picked = new ArrayList<>(Collections.singletonList(new GLImage(photo.getPath())));
        // The picker's result is delivered directly as a GLImage list, still under the expired
        // token, so this picture fails too.
        shadowOf(chat).receiveResult(tapAction(chat, 0).intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS, picked));
        MessageData failedPicture = newest(MessageType.MESSAGE_PIC, MsgStatus.fail);

        // with a new session, a tap on the mark uploads the file again and sends it with the message
        UserHolder.getInstence().user().setIMToken(TestSupport.imToken("1001"));
        // The new token is set before this tap, so the resend runs under the new session.
        TestSupport.messageRow(chat, failed.getMsgId()).findViewById(R.id.iv_message_failed).performClick();
        // The stored file under the resent message's FileId holds the original bytes.
        MessageData resent = acknowledged(MessageType.MESSAGE_FILE);
        assertArrayEquals("计划".getBytes("UTF-8"),
                storedFile(MessageResolver.getFileMsg(resent.getMesData().getContent()).getFileId()));

        // the resent picture shows in its bubble as a picture sent the first time does
        TestSupport.messageRow(chat, failedPicture.getMsgId()).findViewById(R.id.iv_message_failed).performClick();
        MessageData resentPicture = acknowledged(MessageType.MESSAGE_PIC);
        // The bubble's picture is taken as the first child of fl_message_content.
        ImageView bubble = (ImageView) ((ViewGroup) TestSupport.messageRow(chat, resentPicture.getMsgId())
                .findViewById(R.id.fl_message_content)).getChildAt(0);
        // The picture loads in its own time, so this waits in real time until a drawable is set.
        TestSupport.waitInRealTime("the picture in its bubble", () -> bubble.getDrawable() != null, 10000);
        // A picture is stored under its message id rather than a separate file key.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), storedFile(resentPicture.getMsgId()));
    }
}
