/*
 * Lets the signed-in user change their password and then forces a fresh login. onCreate needs a
 * stored user with a staff code and closes the screen otherwise. The commit button runs the field
 * checks in onClick, which pass the trimmed old and new passwords to doHttpUpdate. A successful
 * reply drops the event connection and clears the held user; handleDelayKill then restarts the app
 * at the login screen in a new task and ends the process.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ch.smp.datamodule.bean.BaseUserInfo;
import com.ch.smp.datamodule.manager.UserManager;
import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.data.UserHolder;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.utils.Md5Encrypt;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class ModefyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Old password, new password and its repeat; they are read only when the commit button is
     * pressed.
     */
    private EditText mEtOld, mEtNew, mEtNewAgen;
    private TextView tvUsername;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_modify_pass_layout, R.color.color_main);
        initView();
        // Without a user or a staff code there is no account to show or change, so the screen
        // finishes at once.
        BaseUserInfo userInfo = UserManager.getInstance().getUser();
        if (userInfo != null) {
            String code = userInfo.getStaffCode();
            if (TextUtils.isEmpty(code)) {
                finish();
            } else {
                tvUsername.setText("账号:" + code);
            }
        } else {
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.bt_commit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mEtOld = findViewById(R.id.et_pass_old);
        mEtNew = findViewById(R.id.et_pass_new);
        mEtNewAgen = findViewById(R.id.et_pass_new_agen);
        tvUsername = findViewById(R.id.tv_username);
    }

    @Override
    public void onClick(View view) {
        // Checks run in a fixed order and stop at the first failure, so each press shows at most
        // one toast. The rule check runs only after both new entries match.
        if (view.getId() == R.id.bt_commit) {
            if (TextUtils.isEmpty(mEtOld.getText().toString())) {
                MyApplication.showToast("请输入原密码");
            } else if (TextUtils.isEmpty(mEtNew.getText().toString())) {
                MyApplication.showToast("请输入新密码");
            } else if (TextUtils.isEmpty(mEtNewAgen.getText().toString())) {
                MyApplication.showToast("请再次输入新密码");
            } else if (!mEtNew.getText().toString().equals(mEtNewAgen.getText().toString())) {
                MyApplication.showToast("密码不一致");
            } else {
                // Reads the raw repeat field, which by this point equals the new field.
                boolean isNormal = CommonUtil.isCheckPwd(mEtNewAgen.getText().toString());
                if (!isNormal){
                    MyApplication.showToast("密码不符合规则");
                }else {
                    // The emptiness and rule checks see the raw text; only the values sent are
                    // trimmed.
                    doHttpUpdate(mEtOld.getText().toString().trim(),mEtNew.getText().toString().trim());
                }
            }
        }else if (view.getId() == R.id.iv_back){
            this.finish();
        }
    }

    private void doHttpUpdate(String old,String newPass){
        // Both passwords are sent as MD5 digests of the trimmed text.
        HttpTools.updatePassword(Md5Encrypt.md5(old), Md5Encrypt.md5(newPass),new DefineCallback<BaseReponse>(this){
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                boolean r = response.isSucceed();
                if (r){
                    // The old login no longer applies, so the event connection is closed and the
                    // held user cleared before moving to login.
                    MyApplication.showToast("修改密码成功,请重新登录");
                    CzyEventManager.disconnet();
                    UserHolder.getInstence().cleaner();
                    handleDelayKill();
                }else {
                    // failed() gives the failure text; if it is empty, a generic failure toast is
                    // shown instead.
                    String mes = response.failed();
                    if (TextUtils.isEmpty(mes)){
                        mes = "修改密码失败";
                    }
                    MyApplication.showToast(mes);
                }
            }
        });
    }

    private void handleDelayKill(){
        // Posted to run 200 ms later rather than inside the callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ModefyActivity.this,LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from login
                // cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // The process is killed right after the login start is requested, so the finish
                // call after it may not run.
                android.os.Process.killProcess(android.os.Process.myPid());
                ModefyActivity.this.finish();
            }
        },200);
    }

}
