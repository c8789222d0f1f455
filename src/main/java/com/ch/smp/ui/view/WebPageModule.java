/*
 * Hosts web pages on the uzmap ExternalActivity and connects them to two shared singletons.
 * TaskManager holds the current page instance, the menu data and the last path, and onNewIntent
 * reads and writes that state to decide whether to open another page or reopen the stored one.
 * NfcBean holds the module context of the page currently waiting for NFC data. Reader mode is
 * switched on in onResume and off in onPause, so tags are delivered only while this activity is in
 * front.
 */
package com.ch.smp.ui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.text.TextUtils;

import com.ch.nfc.NfcBean;
import com.ch.smp.ui.bean.DiscoverMenuNameBean;
import com.ch.smp.ui.utils.TaskManager;
import com.ralmerex.imkit.common.util.string.HexDump;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.IncPackage;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Web page host activity. It registers itself with TaskManager on creation and reads NFC tags while
 * shown. The other overrides only delegate to the superclass.
 */
public class WebPageModule extends ExternalActivity {

    @Override
    protected void onProgressChanged(WebViewProvider view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    protected void onReceivedTitle(WebViewProvider view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    protected void onPageStarted(WebViewProvider view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    protected void onPageFinished(WebViewProvider view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    protected boolean shouldOverrideUrlLoading(WebViewProvider view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected boolean shouldForbiddenAccess(String host, String module, String api) {
        return super.shouldForbiddenAccess(host, module, api);
    }

    @Override
    protected boolean onHtml5AccessRequest(WebViewProvider view, UZModuleContext moduleContext) {
        return super.onHtml5AccessRequest(view, moduleContext);
    }

    @Override
    protected boolean onSmartUpdateFinish(IncPackage incPackage) {
        return super.onSmartUpdateFinish(incPackage);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any browser activity reference before registering, so TaskManager points at this
        // newest page instance.
        TaskManager.getInstance().clearBrowserActivity();
        TaskManager.getInstance().setWebPageModule(this);
    }

    /** While shown, the page reads NFC tags in reader mode; see onTagDiscovered. */
    @Override
    protected void onResume() {
        super.onResume();
        // getDefaultAdapter returns null on devices without NFC, so reader mode is skipped there.
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null) {
            // The flags cover NFC-A, B, F and V tags. Passing a method reference as the reader
            // callback routes every discovered tag to onTagDiscovered.
            nfc.enableReaderMode(this, this::onTagDiscovered, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfc = NfcAdapter.getDefaultAdapter(this);
        if (nfc != null) {
            // This matches the enable call in onResume; reader mode belongs to the activity while
            // it is in the foreground.
            nfc.disableReaderMode(this);
        }
    }

    /** A tag read goes to the page waiting for NFC data (NFCModule.startGetNfcData): its id in hex. */
    private void onTagDiscovered(Tag tag) {
        // The reader callback may arrive off the main thread, so the page's module context is
        // called on the UI thread.
        runOnUiThread(() -> {
            UZModuleContext waiting = NfcBean.getInstance().getmContext();
            // With no page waiting, the tag is dropped. Each tag read is sent to whichever context
            // is stored at that moment.
            if (waiting != null) {
                try {
                    waiting.success(new JSONObject().put("id", HexDump.toHex(tag.getId())), false);
                } catch (JSONException e) {
                }
            }
        });
    }

    /**
     * Called when this activity is opened again as a new task.
     *
     * @param intent may consist of menuId to decide which module to be opened
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String menuid = intent.getStringExtra("menuId");
        if (!TextUtils.isEmpty(menuid)) {
            String url = intent.getStringExtra("startUrl");
            DiscoverMenuNameBean addVar = new DiscoverMenuNameBean();
            addVar.setMenuId(menuid);
            addVar.setUrl(url);

            TaskManager.getInstance().setData(addVar);
            TaskManager.getInstance().setUrl(Uri.parse(url).getPath());
            Intent intent1 = new Intent(this, WebPageModule.class);
            intent1.putExtra("startUrl", url);
            // The new page gets its start URL and an empty appParam.
            intent1.putExtra("appParam", "");
            startActivity(intent1);
        } else {
            if (!TaskManager.getInstance().isExist()) {
                finish();
                String url = TaskManager.getInstance().getUrl();
                Intent intent1 = new Intent(this, WebPageModule.class);
                intent1.putExtra("startUrl", Uri.fromFile(new File(url)).toString());
                intent1.putExtra("appParam", "");
                startActivity(intent1);
            }
        }
    }
}
