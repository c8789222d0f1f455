package com.ralmerex.imkit.session.actions;

import android.provider.MediaStore;

import com.ch.proto.TransFileMessageProto;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;
import com.ralmerex.imkit.common.imagepicker.ui.VideoTakeActivity;
import com.ralmerex.imkit.service.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static com.ralmerex.imkit.session.actions.SendMediaTest.acknowledged;
import static com.ralmerex.imkit.session.actions.SendMediaTest.answer;
import static com.ralmerex.imkit.session.actions.SendMediaTest.outputFile;
import static com.ralmerex.imkit.session.actions.SendMediaTest.picture;
import static com.ralmerex.imkit.session.actions.SendMediaTest.receivedBy1002;
import static com.ralmerex.imkit.session.actions.SendMediaTest.storedFile;
import static com.ralmerex.imkit.session.actions.SendMediaTest.tapAction;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Job 15: a photo and a video taken with the camera, sent to 李娜 (1002). Its own JVM: the camera's output goes
 * through the file provider, whose folders are fixed by the first test of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void sendsPhotoAndVideoFromTheCamera() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File[] photo = new File[1];
        answer(chat, tapAction(chat, 1), ImagePickerActivity.class, request -> {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            photo[0] = outputFile(request);
            Files.copy(picture("camera.png").toPath(), photo[0].toPath());
            return null;
        });

        MessageData sent = acknowledged(MessageType.MESSAGE_PIC);
        assertArrayEquals(Files.readAllBytes(photo[0].toPath()), storedFile(sent.getMsgId()));

        byte[] video = "....ftypisom recorded".getBytes("UTF-8");
        File[] recorded = new File[1];
        answer(chat, tapAction(chat, 2), VideoTakeActivity.class, request -> {
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, request.getAction());
            recorded[0] = outputFile(request);
            Files.write(recorded[0].toPath(), video);
            return null;
        });

        sent = acknowledged(MessageType.MESSAGE_FILE);
        TransFileMessageProto.TransFileMessage file = TransFileMessageProto.TransFileMessage.parseFrom(receivedBy1002(sent));
        assertEquals(recorded[0].getName(), file.getFileFullName());
        assertArrayEquals(video, storedFile(sent.getMsgId()));
    }
}
