/*
 * Shows a file message, checks with the server what the user may do with it, and either previews
 * it online, downloads it to a cache file or opens the local copy in another app. onCreate parses
 * the MessageData extra into mFileMessage and mFile, binds the buttons, then updateUI either shows
 * the downloaded state or runs doDown(true). doDown asks HttpTools for the file info and branches
 * on the preview and download permissions. A download streams into a ".tmp" sibling that becomes
 * mFile only on success. onDownloadSuccess and onDownloadFailed toggle the ll_down_file panel and
 * the tv_note text in opposite directions.
 */
package com.ralmerex.imkit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.model.QueryFileInfo;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.dialog.ProgessDialog;
import com.ch.smp.ui.core.GenericFileProvider;
import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.service.MessageResolver;
import com.ralmerex.imkit.service.callback.RequestCallback;
import com.ralmerex.imkit.service.callback.RequestProgressCallback;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.TransFileMessage;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class FileDownloadActivity extends BaseActivity {

    /**
     * Both keys are private, so callers supply the message through the start methods.
     */
    private static final String INTENT_EXTRA_DATA = "INTENT_EXTRA_DATA";
    private static final String INTENT_EXTRA_MENU = "INTENT_EXTRA_MENU";

    private MessageData message;

    private TransFileMessage mFileMessage;

    private File mFile;

    private TextView fileDownloadBtn;

    /**
     * Read from INTENT_EXTRA_MENU; defaults to true when the extra is absent, as with the
     * two-argument start.
     */
    private boolean isShowMenu;

    /**
     * Progress dialog for the running download; at most one is kept, replaced in onStart and
     * cleared in onFlish.
     */
    private ProgessDialog mDialog;

    /**
     * This overload puts no menu extra, so onParseIntent falls back to true for isShowMenu.
     */
    public static void start(Context context, MessageData message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_DATA, message);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, MessageData message, boolean isShowMenu) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_DATA, message);
        intent.putExtra(INTENT_EXTRA_MENU, isShowMenu);
        intent.setClass(context, FileDownloadActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_download_activity);
        onParseIntent();
        findViews();
        updateUI();
        // The title is only set when a file message could be parsed.
        if (mFileMessage != null)
            setTitle(mFileMessage.getFileFullName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 解析外部参数
     */
    private void onParseIntent() {
        // The cache name is the file id followed by the full file name, e.g. id 42 and report.pdf
        // give 42report.pdf, so the same message maps to the same file and an earlier download is
        // found again.
        message = (MessageData) getIntent().getSerializableExtra(INTENT_EXTRA_DATA);
        if (message != null) {
            mFileMessage = MessageResolver.getFileMsg(message.getMesData().getContent());
            mFile = resolveCacheFile(mFileMessage.getFileId() + mFileMessage.getFileFullName());
        }
        isShowMenu = getIntent().getBooleanExtra(INTENT_EXTRA_MENU,true);
    }

    /**
     * 在缓存目录下定位文件，文件名不能跳出缓存目录
     */
    private static File resolveCacheFile(String name) {
        // Both paths are made canonical so that ".." segments and links are resolved before
        // comparing; the name is accepted only when the result lies under the base directory
        // followed by a separator.
        File file = new File(Constant.AUDIO_CACHE_PATH + name);
        try {
            String basePath = new File(Constant.AUDIO_CACHE_PATH).getCanonicalPath();
            if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
        }
        // If the check fails or canonicalisation throws, slashes, backslashes and ".." become
        // underscores instead, e.g. 12../x turns into 12.._x and then 12__x.
        return new File(Constant.AUDIO_CACHE_PATH + name.replace('/', '_').replace('\\', '_').replace("..", "_"));
    }

    private void findViews() {
        fileDownloadBtn = findViewById(R.id.tv_previe);
        fileDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // doDown(false) marks a user-triggered query, which can open a preview but never
                // starts a download on its own.
                if (CzyimUIKit.isYozoPreview()) {
                    doDown(false);
                } else {
                    Toast.makeText(MyApplication.getInstence(), "无权限预览文件", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileDownloadActivity.this.finish();
            }
        });

        findViewById(R.id.tv_previe_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no local copy exists, this goes through the preview button, so the same
                // isYozoPreview and server checks apply.
                if (isOriginDataHasDownloaded()) {
                    openFile(mFileMessage.getFileFullName(), mFile.getAbsolutePath());
                } else {
                    fileDownloadBtn.performClick();
                }
            }
        });


    }

    private void updateUI() {
        ((TextView) findViewById(R.id.file_name)).setText(mFileMessage.getFileFullName());
        ((TextView) findViewById(R.id.file_size)).setText(FileUtil.formatFileSize(mFileMessage.getFileLength()));
        ((ImageView) findViewById(R.id.iv_file_ico)).setImageResource(FileIcons.smallIcon(mFileMessage.getFileFullName()));

        // A cached file skips the network entirely; otherwise the first query runs in init mode.
        if (isOriginDataHasDownloaded()) {
            onDownloadSuccess();
        } else {
            doDown(true);
        }
    }

    /**
     * init is true from updateUI and false from the preview button. In init mode a file that can't
     * be previewed but may be downloaded is downloaded; in user mode the same case is reported as
     * having no permission.
     */
    private void doDown(final boolean init) {
        HttpTools.queryFileInfo(FileDownloadActivity.this, mFileMessage.getFileId(), 0, new RequestCallback<QueryFileInfo>() {
            @Override
            public void onSuccess(QueryFileInfo info) {
                // Preview takes priority over download: with a preview URL, the info gets the
                // local display name and FilePreviewActivity is opened.
                if (info.isAllowPreview()) {
                    if (!CommonUtil.isEmpty(info.getPreviewUrl())) {
                        info.setFileName(mFileMessage.getFileFullName());
                        FilePreviewActivity.toFilePreView(FileDownloadActivity.this, info);
                    } else {
                        Toast.makeText(MyApplication.getInstence(), "无法预览文件", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (info.isAllowDown() && init) {
                        downloadFileSubpackage();
                    } else {
                        onDownloadFailed("无权限访问文件");
                    }
                }
            }

            @Override
            public void onFailed(String failNote) {
                // The note is updated for the initial query or whenever a message is given; a
                // user-triggered query with an empty message only shows the toast.
                if (init || !CommonUtil.isEmpty(failNote)) {
                    onDownloadFailed(failNote);
                }
                Toast.makeText(MyApplication.getInstence(), failNote, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onException(Throwable throwable) {
                onDownloadFailed("获取文件信息失败");
            }
        });
    }

    /**
     * 判断文件是否已经下载
     */
    private boolean isOriginDataHasDownloaded() {
        // True only after the .tmp file has been renamed into place, or when an earlier run left
        // mFile behind.
        return mFile != null && mFile.exists();
    }

    /**
     * 文件下载
     */
    private void downloadFileSubpackage() {

        // The download is written to a temporary file and renamed to mFile only on success, so
        // isOriginDataHasDownloaded stays false until it is complete. If opening fails, a null
        // stream is passed on.
        final File tmpFile = new File(mFile.getPath() + ".tmp");
        FileOutputStream fileOutPutStream = null;
        try {
            fileOutPutStream = new FileOutputStream(tmpFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final OutputStream finalOutputStream = fileOutPutStream;
        HttpTools.doFileDown(mFileMessage, finalOutputStream, 0L,
                new RequestProgressCallback<Boolean>() {
                    @Override
                    public void onStart() {
                        // Any leftover dialog is dismissed first so that only one progress dialog
                        // is on screen.
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        mDialog = new ProgessDialog(FileDownloadActivity.this);
                        mDialog.show();
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                        // The rename makes the download visible as the cached file, so
                        // isOriginDataHasDownloaded now returns true.
                        tmpFile.renameTo(mFile);
                        onDownloadSuccess();
                        // A .mp4 file goes straight to WatchVideoActivity with its path and this
                        // screen closes; other types stay here with a toast.
                        if (mFile.getName().endsWith(".mp4")) {
                            Intent intent = new Intent(FileDownloadActivity.this, WatchVideoActivity.class);
                            intent.putExtra("path", mFile.getPath());
                            startActivity(intent);
                            FileDownloadActivity.this.finish();
                        } else {
                            Toast.makeText(MyApplication.getInstence(), "文件下载成功", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (mDialog != null) {
                            // Progress is shown as percent text, e.g. 37 becomes "37%".
                            mDialog.setContext(progress + "%");
                        }
                    }

                    @Override
                    public void onFailed(String failNote) {
                        // The partial file is removed so the next attempt writes a fresh temp
                        // file.
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                        onDownloadFailed(failNote);
                        Toast.makeText(MyApplication.getInstence(), failNote, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFlish() {
                        // Runs the cleanup for this download: it drops the dialog and closes the
                        // output stream, ignoring close errors.
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        if (finalOutputStream != null) {
                            try {
                                finalOutputStream.close();
                            } catch (IOException e) {

                            }
                        }
                    }
                });
    }

    /**
     * 下载成功
     */
    private void onDownloadSuccess() {
        findViewById(R.id.ll_down_file).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_note).setVisibility(View.GONE);
    }

    /**
     * 下载失败
     */
    private void onDownloadFailed(String error) {
        // With an empty error the preview button is clicked, which repeats the isYozoPreview check
        // and doDown(false); a non-empty error is shown in tv_note.
        TextView tvNote = findViewById(R.id.tv_note);
        tvNote.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_down_file).setVisibility(View.GONE);
        if (CommonUtil.isEmpty(error)) {
            fileDownloadBtn.performClick();
        } else {
            tvNote.setText(error);
        }
    }


    /**
     * 打开本地文件
     */
    public void openFile(String fileName, String filePath) {
        Intent intent = getOpenFileIntent(fileName, filePath);
        if (intent != null) {
            try {
                // The read grant lets the receiving app open the content URI; any exception from
                // startActivity falls through to the "can't open" toast.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                return;
            } catch (Exception e) {
            }
        }
        ToastHelper.showToastDeafutl(getString(R.string.str_can_not_open_file));
    }

    /**
     * 获取打开文件的 Intent
     */
    public static Intent getOpenFileIntent(String fileName, String filePath) {
        // The suffix checks run in order and don't stop at a match: the last matching list sets
        // the type, and the categories and flags of every matching block add up.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = null;

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_image_file_suffix))) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = "image/*";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_file_file_suffix))) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = "text/plain";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_video_file_suffix))) {
            // Video and audio use CLEAR_TOP plus the oneshot and configchange extras instead of
            // the default category and NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            type = "video/*";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_audio_file_suffix))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            type = "audio/*";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_word_file_suffix))) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = "application/msword";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_excel_file_suffix))) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = "application/vnd.ms-excel";
        }

        if (checkSuffix(fileName, CzyimUIKit.getContext().getResources().getStringArray(R.array.rc_pdf_file_suffix))) {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            type = "application/pdf";
        }

        // A typed intent is built only when a type matched, a path was given and an activity
        // resolves the intent as built so far, before any data or type is attached.
        if (type != null && filePath != null && isIntentHandlerAvailable(CzyimUIKit.getContext(), intent)) {
            // On API 24 and up the file is shared as a content URI from GenericFileProvider, using
            // the package name plus str_czyim_fileprovider as the authority; older versions use a
            // plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri uri = GenericFileProvider.getUriForFile(CzyimUIKit.getContext(), CzyimUIKit.getContext().getPackageName() + CzyimUIKit.getContext().getResources().getString(R.string.str_czyim_fileprovider), new File(filePath));
                intent.setDataAndType(uri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
            }
        } else {
            // Fallback: the data is set without a MIME type, with the default category and
            // NEW_TASK, leaving the system to choose a handler.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setData(GenericFileProvider.getUriForFile(CzyimUIKit.getContext(), CzyimUIKit.getContext().getPackageName() + CzyimUIKit.getContext().getResources().getString(R.string.str_czyim_fileprovider), new File(filePath)));
            } else {
                intent.setData(Uri.fromFile(new File(filePath)));
            }
        }
        return intent;
    }

    private static boolean isIntentHandlerAvailable(Context context, Intent intent) {
        List list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity matches with MATCH_DEFAULT_ONLY.
        return list.size() > 0;
    }

    private static boolean checkSuffix(String fileName, String[] fileSuffix) {
        boolean bFound = false;
        for (String suffix : fileSuffix) {
            // Only the file name is lower-cased; suffixes are compared as given, so "Photo.JPG"
            // matches ".jpg". A null name never matches, and an empty suffix array returns false.
            if (fileName != null && fileName.toLowerCase().endsWith(suffix)) {
                bFound = true;
                break;
            }
        }
        return bFound;
    }


}
