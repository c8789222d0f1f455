/*
 * Routes a tap on a stored message to the screen that belongs to it. click reads the numeric
 * "type" field from the JSON extra info of the message through getMessageType and does nothing
 * when that yields -1. Type 1 opens a local HTML preview page in WebPageModule and passes the
 * cleaned payload along. Type 9 asks the server to validate the meeting before it hands a zoomus
 * URL to the system. Every other type opens either a local widget page or a BrowserActivity page
 * built from the "url" field. Each handler catches its own exceptions, so malformed extra info
 * leads to no screen.
 */
package com.ralmerex.imkit.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.smp.smpweb.BrowserActivity;
import com.ch.smp.ui.view.WebPageModule;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.activity.AlertActivity;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ralmerex.imkit.service.model.Data;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds only static helpers. The MSG_TYPE_ constants are values of the extra info's "type" field,
 * and click handles every value other than MSG_TYPE_FILE_NOTICE and MSG_TYPE_ZOOM in the same way.
 */
public class MessageClickManager {
    /** 系统消息 */
    public static final int MSG_TYPE_SYSTEM = 0;
    /** 文件通知 */
    public static final int MSG_TYPE_FILE_NOTICE = 1;
    /** 航班动态 */
    public static final int MSG_TYPE_FLIGHT_SCHEDULE = 2;
    /** 机务航班动态 */
    public static final int MSG_TYPE_MIS_FLIGHT_SCHEDULE = 3;
    /** OA邮件 */
    public static final int MSG_TYPE_OA_MAIL = 4;
    /** 值班 */
    public static final int MSG_TYPE_FOC_FLIGHT = 5;
    /** 供应反馈 */
    public static final int MSG_TYPE_FEEDBACK = 6;
    /** 到港超时 */
    public static final int MSG_TYPE_HCC_EXPIRED = 7;
    /** 地面协调中心后勤保障 */
    public static final int MSG_TYPE_HCC_GROUND_SERVICE = 8;
    /** 视频会议通知 */
    public static final int MSG_TYPE_ZOOM = 9;
    /** OA公文 */
    public static final int MSG_TYPE_OA_OFFICIAL = 10;
    /** OA待办 */
    public static final int MSG_TYPE_OA_TODO = 11;
    /** 飞行即将超时 */
    public static final int MSG_TYPE_PILOT_EXPIRED = 12;
    /** 空勤证件到期 */
    public static final int MSG_TYPE_CREW_EXPIRED = 13;
    /** 空勤保障任务变更 */
    public static final int MSG_TYPE_AIRCRAFT_CREW = 14;
    /** 运输控制证件到期 */
    public static final int MSG_TYPE_TRANSPORT_CONTROL_STAFF_EXPIRED = 15;
    /** 安全报告 */
    public static final int MSG_TYPE_SECURITY_REPORT = 16;
    /** 调查问卷 */
    public static final int MSG_TYPE_SURVEY = 17;
    /** OA工作消息 */
    public static final int MSG_TYPE_OA = 18;
    /** OA会议 */
    public static final int MSG_TYPE_OA_MEETING = 19;
    /** 航班派工 */
    public static final int MSG_TYPE_DISPATCH = 20;
    /** 逾时任务预警 */
    public static final int MSG_TYPE_TASK_EARLY_WARNING = 21;
    /** 派工预警 */
    public static final int MSG_TYPE_DISPATCH_EARLY_WARNING = 22;
    /** 提示 */
    public static final int MSG_TYPE_TIPS = 23;
    /** 到位服务即将超时 */
    public static final int MSG_TYPE_IN_POSITION = 24;
    /** VIP航班通知 */
    public static final int MSG_TYPE_VIP_NOTICE = 25;
    /** 未安排派工任务预警 */
    public static final int MSG_TYPE_UNDISPATCH_EARLY_WARNING = 26;
    /** 新审批消息 */
    public static final int MSG_TYPE_APPROVE_MSG = 27;
    /** 多终端登录 */
    public static final int MSG_TYPE_NEW_DEVICE_LOGIN = 31;
    /** 航班通知 */
    public static final int MSG_TYPE_FLIGHT_NOTICE = 270;

    /**
     * Entry point for a message tap. It resolves the type once and dispatches to exactly one
     * handler, which reads the extra info again for its own fields.
     */
    public static void click(Context context, MessageData messageData) {
        int type = getMessageType(messageData);
        // -1 is the failure value of getMessageType, so a message whose type field is literally
        // "-1" is ignored the same way as an unparsable one.
        if (type != -1) {
            switch (type) {
                case MSG_TYPE_FILE_NOTICE:
                    enterFileNotice(context, messageData);
                    break;
                case MSG_TYPE_ZOOM:
                    enterZoom(context, messageData);
                    break;
                default:
                    enterDefault(context, messageData);
                    break;
            }
        }
    }

