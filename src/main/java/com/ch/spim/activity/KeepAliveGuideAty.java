/*
 * Shows a keep-alive guide with three ROM-specific notes: starting automatically, running in the
 * background, and locking the app in the task list. The notes are filled only when RomUtil reports
 * isMiui or isEmui. Tapping the auto-start or background row sends an intent to the matching
 * system settings screen. Any exception goes to jumpFaile, including the one thrown on purpose for
 * other ROMs, and jumpFaile offers the help page instead. The lock row repeats its note in a
 * dialog, and the all-set image opens KeepAliveHelpAty.
 */
package com.ch.spim.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ralmerex.imkit.common.dialog.CommonAlertDialog;
import com.ralmerex.imkit.common.util.sys.RomUtil;

public class KeepAliveGuideAty extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_keep_guide, R.color.color_main);
        initView();
    }


    private void initView() {
        findViewById(R.id.ll_auto_run).setOnClickListener(this);
        findViewById(R.id.ll_back_run).setOnClickListener(this);
        findViewById(R.id.ll_lock).setOnClickListener(this);
        findViewById(R.id.iv_all_set).setOnClickListener(this);
        // The notes are filled after the listeners are attached, and before any click can read
        // tv_lock.
        setAutoNote();
        setBackRunNote();
        setLockNote();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_auto_run) {
            // startActivity throws ActivityNotFoundException when no activity resolves the intent,
            // so this catch covers a missing settings screen as well as the deliberate throw for
            // unrecognised ROMs.
            try {
                jumpToAuto();
            } catch (Exception e) {
                jumpFaile();
            }
        } else if (v.getId() == R.id.ll_back_run) {
            try {
                jumpToBackRun();
            } catch (Exception e) {
                jumpFaile();
            }
        } else if (v.getId() == R.id.ll_lock) {
            // Reuses the text that setLockNote put in tv_lock, so the dialog shows the same
            // instruction as the page.
            TextView textView = findViewById(R.id.tv_lock);
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setMessage(textView.getText().toString()).setLeftClickListener("", null).show();
        } else if (v.getId() == R.id.iv_all_set) {
            Intent intent=new Intent(this,KeepAliveHelpAty.class);
            startActivity(intent);
        }
    }

    /**
     * Fallback when no settings screen can be opened: the left button leads to the help page, and
     * touching outside dismisses the dialog.
     */
    private void jumpFaile() {
        (new CommonAlertDialog(this)).setMessage("无法自动跳转到相关设置页面，请查看相关设置教程").setLeftClickListener("", new CommonAlertDialog.onCommonAlertClick() {
            @Override
            public void onClick() {
                Intent intent=new Intent(KeepAliveGuideAty.this,KeepAliveHelpAty.class);
                startActivity(intent);
            }
        }).setCanceledOnTouchOutside(true).show();
    }

    /**
     * isMiui is checked before isEmui, so a device for which both are true takes the first branch;
     * every other ROM throws so that onClick falls back to jumpFaile.
     */
    public void jumpToAuto() throws Exception {
        if (RomUtil.isMiui()) {
            Intent intent = new Intent();
            intent.setAction("miui.intent.action.OP_AUTO_START");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            startActivity(intent);
        } else if (RomUtil.isEmui()) {
            Intent intent = new Intent();
            intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
            startActivity(intent);
        } else {
            throw new Exception("");
        }
    }

    /**
     * For isMiui this targets an explicit component and passes this app's package name as an
     * extra; the isEmui branch sends the same action as jumpToAuto.
     */
    public void jumpToBackRun() throws Exception {
        if (RomUtil.isMiui()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            intent.putExtra("package_name", getPackageName());
            intent.putExtra("package_label", "");
            startActivity(intent);
        } else if (RomUtil.isEmui()) {
            Intent intent = new Intent();
            intent.setAction("huawei.intent.action.HSM_BOOTAPP_MANAGER");
            startActivity(intent);
        } else {
            throw new Exception("");
        }
    }

    /**
     * Only the two recognised ROM types get text here; on any other ROM the TextView keeps
     * whatever text the layout gives it.
     */
    private void setAutoNote() {
        TextView AutoNote = findViewById(R.id.tv_auto_run);
        if (RomUtil.isMiui()) {
            AutoNote.setText("请到\"设置\"->\"授权管理\"->自启动管理开启闪信应用自启动.");
        } else if (RomUtil.isEmui()) {
            AutoNote.setText("请到\"设置\"->\"应用\"->应用启动管理中开启闪信应用自启动");
        }
    }


    /**
     * Same rule as setAutoNote: unrecognised ROMs keep the layout text.
     */
    private void setBackRunNote() {
        TextView BackRunNote = findViewById(R.id.tv_back_run);
        if (RomUtil.isMiui()) {
            BackRunNote.setText("请到\"设置\"->\"电量和性能\"->\"应用配置\"->找到闪信应用点击选择\"省电策略\"->选择无限制即可开启闪信应用后台运行");
        } else if (RomUtil.isEmui()) {
            BackRunNote.setText("请到\"设置\"->\"应用\"->应用启动管理中开启闪信应用后台活动");
        }
    }

    /**
     * The text set here is also what the lock dialog in onClick displays.
     */
    private void setLockNote() {
        TextView LockNote = findViewById(R.id.tv_lock);
        if (RomUtil.isMiui()) {
            LockNote.setText("点击手机菜单按钮，找到闪信并长按卡片，点击锁定图标，出现已锁定图标即设置成功");
        } else if (RomUtil.isEmui()) {
            LockNote.setText("点击手机\"菜单\"进入多任务管理界面，找到\"闪信\"点击\"锁定\"图标,图标变为已锁定即设置成功");
        }
    }

}
