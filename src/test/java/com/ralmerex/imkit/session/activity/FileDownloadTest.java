/*
 * Checks receiving a file. A 1002 peer uploads bytes and sends a file message to 1001; the test
 * taps that message, runs the download screen and compares the cached copy, named with the key
 * followed by the file name under AUDIO_CACHE_PATH. It then registers a viewer activity and checks
 * that opening the file elsewhere sends ACTION_VIEW with a file provider uri and read permission.
 * Finally it repeats the download with an empty file.
 */
package com.ralmerex.imkit.session.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.ch.proto.TransFileMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.utils.Base64Util;
import com.ralmerex.imkit.service.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A file from another user, downloaded and opened with another app. Its own JVM: the file provider's
 * folders are fixed by the first test of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    /** 1002 sends a file message on its own device; returns the file's key and the message id. */
    public static String[] peerSendsFile(String name, byte[] bytes) throws Exception {
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            // The upload's returned key is what the file message points at.
            String key = peer.upload(name, bytes);
            // chat returns the id of the sent message, which the test later taps.
            String id = peer.chat("1001", null, "4", fileMessage(key, bytes.length, name));
            // Reads the server's SendAffirmMsg before the peer closes, so the send has been
            // confirmed when this returns.
            peer.read("SendAffirmMsg");
            return new String[]{key, id};
        }
    }

    public static String fileMessage(String key, long length, String name) {
        // The key serves as both FileId and MissionId, with 1002 as sender and 1001 as downloader.
        return Base64Util.encode(TransFileMessageProto.TransFileMessage.newBuilder().setFileId(key).setMissionId(key)
                .setFileLength(length).setIsOnline(false).setSendUserCode("1002").setDownLoadUserCode("1001")
                .setFileFullName(name).build().toByteArray());
    }

    @Test
    public void downloadsFileAndOpensItWithAnotherApp() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        // 3 MiB plus 17 is 3,145,745 bytes of 'p' ending in 'x', so a short or padded copy fails
        // the comparison.
        byte[] pdf = new byte[3 * 1024 * 1024 + 17];
        Arrays.fill(pdf, (byte) 'p');
        pdf[pdf.length - 1] = 'x';
        String[] sent = peerSendsFile("方案.pdf", pdf);
        String key = sent[0];

        Intent open = TestSupport.tapMessage(chat, sent[1]);
        // Tapping a file message asks for FileDownloadActivity.
        assertEquals(FileDownloadActivity.class.getName(), open.getComponent().getClassName());
        FileDownloadActivity download = TestSupport.open(FileDownloadActivity.class, open);
        // The cached copy is named by the key directly followed by the file name, with no
        // separator.
        File cached = new File(Constant.AUDIO_CACHE_PATH + key + "方案.pdf");
        // The success toast marks the end of the download; it is waited for in real time.
        TestSupport.waitInRealTime("the download", () -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));
        // The downloaded-file panel is shown once the download is done.
        assertEquals(View.VISIBLE, download.findViewById(R.id.ll_down_file).getVisibility());

        // another app on the device that views documents
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        // Registers an activity that handles ACTION_VIEW with the default category, so the
        // open-with tap has something to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
        download.findViewById(R.id.tv_previe_other).performClick();
        Intent view = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets read access through the grant flag on the content uri.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Once decoded, the uri names the cached file under the provider's files path.
        assertEquals("content://com.ch.spim.czyim.fileprovider/files/" + key + "方案.pdf",
                android.net.Uri.decode(view.getData().toString()));

        // an empty file downloads as an empty file
        String[] empty = peerSendsFile("空白.pdf", new byte[0]);
        FileDownloadActivity second = TestSupport.open(FileDownloadActivity.class, TestSupport.tapMessage(chat, empty[1]));
        File emptyCopy = new File(Constant.AUDIO_CACHE_PATH + empty[0] + "空白.pdf");
        // No toast check here; the wait ends once the cached file exists.
        TestSupport.waitInRealTime("the empty download", emptyCopy::isFile, 20000);
        // The copy has zero bytes, and the panel still shows.
        assertEquals(0, emptyCopy.length());
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_down_file).getVisibility());
    }
}
