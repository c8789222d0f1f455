/*
 * Opens a one-to-one chat between 1001 and 1002 and taps messages that the peer sent. A file tap
 * goes through FileDownloadActivity, which then opens the video player or the preview page, or
 * shows an error note. A downloaded video is kept in Constant.AUDIO_CACHE_PATH under its file key
 * plus its name, and the next tap goes straight to WatchVideoActivity. A voice message carries its
 * audio inside the message and plays through AudioPlayManager. The helpers peerSendsFile and
 * fileMessage are shared with FileDownloadTest.
 */
package com.ralmerex.imkit.session.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ch.proto.VoiceMessageProto;
import com.ch.spim.R;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.utils.Base64Util;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.session.activity.FileDownloadActivity;
import com.ralmerex.imkit.session.activity.FilePreviewActivity;
import com.ralmerex.imkit.session.activity.WatchVideoActivity;
import com.ralmerex.imkit.session.manager.AudioPlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static com.ralmerex.imkit.session.activity.FileDownloadTest.fileMessage;
import static com.ralmerex.imkit.session.activity.FileDownloadTest.peerSendsFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a file, video or voice message from another user: preview, play, the cached copy, errors. */
@RunWith(RobolectricTestRunner.class)
public class MessageTapTest {

    @Test
    public void downloadedVideoPlaysFromTheCacheOnTheNextTap() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        // Arbitrary bytes: only the byte-for-byte copy in the cache is checked, not whether the
        // clip plays.
        byte[] mp4 = "....ftypisom video".getBytes("UTF-8");
        String[] sent = peerSendsFile("clip.mp4", mp4);
        // sent[0] is the file key, which appears in the cache path and the preview URL. sent[1] is
        // the message id passed to tapMessage.
        String key = sent[0];

        Intent first = TestSupport.tapMessage(chat, sent[1]);
        assertEquals(FileDownloadActivity.class.getName(), first.getComponent().getClassName());
        FileDownloadActivity download = TestSupport.open(FileDownloadActivity.class, first);
        // The download page finishes itself after starting the player, so isFinishing marks the
        // end of the download.
        TestSupport.waitInRealTime("the video player", () -> download.isFinishing(), 20000);
        Intent play = shadowOf(download).getNextStartedActivity();
        assertEquals(WatchVideoActivity.class.getName(), play.getComponent().getClassName());
        // The key and the name follow AUDIO_CACHE_PATH directly with no separator. With key K the
        // file ends in "Kclip.mp4", as in the error test's "0123456789abcdef旧.doc".
        String path = Constant.AUDIO_CACHE_PATH + key + "clip.mp4";
        assertEquals(path, play.getStringExtra("path"));
        assertArrayEquals(mp4, Files.readAllBytes(new File(path).toPath()));
        // The player stays open, which shows it accepted the cached path.
        assertTrue(!TestSupport.open(WatchVideoActivity.class, play).isFinishing());

        // the next tap plays the cached copy, with no second download
        Intent again = TestSupport.tapMessage(chat, sent[1]);
        // This time the tap starts the player itself rather than FileDownloadActivity.
        assertEquals(WatchVideoActivity.class.getName(), again.getComponent().getClassName());
        // It is the same path as on the first tap, so the copy written then is what plays.
        assertEquals(path, again.getStringExtra("path"));
    }

    @Test
    public void textFileOpensInThePreviewPage() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        String[] sent = peerSendsFile("说明.txt", "第一行\n第二行".getBytes("UTF-8"));

        FileDownloadActivity download = TestSupport.open(FileDownloadActivity.class, TestSupport.tapMessage(chat, sent[1]));
        // Unlike the video case, this waits for any started activity and not for the download page
        // to finish.
        TestSupport.waitInRealTime("the preview", () -> shadowOf(download).peekNextStartedActivity() != null, 20000);
        FilePreviewActivity preview = TestSupport.open(FilePreviewActivity.class, shadowOf(download).getNextStartedActivity());
        // This title view's id comes from the com.ch.smp resources, not from the com.ch.spim ones
        // used elsewhere in the file.
        assertEquals("说明.txt", ((TextView) preview.findViewById(com.ch.smp.R.id.title)).getText().toString());
        String url = shadowOf((WebView) preview.findViewById(R.id.wv_feedback)).getLastLoadedUrl();
        // The page loads the file from the server by its key. Passing url as the message shows the
        // actual URL when the check fails.
        assertTrue(url, url.startsWith("http://203.0.113.10:8799/") && url.endsWith("fileKey=" + sent[0]));
        // A previewed text file leaves no copy under the cache path that videos use.
        assertFalse(new File(Constant.AUDIO_CACHE_PATH + sent[0] + "说明.txt").exists());
    }

    @Test
    public void fileGoneFromTheServerShowsWhy() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        String id;
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            // The message points at a key for which the server has no file.
            id = peer.chat("1001", null, "4", fileMessage("0123456789abcdef", 10, "旧.doc"));
            // The peer reads the SendAffirmMsg reply before the try block closes it.
            peer.read("SendAffirmMsg");
        }
        FileDownloadActivity download = TestSupport.open(FileDownloadActivity.class, TestSupport.tapMessage(chat, id));
        TextView note = download.findViewById(R.id.tv_note);
        // The note starts empty, so any text means the server's answer has arrived.
        TestSupport.waitInRealTime("the answer", () -> note.getText().length() > 0, 20000);
        assertEquals("文件不存在或已过期", note.getText().toString());
        // The download section is hidden and, as the next line checks, no cache file is created
        // under the key-plus-name path.
        assertEquals(View.GONE, download.findViewById(R.id.ll_down_file).getVisibility());
        assertFalse(new File(Constant.AUDIO_CACHE_PATH + "0123456789abcdef旧.doc").exists());
    }

    @Test
    public void voiceMessagePlaysOnATap() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        byte[] amr = "#!AMR\n voice".getBytes("UTF-8");
        String id;
        try (TestSupport.ImPeer peer = new TestSupport.ImPeer("1002", "0")) {
            // The audio is encoded twice: Base64 inside the VoiceMessage, and the serialized
            // message Base64-encoded again as the chat content.
            id = peer.chat("1001", null, "6", Base64Util.encode(VoiceMessageProto.VoiceMessage.newBuilder()
                    .setVoiceId("v0001").setDuration(3).setVoiceContent(Base64Util.encode(amr)).build().toByteArray()));
            peer.read("SendAffirmMsg");
        }
        // The client is expected to write the clip as the voice id plus ".amr" under
        // AUDIO_CACHE_PATH.
        Uri voice = Uri.fromFile(new File(Constant.AUDIO_CACHE_PATH + "v0001.amr"));
        // the device's player knows the clip: three seconds long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, voice), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // The returned intent is ignored because a voice message plays in place.
        TestSupport.tapMessage(chat, id);
        assertEquals(voice, AudioPlayManager.getInstance().getPlayingUri());
        assertArrayEquals(amr, Files.readAllBytes(new File(voice.getPath()).toPath()));
        // Idling the main looper for 4 s, past the 3000 ms length registered above, lets the
        // shadow player reach its end, so playback has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(AudioPlayManager.getInstance().isPlaying());
    }
}
