/*
 * Initialises the share library, passing a production flag that is true only when the package-name
 * string it checks contains "pro".
 */
package com.ch.smp.ui.core;

import android.content.Context;

import com.ch.smp.share.ShareUtil;

public class SMPTinkerApplication {
    /**
     * 初始化分享
     */
    public static void initShare(Context context) {
        // 包名中带 pro 即为生产环境
        boolean isPro = "com.ch.smp".contains("pro");
        ShareUtil.init(context, isPro);
    }

}
