/*
 * Door-opening screen that scans for one fixed Bluetooth door address when the switch button is
 * pressed. The result of DeviceManager.init decides what happens next: a scan with a ripple
 * animation and a 15-second on-screen countdown, a request to turn Bluetooth on, or an error
 * dialog. ControllerDelegate is created in init and then follows the activity's resume, pause and
 * destroy calls. Opening the screen with isFromDetect set presses the switch automatically.
 */
package com.ch.smp.ui.discover;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ch.smp.R;
import com.ch.smp.bluetooth.door.ControllerDelegate;
import com.ch.smp.bluetooth.door.DeviceManager;
import com.ch.smp.ui.view.MultiCircleRippleView;
import com.ch.spim.activity.AlertActivity;
import com.ch.spim.utils.Checker;
import com.ralmerex.SocialNetwork.library.utils.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DoorOpenCommandActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Address passed to DeviceManager.init on every scan attempt.
     */
    private final String DOOR_BLUETOOTH_ADDR = "00:11:22:33:44:55";
    private ControllerDelegate mControllerDelegate;
    private View mSwitch;
    private DeviceManager mDeviceManager;
    private View mBackBtn;
    private TextView mTips;
    /**
     * Request code that onActivityResult matches to recognise the answer to the enable-Bluetooth
     * request.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final String TAG = DoorOpenCommandActivity.class.getSimpleName();
    private MultiCircleRippleView mRippleView;
    private boolean isFromDetect;
    /**
     * Countdown subscription, kept so that onDestroy can stop it from updating views after the
     * screen closes.
     */
    private Disposable mCountdown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_command);
        // From Lollipop on, the status bar colour is set on the window directly; older versions
        // tint it through SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.colorPrimaryDark);
        }
        assignView();
        init();
    }

    private void assignView() {
        mSwitch = findViewById(R.id.iv_switch_button);
        mSwitch.setOnClickListener(this);

        mBackBtn = findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(this);

        mTips = findViewById(R.id.tv_tips);

        mRippleView = findViewById(R.id.mcrv_rippleView);

    }

    private void init() {
        // Both singletons are fetched with the application context rather than the activity.
        mDeviceManager = DeviceManager.getInstance(getApplicationContext());
        mControllerDelegate = ControllerDelegate.getInstance(getApplicationContext());
        mControllerDelegate.onCreate();

        isFromDetect = getIntent().getBooleanExtra("isFromDetect", false);

        // Needs assignView to have run first, since performClick goes through mSwitch's listener
        // into onClick and then initBLE.
        if (isFromDetect) {
            mSwitch.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mControllerDelegate != null) {
            mControllerDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mControllerDelegate != null) {
            mControllerDelegate.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposed first, so that no pending tick touches the views during teardown.
        if (mCountdown != null) {
            mCountdown.dispose();
        }
        if (!Checker.isEmpty(mControllerDelegate)) {
            mControllerDelegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_switch_button) {
            initBLE();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void initBLE() {
        // The result of init selects the path: 0 starts a scan, 3 asks the user to enable
        // Bluetooth, and any other value shows an error alert.
        switch (mDeviceManager.init(DOOR_BLUETOOTH_ADDR)) {
            case 0:
                try {
                    mRippleView.startAnimation();
                    // The switch stays unclickable for the whole scan, so repeated taps cannot
                    // start overlapping scans or countdowns.
                    mSwitch.setClickable(false);
                    mDeviceManager.scanLeDevice(true);
                    // 扫描期间倒计时 15 秒，结束后恢复按钮
                    mCountdown = Observable.intervalRange(1, 16, 0, 1000, TimeUnit.MILLISECONDS).map(new Function<Long, Long>() {
                        @Override
                        public Long apply(@NonNull Long aLong) throws Exception {
                            return 16 - aLong;
                        }
                    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The consumer runs on the main thread through observeOn, which the
                            // view updates here need. The final tick of 0 restores the switch,
                            // hides the tip and stops the ripple.
                            if (aLong > 0) {
                                mTips.setVisibility(View.VISIBLE);
                                mTips.setText(String.format(getString(R.string.retry_later), aLong));
                            } else {
                                mSwitch.setClickable(true);
                                mTips.setVisibility(View.GONE);
                                mRippleView.stopAnimation();
                            }
                        }
                    });
                } catch (IllegalAccessException e) {
                    // If anything in the try block throws IllegalAccessException, the switch is
                    // re-enabled and the ripple stopped; no countdown has been started at that
                    // point.
                    mSwitch.setClickable(true);
                    mRippleView.stopAnimation();
                }
                break;
            case 3:
                // 蓝牙未开启，请求开启
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                break;
            default:
                // Shows the module-open error in AlertActivity with the confirm button type.
                Intent intent = new Intent(getApplicationContext(), AlertActivity.class);
                intent.putExtra("CONTENT", getString(R.string.open_module_error));
                intent.putExtra("BTN_TYPE", AlertActivity.BTN_TYPE_CONFIRM);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 用户拒绝开启蓝牙
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            return;
        }
        // Once the user has turned Bluetooth on, initBLE runs again; results for other request
        // codes go to the superclass.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            initBLE();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
