/*
 * Sends the app's HTTP requests through the Kalle client and handles the replies. initHttp
 * installs a global Kalle configuration; requests sent before it is called do not get that
 * configuration. Every other method builds a JSON body, adds the IM token header and posts
 * asynchronously. File, picture and audio downloads all use one download endpoint with a package
 * descriptor holding a GUID, a byte offset and a length, and the chunked variants request the next
 * package from inside the response handler. The remaining methods cover groups, users, passwords,
 * push binding, file info and version info; some pass the caller's Kalle Callback straight
 * through, while others unwrap the response for a RequestCallback or store the result in
 * ChCacheUtil or CzyimUIKit.
 */
package com.ralmerex.imkit.service.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ch.spim.BuildConfig;
import com.ch.spim.MyApplication;
import com.ch.spim.data.UserHolder;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.MessageDataUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.BaseResponse;
import com.ch.spim.model.CreatGroupRquest;
import com.ch.spim.model.DownLoadReponse;
import com.ch.spim.model.FilePackageInfo;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.model.QueryFileInfo;
import com.ch.spim.model.UpFileRequest;
import com.ch.spim.model.VersionInfo;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.FileUtils;
import com.ch.spim.utils.JSONS;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.callback.RequestProgressCallback;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.FileImgInfos;
import com.ralmerex.imkit.service.model.MsgStatus;
import com.ralmerex.imkit.service.model.ServiceInfo;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.service.model.VoiceMessage;
import com.elvishew.xlog.XLog;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.KalleConfig;
import com.yanzhenjie.kalle.OkHttpConnectFactory;
import com.yanzhenjie.kalle.ProgressBar;
import com.yanzhenjie.kalle.StringBody;
import com.yanzhenjie.kalle.connect.http.LoggerInterceptor;
import com.yanzhenjie.kalle.connect.http.RedirectInterceptor;
import com.yanzhenjie.kalle.connect.http.RetryInterceptor;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods; each request is independent, and the only shared state is the global
 * Kalle configuration plus whatever the handlers write to the cache, the database or EventBus.
 */
public class HttpTools {

    /**
     * Passed to RetryInterceptor in initHttp, so every request made through Kalle is retried up to
     * this many times before its callback sees a failure.
     */
    private static final int RETRY_COUNT = 6;

    /**
     * Saves are allowed only when the target file sits directly in the audio cache directory. Both
     * paths are canonicalized first, which resolves ".." segments and symbolic links. For example,
     * a voice id of "a/b" gives the parent cache/a, which does not equal cache, so the method
     * returns false.
     */
    private static boolean isInAudioCache(File file) {
        try {
            // The "0.amr" name only serves to obtain the canonical cache directory.
            // getCanonicalFile does not need the file to exist.
            File base = new File(Constant.AUDIO_CACHE_PATH + "0.amr").getCanonicalFile().getParentFile();
            File parent = file.getCanonicalFile().getParentFile();
            // Two null parents count as the same directory; a null on only one side returns false.
            return base == null ? parent == null : base.equals(parent);
        } catch (IOException e) {
            // If either path cannot be resolved, the method returns false, so the caller skips the
            // save rather than writing to an unverified location.
            return false;
        }
    }

    /**
     * Call once at startup: Kalle.setConfig replaces the global configuration used by every
     * request below. Interceptors run in the order they are added: logging, then redirect, then
     * retry. Request logging is switched on only when BuildConfig.DEBUG is true.
     */
    public final static void initHttp(Context context) {
        KalleConfig config = KalleConfig.newBuilder()
                .connectionTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectFactory(OkHttpConnectFactory.newBuilder().build())
                .addInterceptor(new LoggerInterceptor("test_http", BuildConfig.DEBUG))
                .addInterceptor(new RedirectInterceptor())
                .addInterceptor(new RetryInterceptor(RETRY_COUNT))
                .converter(new HttpConverter())
                .build();
        // Requests already in flight keep whatever configuration they started with; only later
        // requests use this one.
        Kalle.setConfig(config);
    }

