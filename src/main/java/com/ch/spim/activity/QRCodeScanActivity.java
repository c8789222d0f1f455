/*
 * Scans a QR code, either live through an embedded capture fragment or from one image picked from
 * the album, and reads the decoded text as JSON. Both paths end in parse. Only type "1" goes on to
 * join a group. Any other type, or text that fails to parse, shows the same toast and closes the
 * screen. Joining first looks up the group id in the local conversation store. It then posts the
 * current account as the only member to the join endpoint, with the IM token in a header, and
 * opens the group conversation on success.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.BaseReponse;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.JSONS;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.imagepicker.ImagePickerLauncher;
import com.ralmerex.imkit.common.imagepicker.model.GLImage;
import com.ralmerex.imkit.common.imagepicker.option.DefaultImagePickerOption;
import com.ralmerex.imkit.common.imagepicker.option.ImagePickerOption;
import com.ralmerex.imkit.service.ConversionManager;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QRCodeScanActivity extends BaseActivity {

    /**
     * Used by the live capture fragment. A failed decode shows the toast and finishes the
     * activity, so the user must reopen the screen to scan again.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            parse(result);
        }

        @Override
        public void onAnalyzeFailed() {
            ToastHelper.showToast(QRCodeScanActivity.this, "请扫描正确的群二维码");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scan, R.color.color_main);
        ((TextView)findViewById(R.id.photo_album)).setOnClickListener(view -> {
            // The picker is set up for one image, with no crop and no camera. Request code 1 must
            // match the check in onActivityResult, or the picked image is never decoded.
            ImagePickerOption option = DefaultImagePickerOption.getInstance().setCrop(false);
            option.setPickType(ImagePickerOption.PickType.Image).setMultiMode(false).setSelectMax(1)
                    .setShowCamera(false);

            ImagePickerLauncher.selectImage(QRCodeScanActivity.this, 1, option);
        });
        // Custom camera layout arguments and the analyze callback are both set on the fragment
        // before the transaction commits it into the container.
        final CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is skipped, so nothing is decoded and the scanner stays open.
        if (requestCode == 1 && data != null) {
            ArrayList<GLImage> selectedList = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");

            // Only the first selected image is decoded, which matches the single-select picker
            // setup.
            if (selectedList.size() > 0) {
                String currentImagePath = selectedList.get(0).getPath();
                CodeUtils.analyzeBitmap(currentImagePath, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        parse(result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        ToastHelper.showToast(QRCodeScanActivity.this, "请扫描正确的群二维码");
                        finish();
                    }
                });
            }

        }
    }

    private void parse(String result) {
        try {
            // Expected shape is {"type":"1","data":{"OperatorId":...,"Id":...}}. optString returns
            // "" for a missing type, so that falls into the else branch. If "data" is absent,
            // parseAddGroup dereferences null and the exception lands in the catch below, giving
            // the same toast.
            JSONObject jsonObject = new JSONObject(result);
            String type = jsonObject.optString("type");
            JSONObject data = jsonObject.optJSONObject("data");
            if ("1".equals(type)) {//加入群
                parseAddGroup(data);
            } else {
                ToastHelper.showToast(this, "请扫描正确的群二维码");
                finish();
            }
        } catch (Exception e) {
            ToastHelper.showToast(this, "请扫描正确的群二维码");
            finish();
        }
    }

    private void parseAddGroup(JSONObject data) throws Exception{
        String token = CzyimUIKit.getImToken();
        // Keys are case-sensitive, and missing keys become "".
        String OperatorId = data.optString("OperatorId");
        String Id =data.optString("Id");
        // A local conversation with this group id means the user has already joined, so the
        // network request is skipped.
        ConversationData qByTid =
                ConversationUtils.getInstence().queryByTid(Id);
        if (qByTid != null) {
            ToastHelper.showToast(this,"您已经加入了该群");
            finish();
            return;
        }

        // The member list holds only the current account, so a scan can add no one else.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setId(CzyimUIKit.getAccount());
        List<MemberInfo> memberInfoList = new ArrayList<>();
        memberInfoList.add(memberInfo);
        addGroup(token, OperatorId, Id, memberInfoList);
    }

    private void addGroup(String token, String operatorId, final String tid, List<MemberInfo> memberinfo)
            throws Exception {
        // The request body is {"OperatorId", "Members": [...], "Id"}. Members comes from the JSON
        // text JSONS produces for the list.
        JSONObject jsObj = new JSONObject();
        JSONArray jsonArray = new JSONArray(JSONS.parseJson(memberinfo));
        jsObj.put("OperatorId", operatorId);
        jsObj.put("Members", jsonArray);
        jsObj.put("Id", tid);
        // The IM token goes in the "Token" header. Any JSON exception from building the body
        // propagates to parse's catch, which shows the toast and finishes.
        Kalle.post("http://203.0.113.10:31740/api/Group/Join").addHeader("Token",token).body(new JsonBody(jsObj.toString())).perform(new DefineCallback<BaseReponse>(QRCodeScanActivity.this){
            @Override
            public void onResponse(SimpleResponse<BaseReponse, String> response) {
                // A non-null succeed() is the only success test. On success the group entry opens
                // with the joined id; on failure the activity is left open.
                BaseReponse succeed = response.succeed();
                if (succeed != null) {
                    Toast.makeText(QRCodeScanActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                    ConversionManager.creatGroupEnter(QRCodeScanActivity.this, true, tid);

                } else {
                    String s = response.failed();
                    // A failure message is shown only if the server returned a non-empty one.
                    if (!TextUtils.isEmpty(s)) {
                        Toast.makeText(QRCodeScanActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
