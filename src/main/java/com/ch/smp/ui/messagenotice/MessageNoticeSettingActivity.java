/*
 * Shows the list of message types the user can mute, lets each row's switch flip its ignore flag,
 * and sends the set of ignored types to the server when the screen is left. The adapter's list is
 * the shared state: a server fetch through DataManager.getIgnoreMsg replaces it, ignoreMessage
 * changes its beans in place, and onIgnoreSave reads it back to build a comma-joined string of
 * type codes. Back press, the back icon and one activity result all lead to onIgnoreSave, which
 * starts the save request and closes the screen without waiting for the reply.
 */
package com.ch.smp.ui.messagenotice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ch.smp.R;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.smp.datamodule.bean.SpecialMessageBean;
import com.ch.smp.datamodule.manager.DataManager;
import com.ch.smp.ui.view.SMPLoadingView;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.ralmerex.SocialNetwork.library.http.bean.BaseResponseWrapper;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.PreferenceHelper;
import com.ralmerex.SocialNetwork.library.utils.SystemBarTintManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MessageNoticeSettingActivity extends AppCompatActivity implements SettingMessageAdapter.IgnoreListener {

    /**
     * Holds 100, the same value onActivityResult checks as a literal request code.
     */
    private final int WHETHER_TO_SAVE = 100;
    public static final String TAG = "MessageNoticeSetting";
    @BindView(R.id.cptr_message_setting)
    PtrClassicFrameLayout ptrView;
    @BindView(R.id.rcv_message_setting)
    RecyclerView rcv;
    private SettingMessageAdapter mAdapter;
    private RecyclerAdapterWithHF mAdapterWithHF;
    /**
     * Preference key under which initDataAndUi expects a JSON array of SpecialMessageBean.
     */
    private final static String SETTING_LOCAL = "LOCAL_SETTINGS";

    /**
     * Stays null until loadDialog first runs, so closeLoading skips the dismiss when no dialog was
     * ever created.
     */
    private SMPLoadingView smpLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notice_setting);
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(manager);
        // The activity passes itself as the IgnoreListener, so switch taps in any row reach
        // ignoreMessage. Notifications go to the header/footer wrapper because that is the adapter
        // attached to the RecyclerView.
        mAdapter = new SettingMessageAdapter(this);
        mAdapterWithHF = new RecyclerAdapterWithHF(mAdapter);
        rcv.setAdapter(mAdapterWithHF);

        // Only this first load shows the loading dialog; pull-to-refresh loads do not.
        initNetData(true);
        ptrView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initNetData(false);
                // This runs right after the request starts, so the refresh header closes before
                // the response arrives.
                ptrView.refreshComplete();
            }
        });

        // On API 21 and above the status bar colour is set on the window directly; older versions
        // tint it with SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark)); // SDK21
        } else {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark); //通知栏所需颜色
        }
    }

    private void initNetData(boolean isFirstInit) {
        if (isFirstInit) {
            loadDialog();
        }
        DataManager.getIgnoreMsg(this, new Callback() {
            @Override
            public void onSuccess(Object response) {
                closeLoading();
                if (!Checker.isEmpty(response)) {
                    // Unchecked cast: the callback is assumed to deliver a ResponseBean holding a
                    // list of SpecialMessageBean. That list replaces the adapter's data, along
                    // with any toggles not yet saved.
                    ResponseBean<List<SpecialMessageBean>> rsp = (ResponseBean<List<SpecialMessageBean>>) response;
                    mAdapter.setmData(rsp.getData());
                    mAdapterWithHF.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {
                closeLoading();
                // A server error message is shown when present; otherwise the generic
                // network-error string is used.
                String noticeMsg = wrapper.getErrorMsg();
                if (Checker.isEmpty(noticeMsg)) {
                    Toast.makeText(MessageNoticeSettingActivity.this, R.string.str_net_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MessageNoticeSettingActivity.this, noticeMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                closeLoading();
                Toast.makeText(MessageNoticeSettingActivity.this, R.string.str_net_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化数据和视图
     */
    private void initDataAndUi() {
        // The stored JSON is parsed with Gson into a list of SpecialMessageBean. Here the inner
        // adapter is notified rather than the wrapper.
        String tempData = PreferenceHelper.getInstance(this).getString(SETTING_LOCAL);
        List tempList = new Gson().fromJson(tempData, new TypeToken<List<SpecialMessageBean>>() {
        }.getType());
        mAdapter.setmData(tempList);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 100, result 256 saves and closes, result 512 closes without saving, and
        // any other result does nothing.
        if (requestCode == 100) {
            if (resultCode == 256) {
                onIgnoreSave();
            } else if (resultCode == 512) {
                finish();
            }
        }
    }

    /**
     * super.onBackPressed is not called; the screen closes only through the finish calls in
     * onIgnoreSave.
     */
    @Override
    public void onBackPressed() {
        handleFinish();
    }

    private void handleFinish() {
        onIgnoreSave();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        handleFinish();
    }

    /**
     * With no data the screen closes without a request. Otherwise the ignored codes are sent and
     * finish runs at once, so the empty callbacks report neither success nor failure.
     */
    private void onIgnoreSave() {
        if (Checker.isEmpty(mAdapter.getmData())) {
            finish();
            return;
        }
        // A null bean selects the branch that collects every bean whose isIgnore is "1". For
        // example, A(1), B(0), C(1) gives "A,C," with a trailing comma.
        String messageType = getMessageTypes(null);
        DataManager.saveIgnoreMsgType(this, messageType, new Callback() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFail(BaseResponseWrapper wrapper) {

            }

            @Override
            public void onNetworkError(Throwable throwable) {

            }
        });
        finish();
    }

    @Override
    public void ignoreMessage(SpecialMessageBean bean) {
        // "1" becomes "0", and any other value, including null, becomes "1". The bean is the same
        // object held in the adapter's list, so onIgnoreSave sees the change.
        if ("1".equals(bean.getIsIgnore())) {
            bean.setIsIgnore("0");
        } else {
            bean.setIsIgnore("1");
        }
        mAdapterWithHF.notifyDataSetChanged();

    }

    /**
     * With a non-null bean, its own code is appended once for each list entry sharing its type
     * code, but only when that bean's isIgnore is not "1". An empty or null list returns "".
     */
    private String getMessageTypes(SpecialMessageBean bean) {
        List<SpecialMessageBean> tempList = mAdapter.getmData();
        String types = "";
        if (!Checker.isEmpty(tempList)) {
            StringBuilder typesStr = new StringBuilder();
            for (SpecialMessageBean messageBean : tempList) {
                if (!Checker.isEmpty(bean)) {
                    if (messageBean.getTypeCode().equals(bean.getTypeCode())) {
                        if (!"1".equals(bean.getIsIgnore())) {
                            typesStr.append(bean.getTypeCode()).append(",");
                        }
                    }
                } else {
                    if ("1".equals(messageBean.getIsIgnore())) {
                        typesStr.append(messageBean.getTypeCode()).append(",");
                    }
                }
            }
            types = typesStr.toString();
        }
        return types;
    }

    private void loadDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment with this tag is reused, and it is shown only if it is not already
        // added, so repeated calls do not stack dialogs.
        smpLoadingView = (SMPLoadingView) fragmentManager.findFragmentByTag(TAG);
        if (Checker.isEmpty(smpLoadingView)) {
            smpLoadingView = SMPLoadingView.newInstance();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!smpLoadingView.isAdded()) {
            smpLoadingView.show(fragmentTransaction, TAG);
        }
    }

    private void closeLoading() {
        if (!Checker.isEmpty(smpLoadingView)) {
            smpLoadingView.dismiss();
        }
    }
}
