/*
 * Holds UI settings passed to CzyimUIKit.init; fields are public and preset to defaults, while the
 * notice account, image pick count and grid thumbnail size and quality are final constants.
 */
package com.ralmerex.imkit.api;

import com.ch.spim.R;

//UI配置选项
public class UIKitOptions {
    // App根目录
    public String appCacheDir;
    // 是否加载并展示贴图表情
    public boolean loadSticker = true;
    // 是否开启@功能
    public boolean aitEnable = true;
    // 消息页面展示时间间隔，超过这个时间间隔展示时间，单位：毫秒
    public long displayMsgTimeWithInterval = 5 * 60 * 1000L; // 5min
    // 单次消息加载条数
    public int messageCountLoadOnce = 20;
    // 消息公告用户id
    public final String NOTICE_ACCOUNT = "900000000";
    // 消息显示背景(饭盒中的底色)
    public int messageLeftBackground = R.drawable.czy_im_bubble_left;
    public int messageRightBackground = R.drawable.czy_im_bubble_right;
    /**
     * A resource id of zero means no chat room bubble drawable is set, unlike the message bubbles
     * above.
     */
    public int chatRoomMsgLeftBackground = 0;
    public int chatRoomMsgRightBackground = 0;
    // 是否需要发送已读回执
    public boolean shouldHandleReceipt = true;
    // 由于textview对string内容有有效值上限 默认为5000
    public int maxInputTextLength = 5000;
    // 语音录制格式
    public String audioRecordType = ".amr";
    // 语音录制最大值 - 秒
    public int audioRecordMaxTime = 60;
    // 语音消息显示的未听/已听
    public boolean disableAudioPlayedStatusIcon = false;
    // selectedPhotoMaxNum最大选择图片数量
    public final int PICK_IMAGE_COUNT = 9;
    public final int SEND_PIC_MAXPIXEL = 300;   //宫格中的图片宽高
    public final int SEND_PIC_QUALITY = 50;   //宫格中的图片质量
    // 自动播放下一条语音
    public boolean disableAutoPlayNextAudio = false;
    //群助手可以撤回成员消息
    public boolean enableTeamManagerRevokeMsg = true;
    /**
     * The video limit is twice the file and image limits, and subPackageSize is one tenth of them.
     */
    public long fileMaxSize = 20971520;
    public long videoMaxSize = 41943040;
    public long imageMaxSize = 20971520;
    public long subPackageSize = 2097152;
}
