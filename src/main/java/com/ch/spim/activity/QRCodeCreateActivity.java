/*
 * Shows a QR code for text passed in the starting Intent. It reads the "title" and "content"
 * extras and falls back to a default title when none is given. When there is no content it shows a
 * toast and closes. Otherwise it encodes the content as a bitmap and puts it in the image view.
 */
package com.ch.spim.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.utils.ResUtils;
import com.ralmerex.imkit.common.ToastHelper;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 显示二维码：内容为 Intent 的 "content"，标题为 "title"
 */
public class QRCodeCreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_create, R.color.color_main);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitle(TextUtils.isEmpty(title) ? "二维码" : title);
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(this, "二维码内容为空");
            // finish() only schedules the close, so the return is what stops the encoding below
            // from running on empty or null content.
            finish();
            return;
        }
        // The same value is passed as both width and height, so the image is square.
        int size = ResUtils.dp2px(240);
        Bitmap bitmap = CodeUtils.createImage(content, size, size, null);
        ImageView ivQrCode = findViewById(R.id.iv_qr_code);
        ivQrCode.setImageBitmap(bitmap);
    }
}
