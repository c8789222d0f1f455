package com.ralmerex.imkit.service.config;

import android.os.Environment;

import com.ch.spim.MyApplication;

import java.io.File;

public class Constant {
    public static final String HOST = "http://203.0.113.10:31740";
             private static final String HOST_W_TEST = "http://203.0.113.20:31740";//外网地址
    private static final String HOST_ONLINE = "http://10.131.100.253:31740";
    private static final String HOST_TEST = "http://10.131.0.116:31740";
    private static final String HOST_DEBUG = "http://10.131.10.56:31740";

    public static final boolean APP_DEBUG = false;//应用是否调试


    public static final String UP_HOST = "http://203.0.113.10:8799";//文件服务地址

    public static final String AUDIO_LAST_NAME = ".amr";//录音文件后缀名
    public static final String PIC_LAST_NAME = ".jpg";//图片文件后缀名

    //链接相关地址
    public static final String URL_GET_ALL_USER = HOST + "/api/User/GetAllUser";//获取所有用户
    public static final String URL_GET_ALL_DEPARTMENT = HOST + "/api/User/GetAllDepartment";//获取所有部门
    public static final String URL_LOGIN = HOST + "/api/User/SmpLogin";//登陆接口
    public static final String URL_USER_TICK = HOST + "/api/User/ServerDateTime";//获取服务器的当前时间
    public static final String URL_IMSERVICE_IP = HOST + "/api/IMServer/DistributeIMServer1";//获取IMService的ip
    public static final String URL_GET_ALL_GROUP = HOST + "/api/Group/GetAllGroup";//获取所有群组
    public static final String URL_GET_GROUP_INFO = HOST + "/api/Group/GetGroupInfoByGroupId";//根据群组ID获取群组
    public static final String URL_CREAT_GROUP = HOST + "/api/Group/Create";//创建群组
    public static final String URL_DISMISS_GROUP = HOST + "/api/Group/DisMiss";//解散群组
    public static final String URL_GROUP_UPDATE = HOST + "/api/Group/Update";//修改群信息
    public static final String URL_SYSYEM_NOTICE = HOST + "/api/message/getsystemnotice";//拉取通知信息
    public static final String URL_JOIN_GROP = HOST + "/api/Group/Join";//加入群聊
    public static final String URL_QUIT_GROUP = HOST + "/api/Group/Quit";//退出群聊
    public static final String URL_BIND_PUSHID = HOST + "/api/User/BindingPushClientID";//绑定推送ID
    public static final String URL_UNBIND_PUSHID = HOST + "/api/User/UnbindingPushClientID";//解除绑定推送ID
    public static final String URL_UPDATE_PASSWORD= HOST + "/api/User/ChangePassword";//修改密码
    public static final String URL_HAVE_RIGHT= HOST + "/api/user/haveright";//文件权限
    public static final String URL_GET_VESION_INFO= HOST + "/api/IMVersions/GetVersionInfo";//获取版本号


    //上传文件地址
    public static final String URL_FILE_UP = Constant.UP_HOST + "/api/UpLoadFile/UploadListFile";//上传文件接口URL_FILE_UP
    public static final String URL_QUERY_FILEINFO = Constant.UP_HOST + "/api/PermissionCheck/QueryFileInfo";//查询文件信息接口
    public static final String URL_FILE_DOWN = Constant.UP_HOST + "/api/UpLoadFile/FtpFileDownload";//下载文件接口

    //通信指令
    public static final String CMD_CHATMSG = "ChatMsg";//用户文字消息标识
    public static final String CMD_BATCH_CHAT = "BatchChatMSG";//群聊
    public static final String CMD_CONNECTION = "Connection";//连接确认
    private static final String CMD_RETURN = "Return-";
    public static final String CMD_RETURN_CONNECTION = CMD_RETURN + CMD_CONNECTION;
    public static final String CMD_HEARTBEAT = "Heartbeat";//心跳
    public static final String CMD_KICKOUT= "KickOut";//被踢
    public static final String CMD_LOGOUT= "Logout";//注销
    public static final String CMD_SEND_AFFIRM= "SendAffirmMsg";//发送消息被对端收到确认
    public static final String CMD_AFFIRM_CHATMSG= "AffirmMsg";//收到消息确认
    public static final String CMD_GROUP_OPERATE= "GroupOperate";//群操作信息

    //语音相关信息
    //语音文件保存路径
    public static final String AUDIO_CACHE_PATH = MyApplication.getInstence().getFilesDir().getAbsolutePath()+File.separator;

    //App 主目录
    public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"EzChat";
    //语音文件缓存路径
    public static final String APP_CACHE_AUDIO = APP_CACHE_PATH+File.separator+"audio";
    //图片文件缓存路径
    public static final String APP_CACHE_IMAGE = APP_CACHE_PATH+File.separator+"image";
}
