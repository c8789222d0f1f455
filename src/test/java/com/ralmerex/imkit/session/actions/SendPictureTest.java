/*
 * Sends gallery pictures, a camera photo and a camera video to 1002 through the chat's "+"
 * actions, using SendMediaTest's helpers to play the picker or camera screen and the system app it
 * asks for. Each picture is checked by the image message 1002 receives and by the bytes the file
 * service keeps under its message id. The video goes out as a file message instead.
 */
package com.ralmerex.imkit.session.actions;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ch.proto.ImageMessageProto;
import com.ch.proto.TransFileMessageProto;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;
import com.ralmerex.imkit.common.imagepicker.ui.VideoTakeActivity;
import com.ralmerex.imkit.service.MessageType;
import com.ralmerex.imkit.service.model.MsgStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.ralmerex.imkit.session.actions.SendMediaTest.acknowledged;
import static com.ralmerex.imkit.session.actions.SendMediaTest.answer;
import static com.ralmerex.imkit.session.actions.SendMediaTest.outputFile;
import static com.ralmerex.imkit.session.actions.SendMediaTest.picture;
import static com.ralmerex.imkit.session.actions.SendMediaTest.receivedBy1002;
import static com.ralmerex.imkit.session.actions.SendMediaTest.storedFile;
import static com.ralmerex.imkit.session.actions.SendMediaTest.tapAction;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pictures from the gallery, a photo and a video from the camera, sent to 李娜 (1002). Kept apart from
 * SendMediaTest: every test here goes through the file provider, whose folders the first test of a JVM fixes.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPictureTest {

    @Test
    public void sendsPicturesPickedFromTheGallery() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File first = picture("photo1.png", 640, 480);
        File second = picture("photo2.png", 300, 200);
        // Counted before picking, so only the two newly acknowledged pictures are examined.
        int before = pictures().size();
        answer(chat, tapAction(chat, 0), ImagePickerActivity.class, request -> {
            Intent picked = new Intent();
            // Both pictures return in the ClipData of one result, first and then second, as a
            // multi-select gallery returns them.
            picked.setClipData(ClipData.newRawUri("", Uri.fromFile(first)));
            picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(second)));
            return picked;
        });

        // Waits until exactly two more pictures are acknowledged.
        TestSupport.waitInRealTime("both pictures acknowledged", () -> pictures().size() == before + 2, 20000);
        // Relies on acknowledged pictures keeping the order they were picked in, so index before
        // is the 640x480 one.
        MessageData sent = pictures().get(before);
        ImageMessageProto.ImageMessage image = ImageMessageProto.ImageMessage.parseFrom(receivedBy1002(sent));
        assertEquals(sent.getMsgId(), image.getImgId());
        assertEquals(640, image.getWidth());
        assertEquals(480, image.getHeight());
        // Checks only that the Base64 string is non-empty, not what it holds.
        assertTrue(image.getBase64String().length() > 0);
        assertArrayEquals(Files.readAllBytes(first.toPath()), storedFile(sent.getMsgId()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), storedFile(pictures().get(before + 1).getMsgId()));
    }

    /** The picture messages to 1002 the server has acknowledged, oldest first. */
    private static List<MessageData> pictures() {
        List<MessageData> out = new ArrayList<>();
        for (MessageData m : MessageDataUtils.getInstence().queryAllByTargetId("1002")) {
            // Pictures not yet acknowledged or failed are left out, so the count rises only once
            // the server confirms.
            if (m.getType() == MessageType.MESSAGE_PIC && m.getMsgstatus() == MsgStatus.success) out.add(m);
        }
        return out;
    }

    @Test
    public void sendsPhotoAndVideoFromTheCamera() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File[] photo = new File[1];
        // The camera action runs the picker screen, which asks the system for ACTION_IMAGE_CAPTURE
        // with an EXTRA_OUTPUT uri.
        answer(chat, tapAction(chat, 1), ImagePickerActivity.class, request -> {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            photo[0] = outputFile(request);
            // Writes the photo where the app's uri points, as a camera app would; Files.copy
            // throws if that file already exists.
            Files.copy(picture("camera.png", 64, 48).toPath(), photo[0].toPath());
            // Returning null gives RESULT_OK with no data, so the app must find the photo at its
            // own output path.
            return null;
        });

        MessageData sent = acknowledged(MessageType.MESSAGE_PIC);
        assertArrayEquals(Files.readAllBytes(photo[0].toPath()), storedFile(sent.getMsgId()));

        // Any bytes will do here, because they are only compared byte for byte.
        byte[] video = "....ftypisom recorded".getBytes("UTF-8");
        File[] recorded = new File[1];
        answer(chat, tapAction(chat, 2), VideoTakeActivity.class, request -> {
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.getAction());
            recorded[0] = outputFile(request);
            Files.write(recorded[0].toPath(), video);
            return null;
        });

        // A recorded video goes out as a file message, not as a picture.
        sent = acknowledged(MessageType.MESSAGE_FILE);
        TransFileMessageProto.TransFileMessage file = TransFileMessageProto.TransFileMessage.parseFrom(receivedBy1002(sent));
        // The full name is the recorded file's own name, with no folder part.
        assertEquals(recorded[0].getName(), file.getFileFullName());
        assertArrayEquals(video, storedFile(sent.getMsgId()));
    }
}