    /**
     * Parses extraInfo as JSON and converts its "type" value to an int. optString turns a JSON
     * number into text, so both {"type":9} and {"type":"9"} give 9. When the key is absent,
     * optString gives "" and parseInt throws. Every exception, including null message data or
     * invalid JSON, is swallowed and leaves the result at -1.
     */
    public static int getMessageType(MessageData messageData) {
        int type = -1;
        try {
            final Data mesData = messageData.getMesData();
            final String extraInfo = mesData.getExtraInfo();
            final JSONObject jsonObject = new JSONObject(extraInfo);
            final String result = jsonObject.optString("type");
            type = Integer.parseInt(result);
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * The preview page is resolved against the parent of the files directory, which is the app's
     * data directory, and not against the files directory itself.
     */
    private static void enterFileNotice(Context context, MessageData messageData) {
        File filesDir = context.getFilesDir();
        File parentFile = filesDir.getParentFile();
        File file = new File(parentFile, "widget/COMMON/wgt/flyer/html/file_notice/win_file_preview.html");
        try {
            Data mesData = messageData.getMesData();
            String extraInfo = mesData.getExtraInfo();
            JSONObject jsonObject = new JSONObject(extraInfo);
            // Newlines are stripped from filePath, and the cleaned value is written back so that
            // the page receives it in appParam.
            String filePath = jsonObject.optString("filePath").replaceAll("\n", "");
            jsonObject.put("filePath", filePath);
            // An empty filePath opens nothing at all, not even the alert.
            if (!Checker.isEmpty(filePath)) {
                if (file.exists()) {
                    Intent intent = new Intent(context, WebPageModule.class);
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra("startUrl", uri.toString());
                    String appParam = jsonObject.toString();
                    intent.putExtra("appParam", appParam);
                    context.startActivity(intent);
                } else {
                    // Shown when the preview page has not been installed into the data directory.
                    // It offers only a confirm button.
                    Intent intent = new Intent(context, AlertActivity.class);
                    intent.putExtra("CONTENT", "");
                    intent.putExtra("BTN_TYPE", AlertActivity.BTN_TYPE_CONFIRM);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a meeting URL, asks the server through DataManager.validMeeting whether the meeting
     * is valid, and opens the URL only on a successful response.
     */
    private static void enterZoom(Context context, MessageData messageData) {
        try {
            Data mesData = messageData.getMesData();
            String extraInfo = mesData.getExtraInfo();
            JSONObject jsonObject = new JSONObject(extraInfo);
            String psncode = jsonObject.optString("psncode");
            String meetingId = jsonObject.optString("meetingId");
            String currPsnCode = UserManager.getInstance().getUser().getStaffCode();
            String finalUrl = null;
            // If the current user is the person named in psncode, the URL comes ready-made in
            // zoomusProt. Otherwise a join URL is built from the meeting id and that person's
            // locally stored user name.
            if (currPsnCode.equals(psncode)) {
                String zoomusProt = jsonObject.optString("zoomusProt");
                finalUrl = zoomusProt;
            } else {
                // If this lookup returns null, the getUserName call throws and the outer catch
                // ends the method without any request.
                DepartUser undepartUser = DepartUserUtils.getInstence().queryByUserCode(psncode);
                String userName = undepartUser.getUserName();
                if (!Checker.isEmpty(userName)) {
                    String parseUrl = "zoomus://www.zoomus.cn/join?confno=%1$s&pwd=&uname=%2$s";
                    String url = String.format(parseUrl, meetingId, userName);
                    finalUrl = url;
                }
            }
            // An empty URL, such as a missing zoomusProt or a blank user name, means no validation
            // request is sent.
            if (!Checker.isEmpty(finalUrl)) {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("meetingId", meetingId);
                // The request body is the single-entry JSON object {"meetingId":"<id>"}.
                String json = new Gson().toJson(hashMap);
                // A final copy is needed so the anonymous callback can capture the URL.
                final String meetingUrl = finalUrl;
                DataManager.validMeeting(context, json, new Callback() {
                    @Override
                    public void onSuccess(Object o) {
                        // Only a ResponseBean reporting success opens the meeting. Failure and
                        // network-error callbacks deliberately do nothing, so the tap has no
                        // visible effect in those cases.
                        if (o == null || !(o instanceof ResponseBean)) {
                            return;
                        }
                        ResponseBean bean = (ResponseBean) o;
                        boolean success = bean.isSuccess();
                        if (success) {
                            // Uses ACTION_VIEW with the URL as data, so the system picks whichever
                            // app handles that scheme.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(meetingUrl));
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(BaseResponseWrapper responseWrapper) {
                    }

                    @Override
                    public void onNetworkError(Throwable throwable) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the message's "url". Values starting with "SMP" map to a file under the widget
     * directory in the app's data directory and open in WebPageModule. Any other value opens in
     * BrowserActivity.
     */
    private static void enterDefault(Context context, MessageData messageData) {
        try {
            Data mesData = messageData.getMesData();
            String extraInfo = mesData.getExtraInfo();
            JSONObject jsonObject = new JSONObject(extraInfo);
            JSONObject senderJson = jsonObject.optJSONObject("sender");
            // The browser title is the sender's name, or "" when there is no sender object.
            String title = senderJson != null ? senderJson.optString("name") : "";
            String url = jsonObject.optString("url");
            if (!Checker.isEmpty(url)) {
                if (url.startsWith("SMP")) {
                    Intent intent = new Intent(context, WebPageModule.class);
                    File filesDir = context.getFilesDir();
                    File parentFile = filesDir.getParentFile();
                    Uri uri = Uri.fromFile(parentFile);
                    // This startUrl is replaced below when the file passes the checks. If the file
                    // fails them, no activity is started.
                    intent.putExtra("startUrl", uri.toString());
                    File file = new File(parentFile, "widget");
                    String filePath = file.getAbsolutePath();
                    filePath += "/";
                    url = url.replace("SMP://", filePath);
                    File processFile = new File(url);
                    if (processFile.exists() && isInsideDir(file, processFile)) {
                        Uri urount = Uri.fromFile(processFile);
                        // The "param" value is passed to the page as a raw string, or "" when it
                        // is absent.
                        String appParam = jsonObject.optString("param");
                        intent.putExtra("appParam", appParam);
                        intent.putExtra("startUrl", urount.toString());
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    // Passes the current user's staff code to the browser page as "data".
                    intent.putExtra("data", UserManager.getInstance().getUser().getStaffCode());
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve "." and ".." segments and symlinks before the prefix test. The
     * appended separator stops a sibling such as "widget2" from counting as inside "widget". An
     * IOException propagates to the catch in enterDefault.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
