/*
 * Seeds the local department and user tables from JSON files bundled in the app assets, but only
 * when a table is empty. initContacts runs the work on a new background thread, checking
 * departments first and then users, and calls initAssetsContactsFile once for each empty table.
 * That method reads the whole asset into a string, parses it with Gson and replaces the table
 * contents. For users it keeps only valid accounts, then recounts users and posts two EventBus
 * events.
 */
package com.ch.spim.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.broadcom.bt.util.io.IOUtils;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GetAllDepartmentReponse;
import com.ch.spim.model.GetAllUserReponse;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AssetsContactsUtil {

    /**
     * Returns at once; the emptiness checks and the loading run on the new thread, so the tables
     * may still be empty when this returns.
     */
    public static void initContacts(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean noneData = DepartMentDaoUtils.getInstence().isNoneData();
                if (noneData) {
                    initAssetsContactsFile(context, true);
                }
                boolean noneData1 = DepartUserUtils.getInstence().isNoneData();
                if (noneData1) {
                    initAssetsContactsFile(context, false);
                }
            }
        }).start();
    }

    /**
     * isDepart picks both the asset path and the response type: true loads departments, false
     * loads users. Only IOException is caught here, so a failed open or read is printed and leaves
     * the table unchanged.
     */
    private static void initAssetsContactsFile(Context context, boolean isDepart) {
        AssetManager assets = context.getAssets();
        try {
            String path = "contacts/departs.json";
            if (!isDepart) {
                path = "contacts/users.json";
            }
            InputStream inputStream = assets.open(path);
            String str;
            try {
                str = IOUtils.toString(inputStream);
            } finally {
                inputStream.close();
            }
            if (isDepart) {
                Gson gson = new Gson();
                GetAllDepartmentReponse response = gson.fromJson(str, GetAllDepartmentReponse.class);
                List<DepartMent> datas = response.getData();
                // A missing or empty data list leaves the existing table as it is instead of
                // clearing it.
                if (datas != null && !datas.isEmpty()) {
                    DepartMentDaoUtils.getInstence().replaceAll(datas);
                }
            } else {
                Gson gson = new Gson();
                GetAllUserReponse response = gson.fromJson(str, GetAllUserReponse.class);
                List<DepartUser> datas = response.getData();
                if (datas != null && !datas.isEmpty()) {
                    // Users whose valid-account flag is false are dropped; if all are dropped,
                    // replaceAll still receives an empty list.
                    List<DepartUser> validAccount = new ArrayList<>();
                    for (DepartUser user : datas) {
                        if (user.getIsValidAccount()) {
                            validAccount.add(user);
                        }
                    }
                    DepartUserUtils.getInstence().replaceAll(validAccount);
                    // These run only when the user asset had data, and only after replaceAll, so
                    // listeners are notified once the new rows are stored.
                    UserCounterUtils.counterUserNew();
                    EventBus.getDefault().post(new CzyIMEvent(CzyImEventType.REF_CONVERSATION_LIST));
                    EventBus.getDefault().post("CONTACTS_NOTIFY_FINISH_NOTIFY_PAGE");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
