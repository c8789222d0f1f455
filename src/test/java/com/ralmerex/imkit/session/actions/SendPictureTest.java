package com.ralmerex.imkit.session.actions;

import android.content.Intent;
import android.net.Uri;

import com.ch.proto.ImageMessageProto;
import com.ch.spim.TestSupport;
import com.ch.spim.activity.ConversionActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.common.imagepicker.ui.ImagePickerActivity;
import com.ralmerex.imkit.service.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

import static com.ralmerex.imkit.session.actions.SendMediaTest.acknowledged;
import static com.ralmerex.imkit.session.actions.SendMediaTest.answer;
import static com.ralmerex.imkit.session.actions.SendMediaTest.picture;
import static com.ralmerex.imkit.session.actions.SendMediaTest.receivedBy1002;
import static com.ralmerex.imkit.session.actions.SendMediaTest.storedFile;
import static com.ralmerex.imkit.session.actions.SendMediaTest.tapAction;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: a picture picked from the gallery, sent to 李娜 (1002). Its own JVM: the picker's camera shortcut
 * goes through the file provider, whose folders are fixed by the first test of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPictureTest {

    @Test
    public void sendsPictureFromGallery() throws Exception {
        ConversionActivity chat = TestSupport.openChat("1001", "1002", "李娜");
        File png = picture("photo.png");
        IntentForResult asked = tapAction(chat, 0);
        answer(chat, asked, ImagePickerActivity.class, request -> new Intent().setData(Uri.fromFile(png)));

        MessageData sent = acknowledged(MessageType.MESSAGE_PIC);
        ImageMessageProto.ImageMessage image = ImageMessageProto.ImageMessage.parseFrom(receivedBy1002(sent));
        assertEquals(sent.getMsgId(), image.getImgId());
        assertEquals(640, image.getWidth());
        assertEquals(480, image.getHeight());
        assertTrue(image.getBase64String().length() > 0);
        assertArrayEquals(Files.readAllBytes(png.toPath()), storedFile(sent.getMsgId()));
    }
}
