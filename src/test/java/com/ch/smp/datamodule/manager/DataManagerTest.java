/*
 * Runs DataManager's portal calls one after another for a user signed in through the normal login.
 * Each call goes through ask, which hands a recording callback to the call and polls until any of
 * its three outcomes arrives, and through data, which insists the answer is a successful
 * ResponseBean before unwrapping its payload. Later steps depend on earlier ones: the face setting
 * written first is read back, and the device list is read only after a binding made with the SMS
 * code the StandIn last recorded for the phone.
 */
package com.ch.smp.datamodule.manager;

import android.content.Context;

import com.ch.smp.datamodule.bean.AirplaneInfo;
import com.ch.smp.datamodule.bean.BsznContent;
import com.ch.smp.datamodule.bean.BsznResponseBean;
import com.ch.smp.datamodule.bean.DeviceManagerBean;
import com.ch.smp.datamodule.bean.FaceSettingBean;
import com.ch.smp.datamodule.bean.GroupBeanDetail;
import com.ch.smp.datamodule.bean.ResponseBean;
import com.ch.spim.TestSupport;
import com.ralmerex.SocialNetwork.library.http.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The portal services the pages reach through DataManager, against the portal stand-in: groups, face
 * settings, device binding with an SMS code, flights, policies, meeting checks and access checks.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Polls for up to ten seconds until the Reply holds a success payload, a failure wrapper or a
     * network error, and returns whichever came. The Reply's result field is volatile, so a value
     * written on another thread is seen by this polling loop.
     */
    private static Object ask(Consumer<Callback> call) {
        AuthManagerTest.Reply reply = new AuthManagerTest.Reply();
        call.accept(reply);
        TestSupport.waitUntil("the portal's answer", () -> reply.result != null, 10000);
        return reply.result;
    }

    /**
     * The assertion message is the reply's string form, so a failure wrapper or network error
     * shows what actually came back. The cast is unchecked: a wrong T only surfaces as a
     * ClassCastException where the caller assigns or uses the value.
     */
    private static <T> T data(Object reply) {
        assertTrue(String.valueOf(reply), reply instanceof ResponseBean && ((ResponseBean) reply).isSuccess());
        @SuppressWarnings("unchecked") T data = (T) ((ResponseBean) reply).getData();
        return data;
    }

    @Test
    public void portalServicesAnswerTheSignedInUser() {
        // The StandIn handle is kept because the binding step reads back the SMS code it captured
        // for the phone.
        StandIn standIn = TestSupport.standIn();
        AuthManagerTest.login("1001");
        Context ctx = RuntimeEnvironment.getApplication();
        String staffId = UserManager.getInstance().getUser().getStaffId();

        List<String> groups = new ArrayList<>();
        // The explicit type argument fixes T to the group list, since an enhanced for loop gives
        // data no target type to infer it from.
        for (GroupBeanDetail g : DataManagerTest.<List<GroupBeanDetail>>data(ask(cb -> DataManager.getGroupList(ctx, staffId, cb)))) {
            groups.add(g.getChatGroupName());
        }
        assertTrue(groups.toString(), groups.contains("全体员工") && groups.contains("信息技术部"));

        // Writing "1" first makes the read that follows check this write rather than whatever the
        // account already held.
        data(ask(cb -> DataManager.updateFaceSetting(ctx, "1001", "1", cb)));
        FaceSettingBean face = data(ask(cb -> DataManager.getFaceSetting(ctx, "1001", cb)));
        assertEquals("1", face.getFaceEnable());

        // binding this device needs the code texted to the user's phone
        String phone = "13800001001";
        data(ask(cb -> DataManager.sendVerifyCode(phone, cb)));
        // A wrong code must come back through onSuccess as an unsuccessful ResponseBean; a failure
        // wrapper or network error would make this cast throw.
        ResponseBean wrong = (ResponseBean) ask(cb -> DataManager.bindUserDevice(phone, "000000x", cb));
        assertFalse(wrong.isSuccess());
        data(ask(cb -> DataManager.bindUserDevice(phone, standIn.lastSmsCode(phone), cb)));
        List<DeviceManagerBean> devices = data(ask(DataManager::getDeviceList));
        assertFalse(devices.isEmpty());

        List<AirplaneInfo> flights = data(ask(cb -> DataManager.getFlightListByAirplaneId(ctx, "2024-01-02", "XX1234", null, cb)));
        assertEquals("F20240102001", flights.get(0).getDayflightid());

        // The policy search answers with a BsznResponseBean rather than a ResponseBean, so data
        // cannot unwrap it and the payload is cast by hand.
        Object policies = ask(cb -> DataManager.getBsznList(ctx, "年休假", cb));
        @SuppressWarnings("unchecked") List<BsznContent> found = (List<BsznContent>) ((BsznResponseBean) policies).getData();
        assertEquals("年休假管理规定", found.get(0).getTitle());

        data(ask(cb -> DataManager.validMeeting(ctx, "{\"meetingId\":\"123456789\"}", cb)));
        // An unknown meeting id is expected as an unsuccessful ResponseBean, not as a failure
        // wrapper, or the cast throws.
        assertFalse(((ResponseBean) ask(cb -> DataManager.validMeeting(ctx, "{\"meetingId\":\"1\"}", cb))).isSuccess());

        assertEquals(Boolean.TRUE, data(ask(DataManager::isPermitAccess)));
    }
}
