/*
 * Shows one staff member as a small centred popup with a dimmed background. The popup is built
 * from a DepartUser passed in the Intent under STAFF_INFO. The card shows an avatar chosen by
 * gender, the name, the department name looked up locally by department code, and the phone. The
 * phone row opens the dialer; the message row opens a one-to-one session and closes the popup. The
 * close icon, the content and root areas, and any touch outside the window all finish the
 * activity.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartMent;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.utils.DepartMentDaoUtils;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.GlideUtils;
import com.ch.spim.utils.ResUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.session.module.SessionType;

public class StaffInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Its value must be a Serializable DepartUser.
     */
    public static final String STAFF_INFO = "staff_info";
    /**
     * Set once in onCreate. If it is missing the activity finishes before initView runs, so the
     * click handlers can rely on it.
     */
    private DepartUser mStaffInfo;
    ImageView ivUserIcon;
    TextView tvUserName;
    TextView tvUserDepart;
    ImageView ivPhone;
    LinearLayout llPhone;
    ImageView ivTelPhone;
    TextView tvUserPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置触摸屏幕外它时退出
        this.setFinishOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point p = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        display.getSize(p);

        // Height wraps the content and width is fixed at 260dp. dimAmount 0.5 only takes effect
        // because FLAG_DIM_BEHIND is set next, and setAttributes applies these values before the
        // layout is inflated.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = ResUtils.dp2px(260);
        lp.gravity = Gravity.CENTER;// 期望生成的位置
        lp.dimAmount = 0.5f;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        setContentView(R.layout.activity_staff_info);
        // Both guards return after finish(), so initView never runs with a null staff record.
        if(Checker.isEmpty(getIntent())){
            finish();
            return;
        }
        mStaffInfo = (DepartUser) getIntent().getSerializableExtra(STAFF_INFO);
        if(Checker.isEmpty(mStaffInfo)){
            finish();
            return;
        }
        initView();
    }


    /**
     * 触摸空白处弹出框消失
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE arrives for touches beyond the popup window, so the popup also closes on
        // those touches here.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        ivUserIcon = findViewById(R.id.iv_user_icon);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserDepart = findViewById(R.id.tv_user_depart);
        ivPhone = findViewById(R.id.iv_phone);
        llPhone = findViewById(R.id.ll_phone);
        ivTelPhone = findViewById(R.id.iv_tel_phone);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_message).setOnClickListener(this);
        findViewById(R.id.rl_content).setOnClickListener(this);
        findViewById(R.id.rl_root).setOnClickListener(this);
        // Gender 1 picks head_f. Every other value, including 0, picks head_icon, which also
        // serves as the fallback while the icon URL loads.
        int defaulthead = mStaffInfo.getGender() != 1 ?
                R.drawable.head_icon : R.drawable.head_f;
        GlideUtils.loadHeadImageCircle(ivUserIcon, defaulthead, mStaffInfo.getIcon());
        tvUserName.setText(mStaffInfo.getUserName());
        DepartMent departmentInfo = DepartMentDaoUtils.getInstence().queryItemByCode(mStaffInfo.getDepartmentCode());
        // A department code with no local match shows an empty department line instead of failing.
        tvUserDepart.setText(Checker.isEmpty(departmentInfo) ? "": departmentInfo.getDepName());
        String telPhone = mStaffInfo.getPhone();
        // With no phone, only the icon is hidden. INVISIBLE keeps its space, so the row layout
        // does not shift.
        if (!Checker.isEmpty(telPhone)) {
            tvUserPhone.setText(telPhone);
        }else{
            ivPhone.setVisibility(View.INVISIBLE);
        }

    }

    private String specialTelphone(String phone) {
        if(Checker.isEmpty(phone)){
            return "";
        }
        String telStr = "";
        if (phone.length() != 11) {
            telStr = "****";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 11 ; i++) {
                if(i >= 3 && i <= 6){
                    builder.append("*");
                }else{
                    builder.append(phone.charAt(i));
                }
            }
            telStr = builder.toString();
        }

        return telStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_root:
                finish();
                break;
            case R.id.rl_content:
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String telPhone = mStaffInfo.getPhone();
                if (Checker.isEmpty(telPhone)) {
                    Toast.makeText(this, R.string.no_tel_phone, Toast.LENGTH_SHORT).show();
                }else {
                    long tel=0;
                    try {
                         // The number is checked by stripping whitespace, '+' and '-' and parsing
                         // what is left as a long. For example, "138-1234 5678" becomes
                         // 13812345678 and passes, while "ext 12" or more than 19 digits throws
                         // and shows the toast. The dialer still receives the original unstripped
                         // string.
                         tel = Long.parseLong(telPhone.replaceAll("[\\s+\\-]", ""));
                        intent.setData(Uri.fromParts("tel", telPhone, null));
                        startActivity(intent);
                    }catch (Exception e){
                        ToastHelper.showToastDeafutl("此人号码不真实");
                    }
                }
                break;
            case R.id.ll_message:
                creatP2p(mStaffInfo);
                break;
        }
    }
    /**
     * Builds a temporary P2P conversation keyed by the user code and named from the user name,
     * hands it to startSessionFirst, then closes the popup.
     */
    private void creatP2p(DepartUser newdata) {
        ConversationData cache = new ConversationData();
        cache.setSessionType(SessionType.P2P);
        cache.setTargetId(newdata.getUserCode());
        cache.setName(CommonUtil.convertEmpty(newdata.getUserName()));
        CzyimUIKit.startSessionFirst(this, cache);
        finish();
    }
}
