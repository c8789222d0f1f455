/*
 * On the module action, unpacks the bundled widget.zip into a "widget" folder inside the app's
 * data directory, then loads moduleConfig.json and stores each entry in preferences under its
 * module id. Both steps run only when the "assets_copy" flag is false or the stored
 * "VERSION_NAME_UNZIP" differs from the version in the code. The "is_loading_unzip" flag is false
 * while the unzip runs and becomes true only after it succeeds; an RxBus "unzip_widget_finish"
 * event is then posted. As an IntentService, it handles intents one at a time on a worker thread.
 */
package com.ch.smp.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ralmerex.imkit.support.zip.ZipHelper;
import com.ralmerex.SocialNetwork.library.core.ContextManager;
import com.ralmerex.SocialNetwork.library.core.RxBus;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CopyFileService extends IntentService {
    public static final String ACTION_MODULE = "com.ch.smp.module";

    public CopyFileService() {
        super("CopyFileService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String action = intent.getAction();

        // Any action other than ACTION_MODULE is ignored.
        if (!Checker.isEmpty(action)) {
            if (ACTION_MODULE.equals(action)) {
                boolean isSuccess = PreferenceHelper.getInstance(this).getBooleanFlag("assets_copy");
                String localVersion = "2.0.8";
                String preVersion = PreferenceHelper.getInstance(ContextManager.getApplicationContext()).getString("VERSION_NAME_UNZIP");
                // For example, with the flag true and the stored version equal to the local one,
                // nothing runs; after an update to a different version string, the unzip runs
                // again.
                if (!isSuccess || !localVersion.equals(preVersion)) {
                    PreferenceHelper.getInstance(this).putBooleanFlag("is_loading_unzip", false);
                    // The parent of getFilesDir is the app's data directory, so the target is that
                    // directory plus "widget".
                    String widgetPath = getFilesDir().getParentFile().getAbsolutePath();
                    String deskPath = widgetPath + File.separator + "widget";
                    try {
                        InputStream widgetZip = getAssets().open("widget.zip");
                        long start = System.currentTimeMillis();
                        ZipHelper.unzip(deskPath, widgetZip);
                        long l = System.currentTimeMillis() - start;
                        // These flags are written only when unzip returns without throwing. On
                        // failure, "assets_copy" and the version stay as they were, so the next
                        // intent tries again, and "is_loading_unzip" stays false.
                        PreferenceHelper.getInstance(this).putBooleanFlag("assets_copy", true);
                        PreferenceHelper.getInstance(ContextManager.getApplicationContext()).putData("VERSION_NAME_UNZIP", localVersion);
                        PreferenceHelper.getInstance(this).putBooleanFlag("is_loading_unzip", true);

                        RxBus.getInstance().post("unzip_widget_finish", true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The config load runs whether or not the unzip succeeded, and IOExceptions
                    // here are swallowed.
                    InputStreamReader reader = null;
                    try {
                        AssetManager assetManager = getApplicationContext().getAssets();

                        reader = new InputStreamReader(assetManager.open("moduleConfig.json"));
                        List<DiscoverMenuNameBean> discoverMenuNameBeen = new Gson().fromJson(reader, new TypeToken<List<DiscoverMenuNameBean>>() {
                        }.getType());
                        PreferenceHelper helper = PreferenceHelper.getInstance(getApplicationContext());
                        if (!Checker.isEmpty(discoverMenuNameBeen)) {

                            for (DiscoverMenuNameBean bean : discoverMenuNameBeen) {
                                // Each bean is stored under its module id, so a duplicate id
                                // overwrites the earlier entry.
                                helper.putData(bean.getModelId(), bean);
                            }

                        }

                    } catch (IOException e) {

                    } finally {
                        // Closing the reader also closes the asset stream it wraps.
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
