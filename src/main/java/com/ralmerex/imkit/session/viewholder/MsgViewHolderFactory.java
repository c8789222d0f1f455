package com.ralmerex.imkit.session.viewholder;

import com.ch.spim.greendao.dao.MessageData;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the holder class for a message by its type. A file whose name has a video suffix is shown
 * as a video. Types with no holder of their own (MESSAGE_NOLL and the like) go to the text holder,
 * which shows whatever text it can read.
 */
public class MsgViewHolderFactory {

    public static List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();
        list.add(MsgViewHolderText.class);
        list.add(MsgViewHolderPicture.class);
        list.add(MsgViewHolderAudio.class);
        list.add(MsgViewHolderFile.class);
        list.add(MsgViewHolderVideo.class);
        list.add(MsgViewHolderNotice.class);
        list.add(MsgViewHolderSystem.class);
        return list;
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(MessageData message) {
        if (message.getType() == null) {
            return MsgViewHolderText.class;
        }
        switch (message.getType()) {
            case SYSTEM:
                return MsgViewHolderSystem.class;
            case MESSAGE_PIC:
                return MsgViewHolderPicture.class;
            case MESSAGE_AUDIO:
                return MsgViewHolderAudio.class;
            case MESSAGE_VIDEO:
                return MsgViewHolderVideo.class;
            case MESSAGE_FILE:
                if (message.getMesData() != null
                        && FileIcons.isVideo(MessageResolver.getFileMsg(message.getMesData().getContent()).getFileFullName())) {
                    return MsgViewHolderVideo.class;
                }
                return MsgViewHolderFile.class;
            case MSG_NOTICE:
                return MsgViewHolderNotice.class;
            default:
                return MsgViewHolderText.class;
        }
    }
}