    /**
     * Downloads one voice clip in a single request at offset 0 with no length set. A successful
     * reply is decoded from Base64 and written to the audio cache as <voiceId>.amr, and the
     * message is then marked as received.
     */
    public static void doAudioFileDownNew(VoiceMessage fileinfo, CzyIMEvent event) {

        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileinfo.getVoiceId());
        filePackage.setIndex(0L);
        associaRequest.setFilePackage(filePackage);

        // JSONS.parseJson serializes the request object to a JSON string, which JsonBody sends as
        // the POST body.
        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        // The progress listener only writes to the log; it does not reach the UI or the event.
        body.onProgress(new ProgressBar<StringBody>() {
            @Override
            public void progress(StringBody origin, int progress) {
                Log.e("progress", progress + "");
            }
        });

        // DefineCallback converts the reply into a SimpleResponse typed as DownLoadReponse;
        // onResponse is the only override here.
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(new DefineCallback<DownLoadReponse>(null) {

                    @Override
                    public void onResponse(SimpleResponse<DownLoadReponse, String> response) {
                        if (response.isSucceed()) {
                            // The file name comes straight from the voice id, which is why
                            // isInAudioCache checks the resolved location before anything is
                            // written.
                            File file = new File(Constant.AUDIO_CACHE_PATH + fileinfo.getVoiceId() + ".amr");
                            DownLoadReponse loginReponse = response.succeed();
                            // The event is changed only when both the location check and
                            // FileUtils.saveFile succeed. If either one fails, nothing is posted,
                            // no toast is shown and the stored message is left as it was.
                            if (isInAudioCache(file) && FileUtils.saveFile(file.getAbsolutePath(), Base64Util.decode(loginReponse.getData().getBufferBase64()))) {
                                // Reusing the caller's event object means that subscribers and the
                                // database both receive the same instance, now marked as a
                                // successful receipt.
                                event.setEventType(CzyImEventType.MESSAGE_RECEIPT);
                                event.getData().setSussess(true);
                                event.getData().setMsgstatus(MsgStatus.success);
                                // The event goes to EventBus before insertOrReplace writes
                                // event.getData(), so both steps carry the same updated data
                                // object.
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(event.getData());
                            }

                        } else {
                            // Only a failed HTTP response shows a toast. It uses the application
                            // context, so it does not depend on any Activity being alive.
                            Toast.makeText(MyApplication.getInstence(), response.failed(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Does the same job as doAudioFileDownNew, but is keyed by the file key and also sends the
     * known file length in the package descriptor.
     */
    public static void doAudioFileDown(FileImgInfos fileinfo, CzyIMEvent event) {

        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileinfo.getFileKey());
        filePackage.setIndex(0L);
        // The length is converted with Long.valueOf before the request is built, so a value that
        // does not convert throws here and no request is sent.
        filePackage.setLength(Long.valueOf(fileinfo.getFileLength()));
        associaRequest.setFilePackage(filePackage);

        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        body.onProgress(new ProgressBar<StringBody>() {
            @Override
            public void progress(StringBody origin, int progress) {
                Log.e("progress", progress + "");
            }
        });

        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(new DefineCallback<DownLoadReponse>(null) {

                    @Override
                    public void onResponse(SimpleResponse<DownLoadReponse, String> response) {
                        if (response.isSucceed()) {
                            // The cache file name comes from the file key, so a file downloaded by
                            // both audio methods with the same id ends up at the same path.
                            File file = new File(Constant.AUDIO_CACHE_PATH + fileinfo.getFileKey() + ".amr");
                            DownLoadReponse loginReponse = response.succeed();
                            // As in the voice variant, the receipt event and the database write
                            // happen only after the file is in the cache directory.
                            if (isInAudioCache(file) && FileUtils.saveFile(file.getAbsolutePath(), Base64Util.decode(loginReponse.getData().getBufferBase64()))) {
                                event.setEventType(CzyImEventType.MESSAGE_RECEIPT);
                                event.getData().setSussess(true);
                                event.getData().setMsgstatus(MsgStatus.success);
                                EventBus.getDefault().post(event);
                                MessageDataUtils.getInstence().getDao().insertOrReplace(event.getData());
                            }

                        } else {
                            Toast.makeText(MyApplication.getInstence(), response.failed(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 图片下载
     *
     * @param fileinfo
     * @param outputStream
     * @param index
     */
    public static void doPicFileDown(FileImgInfos fileinfo, OutputStream outputStream, long index, RequestProgressCallback callback) {

        // Downloads a picture in packages, starting at byte offset index. Each call sends one
        // request, and its response handler calls this method again with the offset advanced until
        // the last package has been written to outputStream. The stream is never closed here; the
        // caller owns it.
        long downleng;

        // onStart fires only on the first package, so a caller must begin at offset 0 to receive
        // it.
        if (index == 0) {
            callback.onStart();
        }
        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileinfo.getFileKey());
        long filesize;
        // An unknown size (zero or negative) is replaced by 320 * 1024 = 327680 bytes as a first
        // guess. The size the server reports in the first reply can then replace it.
        if (fileinfo.getFileSize() <= 0) {
            filesize = 320 * 1024;
        } else {
            filesize = fileinfo.getFileSize();
        }
        // islastpack decides whether the response handler stops or requests another package.
        boolean islastpack = false;
        downleng = filesize;
        // index is the byte offset of this package within the whole file.
        filePackage.setIndex(index);
        // The branches below pick the package length from subPackageSize (from CzyimUIKit
        // options). Example with a size of 250000 and a subPackageSize of 100000: offset 0 asks
        // for 100000 bytes, offset 100000 asks for 100000 bytes, and offset 200000 asks for 50000
        // bytes and marks it as the last package.
        if (index != 0) {
            // When the whole file fits in one package, the full size is requested even at a
            // non-zero offset, and the package is treated as the last one.
            if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
                filePackage.setLength(downleng);
                islastpack = true;
            } else {
                if (filesize > CzyimUIKit.getOptions().subPackageSize) {
                    downleng = CzyimUIKit.getOptions().subPackageSize;
                    // When a full package would reach or pass the end, the length is cut to the
                    // bytes that remain. For example, 200000 + 100000 >= 250000 gives 250000 -
                    // 200000 = 50000.
                    if (index + downleng >= filesize) {
                        downleng = filesize - index;
                        islastpack = true;
                    }
                    filePackage.setLength(downleng);
                }
            }
        } else {
            // At offset 0, a file no larger than one package is fetched whole in a single request.
            if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
                downleng = filesize;
                filePackage.setLength(downleng);
                islastpack = true;
            } else {
                // A larger file starts with one full package; later calls handle the remainder.
                downleng = CzyimUIKit.getOptions().subPackageSize;
                filePackage.setLength(downleng);
            }
        }
        // The descriptor always carries the total size, whether that is the real value or the
        // default.
        filePackage.setSize(filesize);
        associaRequest.setFilePackage(filePackage);

        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        // These are copied into final locals so the anonymous callback can capture the values
        // computed for this package.
        boolean finalIslastpack = islastpack;
        long finalDownleng = downleng;
        long finalFilesize = filesize;
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(new DefineCallback<BaseResponse<FilePackageInfo>>(null) {

                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<FilePackageInfo>, String> response) {
                        if (response.isSucceed()) {
                            // The arithmetic runs in long and divides as whole numbers before the
                            // result becomes a double. For example, (0 + 100000) * 100 / 250000 =
                            // 40, and the last package of that file gives exactly 100.
                            double prog = (index + finalDownleng) * 100 / finalFilesize;
                            callback.onProgress((int) prog);
                            // Progress is reported before the bytes are written, so a write that
                            // fails can follow a progress update.
                            FilePackageInfo file = response.succeed().getData();
                            try {
                                // Each reply carries one package as Base64, which is decoded and
                                // appended to the stream in request order. Packages are requested
                                // one after another, never in parallel.
                                outputStream.write(Base64Util.decode(file.getBufferBase64()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a write error, onFlish is called before onFailed, the same
                                // order the success path uses, and no further packages are
                                // requested.
                                callback.onFlish();
                                callback.onFailed(e.toString());
                                return;
                            }
                            if (finalIslastpack) {
                                callback.onFlish();
                                callback.onSuccess(true);
                            } else if (file.getSize() > finalDownleng) {
                                // The server's reported size replaces the local value, which
                                // matters when the 327680 default was guessed. For example, if the
                                // first 100000-byte package reports 500000, later packages are cut
                                // against 500000.
                                fileinfo.setFileSize(file.getSize());
                                // The next call receives the updated fileinfo and the advanced
                                // offset, and it recalculates the package length and the
                                // last-package flag from them.
                                doPicFileDown(fileinfo, outputStream, index + finalDownleng, callback);
                            } else {
                                // A reported size no larger than the package just read means the
                                // whole file has arrived, so the download ends here even when it
                                // was not flagged as the last package.
                                callback.onFlish();
                                callback.onSuccess(true);
                            }

                        } else {
                            // An HTTP failure at any package ends the download. The bytes already
                            // written stay in the stream.
                            callback.onFlish();
                            callback.onFailed(response.failed());
                        }
                    }
                });
    }

    /**
     * 图片下载
     *
     * @param fileinfo
     * @param callback
     */
    @Deprecated
    public static void doPicFileDown(FileImgInfos fileinfo, Callback callback) {

        // Sends one request at offset 0 and hands the raw reply to the caller's Kalle Callback, so
        // decoding and saving are left to the caller.
        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileinfo.getFileKey());
        filePackage.setIndex(0L);
        // setLength is called only when the file length equals this exact literal; for any other
        // value the descriptor is sent without a length.
        if (fileinfo.getFileLength().equals("0.05424524")) {
            filePackage.setLength(Long.valueOf(fileinfo.getFileLength()));
        }
        associaRequest.setFilePackage(filePackage);

        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        body.onProgress(new ProgressBar<StringBody>() {
            @Override
            public void progress(StringBody origin, int progress) {
                Log.e("progress", progress + "");
            }
        });
        // The caller's Callback receives the response without any conversion or status handling
        // here.
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(callback);
    }

    /**
     * 文件下载
     *
     * @param fileMessage
     * @param outputStream
     * @param index
     */
    public static void doFileDown(TransFileMessage fileMessage, OutputStream outputStream, long index, RequestProgressCallback callback) {

        // Downloads a file in packages in the same way as the chunked picture download. The
        // differences are that the size comes only from the message, and the chain stops purely on
        // offsets, never on the size the server reports.
        long downleng;

        // As with pictures, onStart is sent only when starting at offset 0.
        if (index == 0) {
            callback.onStart();
        }

        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileMessage.getFileId());
        // No default is used here, so a zero length goes into the branch below as a file that fits
        // in one package.
        long filesize = fileMessage.getFileLength();
        downleng = fileMessage.getFileLength();
        boolean islastpack = false;
        filePackage.setIndex(index);
        // A file no larger than subPackageSize is requested whole at any offset and marked as the
        // last package. A length of 0 therefore gives one request of length 0.
        if (filesize <= CzyimUIKit.getOptions().subPackageSize) {
            filePackage.setLength(downleng);
            islastpack = true;
        } else {
            if (filesize > CzyimUIKit.getOptions().subPackageSize) {
                downleng = CzyimUIKit.getOptions().subPackageSize;
                // Example with a file of 250000 and packages of 100000: offsets 0 and 100000 each
                // get 100000 bytes, and offset 200000 gets 50000 bytes and marks the last package.
                if (index + downleng >= filesize) {
                    downleng = filesize - index;
                    islastpack = true;
                }
                filePackage.setLength(downleng);
            }
        }
        filePackage.setSize(filesize);
        associaRequest.setFilePackage(filePackage);

        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        boolean finalIslastpack = islastpack;
        long finalDownleng = downleng;
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(new DefineCallback<BaseResponse<FilePackageInfo>>(null) {

                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<FilePackageInfo>, String> response) {
                        if (response.isSucceed()) {
                            // The zero check avoids dividing by zero when the file length is 0,
                            // and reports 100 instead. Otherwise the calculation uses long
                            // division as in the picture download, so 300000 * 100 / 250000 gives
                            // 120 rather than 100.
                            double prog = fileMessage.getFileLength() > 0 ? (index + finalDownleng) * 100 / fileMessage.getFileLength() : 100;
                            callback.onProgress((int) prog);
                            FilePackageInfo file = response.succeed().getData();
                            try {
                                outputStream.write(Base64Util.decode(file.getBufferBase64()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onFlish();
                                callback.onFailed(e.toString());
                                return;
                            }
                            // Only the last-package flag ends the chain; the size in the server's
                            // reply is not consulted.
                            if (finalIslastpack) {
                                callback.onFlish();
                                callback.onSuccess(true);
                            } else {
                                // The next package starts right after this one's requested length,
                                // whatever number of bytes the server actually returned.
                                doFileDown(fileMessage, outputStream, index + finalDownleng, callback);
                            }

                        } else {
                            callback.onFlish();
                            callback.onFailed(response.failed());
                        }
                    }
                });
    }

    /**
     * 文件下载
     *
     * @param fileMessage
     * @param callback
     */
    @Deprecated
    public static void doFileDown(TransFileMessage fileMessage, Callback callback) {

        // Requests the whole file in one package at offset 0 and passes the raw reply to the
        // caller's Callback.
        UpFileRequest associaRequest = new UpFileRequest();
        associaRequest.setApiName("");
        FilePackageInfo filePackage = new FilePackageInfo();
        filePackage.setGuid(fileMessage.getFileId());
        filePackage.setIndex(0L);
        // Length and size are both set to the full file length, which asks for the whole file in
        // one package.
        filePackage.setLength(fileMessage.getFileLength());
        filePackage.setSize(fileMessage.getFileLength());
        associaRequest.setFilePackage(filePackage);

        JsonBody body = new JsonBody(JSONS.parseJson(associaRequest));

        body.onProgress(new ProgressBar<StringBody>() {
            @Override
            public void progress(StringBody origin, int progress) {
                Log.e("progress", progress + "");
            }
        });
        Kalle.post("http://203.0.113.10:8799/api/UpLoadFile/FtpFileDownload")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(callback);
    }

    /**
     * Posts the user id and passes the group list reply to the caller's Callback without
     * conversion.
     */
    public static void getAllGroup(Activity activity, String userId, Callback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("UserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the put fails, the exception is only printed, and whatever the object holds is still
        // sent.
        JsonBody body = new JsonBody(object.toString());

        Kalle.post("http://203.0.113.10:31740/api/Group/GetAllGroup")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(callback);
    }

    /**
     * Builds the creation request with the operator, name, notice and members, and adds the
     * current account as a member before sending.
     */
    public static void creatGroup(Activity activity, String userId, String name, String Notice, List<MemberInfo> Members, Callback callback) {
        CreatGroupRquest associaRequest = new CreatGroupRquest();
        associaRequest.setOperatorId(userId);
        associaRequest.setName(name);
        associaRequest.setNotice(Notice);
        MemberInfo creatorInfo = new MemberInfo();
        creatorInfo.setId(CzyimUIKit.getAccount());
        // This adds to the caller's own list. The list must allow add(), and calling twice with
        // the same list adds the creator twice.
        Members.add(creatorInfo);
        associaRequest.setMembers(Members);
        Kalle.post("http://203.0.113.10:31740/api/Group/Create")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(JSONS.parseJson(associaRequest)))
                .perform(callback);
    }

    /**
     * Requests department data changed since timeStamp and passes the reply to the caller's
     * Callback.
     */
    public static void getAllDepartment(Activity activity, String timeStamp, Callback callback) {
        JSONObject object = new JSONObject();
        try {
            // A null or empty timestamp is replaced by the Unix epoch date, so the request always
            // carries a TimeStamp.
            object.put("TimeStamp", TextUtils.isEmpty(timeStamp) ? "1970-01-01" : timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonBody body = new JsonBody(object.toString());

        Kalle.post("http://203.0.113.10:31740/api/User/GetAllDepartment")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(callback);
    }

    /**
     * Works like getAllDepartment, but for users, with the same epoch default for a missing
     * timestamp.
     */
    public static void getAllUser(Activity activity, String timeStamp, Callback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("TimeStamp", TextUtils.isEmpty(timeStamp) ? "1970-01-01" : timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonBody body = new JsonBody(object.toString());

        Kalle.post("http://203.0.113.10:31740/api/User/GetAllUser")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(body)
                .perform(callback);
    }

    /**
     * Removes members from group Id, with the current account sent as the operator.
     */
    public static void quitGroup(String Id, List<MemberInfo> datas, Callback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("OperatorId", CzyimUIKit.getAccount());
            object.put("Id", Id);
            // When CommonUtil.isEmpty reports no members, the list becomes a single entry holding
            // the current account, which makes the current user the one who leaves.
            if (CommonUtil.isEmpty(datas)) {
                datas = new ArrayList<>();
                MemberInfo info = new MemberInfo();
                datas.add(info);
                info.setId(CzyimUIKit.getAccount());
            }
            // The member list is serialized to JSON text and parsed back into a JSONArray, so it
            // is nested as an array rather than as a quoted string.
            JSONArray array = new JSONArray(JSONS.parseJson(datas));
            object.put("Members", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post("http://203.0.113.10:31740/api/Group/Quit")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(object.toString()))
                .perform(callback);
    }

    /**
     * Asks for group Id to be dismissed, with the current account as the operator.
     */
    public static void dismissGroup(String Id, Callback callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("OperatorId", CzyimUIKit.getAccount());
            object.put("Id", Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Kalle.post("http://203.0.113.10:31740/api/Group/DisMiss")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(object.toString()))
                .perform(callback);
    }

    /**
     * Fetches one group by id; the raw reply goes to the caller's Callback.
     */
    public static void getGroupInfo(String groupId, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is ignored, and the possibly empty object is still posted.
        try {
            jsonObject.put("Id", groupId);
        } catch (JSONException e) {
        }
        Kalle.post("http://203.0.113.10:31740/api/Group/GetGroupInfoByGroupId")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(callback);
    }

    /**
     * Adds Members to group Id on behalf of OperatorId.
     */
    public static void addGroupOpt(String OperatorId, List<MemberInfo> Members, String Id, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The array is built before any put. If the member JSON does not parse, none of the
            // keys are added and an empty object is posted.
            JSONArray array = new JSONArray(JSONS.parseJson(Members));
            jsonObject.put("OperatorId", OperatorId);
            jsonObject.put("Members", array);
            jsonObject.put("Id", Id);
        } catch (JSONException e) {
        }
        Kalle.post("http://203.0.113.10:31740/api/Group/Join")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(callback);
    }

    /**
     * Updates a group's name and notice, with the current account as the operator.
     */
    public static void updateGroupInfo(String Name, String Notice, String Id, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OperatorId", CzyimUIKit.getAccount());
            // An empty Name or Notice is left out of the body entirely rather than sent as an
            // empty string.
            if (!TextUtils.isEmpty(Name))
                jsonObject.put("Name", Name);
            if (!TextUtils.isEmpty(Notice))
                jsonObject.put("Notice", Notice);
            jsonObject.put("Id", Id);
        } catch (JSONException e) {
        }
        Kalle.post("http://203.0.113.10:31740/api/Group/Update")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(callback);
    }

    /**
     * Measures the offset between the server clock and the device clock, and stores it with
     * CzyimUIKit.setDeviation.
     */
    public static void serviceTick() {
        // The start time is taken before the request, so the check in the handler covers the full
        // round trip.
        long start = System.currentTimeMillis();
        try {
            Kalle.post("http://203.0.113.10:31740/api/User/ServerDateTime")
                    .addHeader("Token", CzyimUIKit.getImToken())
                    .perform(new DefineCallback<BaseResponse<String>>(null) {
                        @Override
                        public void onResponse(SimpleResponse<BaseResponse<String>, String> response) {
                            if (response.isSucceed()) {
                                long diff = System.currentTimeMillis() - start;
                                // Replies slower than 2000 ms are ignored, which limits the error
                                // that network delay can add to the offset.
                                if (diff <= 2000) {
                                    String service = response.succeed().getData();
                                    // The server time is parsed with this exact pattern, including
                                    // a comma before the milliseconds.
                                    long time = DateUtils.FormatTime2Long(service, "yyyy-MM-dd HH:mm:ss,SSS");
                                    // A result of 100000 ms or less is treated as a failed parse,
                                    // and the previous deviation is kept.
                                    if (time > 100000) {
                                        // The deviation is server time minus local time. For
                                        // example, a server at 10:00:00,500 and a local clock at
                                        // 10:00:00,200 give +300 ms.
                                        CzyimUIKit.setDeviation(time - System.currentTimeMillis());
                                    }
                                    XLog.e("获取服务器时间:" + service + "__" + time);
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Asks which IM server to use, caches its IP, and reports the ServiceInfo through the
     * RequestCallback.
     */
    public static void imServiceIp(Activity activity, RequestCallback callback) {
        Kalle.post("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1")
                .addHeader("Token", CzyimUIKit.getImToken())
                .perform(new DefineCallback<BaseResponse<ServiceInfo>>(activity, false) {

                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<ServiceInfo>, String> response) {
                        // With a null callback, the whole reply is ignored, and that includes the
                        // cache write.
                        if (callback != null) {
                            if (response.isSucceed()) {
                                ServiceInfo serverIP = response.succeed().getData();
                                // The IP is cached only when data is present, but onSuccess is
                                // called in either case, so it can receive null.
                                if (serverIP != null) {
                                    ChCacheUtil.getInstance().saveAsString("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1_ServiceInfo", serverIP.getServerIP());
                                }
                                callback.onSuccess(serverIP);
                            } else {
                                callback.onFailed(response.failed());
                            }
                        }
                    }
                });
    }

    /**
     * Identical to imServiceIp except that DefineCallback is constructed with true instead of
     * false.
     */
    public static void imServiceIpLoad(Activity activity, RequestCallback callback) {
        Kalle.post("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1")
                .addHeader("Token", CzyimUIKit.getImToken())
                .perform(new DefineCallback<BaseResponse<ServiceInfo>>(activity, true) {

                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<ServiceInfo>, String> response) {
                        if (callback != null) {
                            if (response.isSucceed()) {
                                ServiceInfo serverIP = response.succeed().getData();
                                if (serverIP != null) {
                                    ChCacheUtil.getInstance().saveAsString("http://203.0.113.10:31740/api/IMServer/DistributeIMServer1_ServiceInfo", serverIP.getServerIP());
                                }
                                callback.onSuccess(serverIP);
                            } else {
                                callback.onFailed(response.failed());
                            }
                        }
                    }
                });
    }


    /**
     * Changes the current account's password and passes the raw reply to the caller's Callback.
     */
    public static void updatePassword(String oldPassword, String newPassword, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", CzyimUIKit.getAccount());
            // Empty passwords are left out of the body instead of being sent as empty strings.
            if (!TextUtils.isEmpty(oldPassword))
                jsonObject.put("OldPassword", oldPassword);
            if (!TextUtils.isEmpty(newPassword))
                jsonObject.put("NewPassword", newPassword);
        } catch (JSONException e) {
        }
        Kalle.post("http://203.0.113.10:31740/api/User/ChangePassword")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(callback);
    }

    /**
     * Registers the push client id with the server at most once. The cached flag is set only after
     * a successful reply, so a failed bind is tried again on the next call.
     */
    public static void bindPushId() {
        boolean bind = ChCacheUtil.getInstance().getAsBoolean("bind_clientid_success", false);
        if (!bind) {
            JSONObject jsonObject = new JSONObject();
            // username stays null if building the body throws before the account is read, and then
            // no request is made.
            String username = null;
            try {
                jsonObject.put("terminalTypeId", "4");
                jsonObject.put("AppPushClientId", CzyimUIKit.getImPushClientid());
                username = CzyimUIKit.getAccount();
                jsonObject.put("UserName", username);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without an account name, nothing is sent and the flag stays unset.
            if (!CommonUtil.isEmpty(username))
                Kalle.post("http://203.0.113.10:31740/api/User/BindingPushClientID")
                        .addHeader("Token", CzyimUIKit.getImToken())
                        .body(new JsonBody(jsonObject.toString()))
                        .perform(new DefineCallback<BaseReponse>(null) {

                            @Override
                            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                                if (response.isSucceed()) {
                                    // Once this flag is true, later calls return at once without
                                    // contacting the server.
                                    ChCacheUtil.getInstance().saveAsBoolean("bind_clientid_success", true);
                                    XLog.e("绑定pushid->成功");
                                } else {
                                    XLog.e("绑定pushid失败->" + response.failed());
                                }
                            }
                        });
        }
    }

    /**
     * Sends the unbind request for the current account. The bind_clientid_success flag is not
     * touched, so bindPushId still skips while that flag stays true.
     */
    public static void unBindPushId(Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", CzyimUIKit.getAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Kalle.post("http://203.0.113.10:31740/api/User/UnbindingPushClientID")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(callback);
    }

    /**
     * 系统公告 获取
     *
     * @param callback
     */
    public static void getsystemnotice(Callback callback) {
        // Sends no body, only the token header; the reply goes to the caller's Callback.
        Kalle.post("http://203.0.113.10:31740/api/message/getsystemnotice")
                .addHeader("Token", CzyimUIKit.getImToken())
                .perform(callback);
    }

    /**
     * 文件信息获取
     *
     * @param activity
     * @param key
     * @param convertType
     * @param callback
     */
    public static void queryFileInfo(Activity activity, String key, int convertType, RequestCallback<QueryFileInfo> callback) {
        // Asks for details of the file named by key. The body carries the conversion type, fixed
        // wmSize and wmTransparency values, and the current user's code and name.
        JSONObject jsonObject = new JSONObject();
        try {
            // The conversion type is sent as a string, not as a JSON number.
            jsonObject.put("convertType", String.valueOf(convertType));
            jsonObject.put("wmSize", "22");
            jsonObject.put("wmTransparency", "0.9");

            // If the user lookup throws, the exception is printed, and the body is sent with the
            // three earlier keys but without empCode or userName.
            DepartUser user = UserHolder.getInstence().user().getDepartUser();
            jsonObject.put("empCode", user.getUserCode());
            jsonObject.put("userName", user.getUserName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The key travels in the query string as given, while the other fields go in the JSON
        // body.
        Kalle.post("http://203.0.113.10:8799/api/PermissionCheck/QueryFileInfo?fileKey=" + key)
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(new DefineCallback<BaseResponse<QueryFileInfo>>(activity) {
                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<QueryFileInfo>, String> response) {
                        if (callback != null) {
                            if (response.isSucceed()) {
                                QueryFileInfo fileInfo = response.succeed().getData();
                                // A successful HTTP reply with no data is reported through
                                // onFailed, so onSuccess never receives null here.
                                if (fileInfo != null) {
                                    callback.onSuccess(fileInfo);
                                } else {
                                    callback.onFailed("文件读取异常...");
                                }
                            } else {
                                callback.onFailed(response.failed());
                            }
                        }
                    }
                });
    }

    /**
     * Fetches version information for this terminal type and the current user's code, and reports
     * it through the RequestCallback.
     */
    public static void getVersionInfo(Context context, RequestCallback<VersionInfo> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("TerminalOSType", "4");
            // If the user lookup throws, only TerminalOSType is sent.
            jsonObject.put("EmpCode", UserHolder.getInstence().user().getDepartUser().getUserCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Kalle.post("http://203.0.113.10:31740/api/IMVersions/GetVersionInfo")
                .addHeader("Token", CzyimUIKit.getImToken())
                .body(new JsonBody(jsonObject.toString()))
                .perform(new DefineCallback<BaseResponse<VersionInfo>>(context) {
                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<VersionInfo>, String> response) {
                        if (callback != null) {
                            if (response.isSucceed()) {
                                VersionInfo versionInfo = response.succeed().getData();
                                if (versionInfo != null) {
                                    callback.onSuccess(versionInfo);
                                } else {
                                    callback.onFailed("更新详情异常");
                                }
                            } else {
                                callback.onFailed(response.failed());
                            }
                        }
                    }
                });
    }


    /**
     * Fetches the current account's rights list and caches it under a key that combines a fixed
     * prefix with the account name.
     */
    public static void haveRight() {
        Kalle.post("http://203.0.113.10:31740/api/user/haveright")
                .addHeader("Token", CzyimUIKit.getImToken())
                .perform(new DefineCallback<BaseResponse<List<String>>>(null) {
                    @Override
                    public void onResponse(SimpleResponse<BaseResponse<List<String>>, String> response) {
                        if (response.isSucceed()) {
                            List<String> rights = response.succeed().getData();
                            // A failed reply or a null list leaves any earlier cached list in
                            // place. Casting to Serializable requires the list built from the
                            // reply to implement it.
                            if (rights != null)
                                ChCacheUtil.getInstance().saveAsObject("HaveRightInfo_" + CzyimUIKit.getAccount(), (Serializable) rights);
                        }
                    }
                });
    }

}
