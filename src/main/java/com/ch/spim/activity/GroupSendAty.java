/*
 * Writes one text message and sends a separate copy to each person in a chosen list. The recipient
 * list arrives as a serializable "data" extra. onCreate shows the count and names, then builds an
 * input panel over a P2P container bound to the signed-in account. The panel calls sendMessage,
 * which sends one encoded message per person, puts a record at the front of the account's cached
 * group-send history, posts a refresh event and closes the screen. Most ModuleProxy callbacks here
 * are empty.
 */
package com.ch.spim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ch.proto.NewNomalMessageProto;
import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.MessageData;
import com.ch.spim.model.GroupSendInfo;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.actions.BaseAction;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.ModuleProxy;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.module.input.InputPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSendAty extends BaseActivity implements ModuleProxy {
    /**
     * Null or empty when the extra is missing; in that case no input panel is built, so nothing
     * can be sent.
     */
    private ArrayList<GroupSendInfo.GroupSend.Person> persons;
    private InputPanel inputPanel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_group_send, R.color.color_main);

        persons = (ArrayList<GroupSendInfo.GroupSend.Person>) getIntent().getSerializableExtra("data");
        // The non-empty check also guards the deleteCharAt in setPersons.
        if (!CommonUtil.isEmpty(persons)) {
            setCount(persons);
            setPersons(persons);
            setBottom();
        }
    }

    private void setCount(ArrayList<GroupSendInfo.GroupSend.Person> persons) {
        String str1 = "你将发消息给";
        String str2 = persons.size() + "";
        String str3 = "位朋友";
        // With 3 persons, the text reads prefix, "3", suffix. The spans colour the prefix grey,
        // the count blue and the suffix grey. With 12 persons, the blue span covers two
        // characters.
        SpannableStringBuilder style = new SpannableStringBuilder(str1 + str2 + str3);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#42b3fb")), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#9b9b9b")), str1.length() + str2.length(), str1.length() + str2.length() + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvCount = findViewById(R.id.tv_count);
        tvCount.setText(style);
    }

    private void setPersons(ArrayList<GroupSendInfo.GroupSend.Person> persons) {
        StringBuilder sb = new StringBuilder();
        for (GroupSendInfo.GroupSend.Person person : persons) {
            sb.append(person.name).append("，");
        }
        // Removes the trailing separator; the list is non-empty here, so names A and B give "A，B".
        sb.deleteCharAt(sb.length() - 1);

        TextView tvPersons = findViewById(R.id.tv_persons);
        tvPersons.setText(sb.toString());
    }

    private void setBottom() {
        // The session target is the signed-in account itself, and the recipient list is attached
        // through setPersons.
        Container container = new Container(this, CzyimUIKit.getAccount(), SessionType.P2P, this);
        container.setPersons(persons);
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        List<BaseAction> actions = new ArrayList<>();
        inputPanel = new InputPanel(container, rootView, actions);
    }

    @Override
    public void onFaceClick(DepartUser user, MessageData data) {

    }

    @Override
    public void onFaceLongClick(DepartUser user, MessageData data) {

    }

    @Override
    public void onViewHolderClick(MessageData data) {

    }

    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onItemFooterClick(MessageData data) {

    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public boolean sendMessage(String text) {
        // Returning false means nothing was sent and the screen stays open.
        if (CommonUtil.isEmpty(persons) || CommonUtil.isEmpty(text)) {
            return false;
        }

        // The cap is checked before any send, so 101 recipients send nothing, while exactly 100
        // are allowed.
        if (persons.size() > 100) {
            ToastHelper.showToast(this, "群发最多只支持100人");
            return false;
        }

        for (GroupSendInfo.GroupSend.Person person : persons) {
            // Each recipient gets a fresh id, used both inside the serialized payload and as the
            // outgoing message's id. The payload is Base64-encoded before it is sent.
            String msgId = CommonUtil.guid();
            NewNomalMessageProto.NewNomalMessage newNomalMessage = NewNomalMessageProto.NewNomalMessage.newBuilder().setMsgId(msgId).setContent(text).build();
            CzyEventManager.sendMsg(MessageBuilder.creatTxtMessageNew(CzyimUIKit.getAccount(), person.id, false, Base64Util.encode(newNomalMessage.toByteArray()), msgId));
        }

        // Group-send history is cached per account, newest first
        ArrayList<GroupSendInfo.GroupSend> groupSends = (ArrayList<GroupSendInfo.GroupSend>) ChCacheUtil.getInstance().getAsObject("group_" + CzyimUIKit.getAccount());
        // Null means no history is cached yet for this account.
        if (groupSends == null) {
            groupSends = new ArrayList<>();
        }

        GroupSendInfo.GroupSend groupSend = new GroupSendInfo.GroupSend();
        groupSend.type = 1;
        groupSend.msgContent = text;
        groupSend.time = DateUtils.nowPreciseFormatTime();
        // The record keeps a reference to this screen's recipient list.
        groupSend.persons = persons;
        groupSends.add(0, groupSend);
        ChCacheUtil.getInstance().saveAsObject("group_" + CzyimUIKit.getAccount(), groupSends);

        // Signals the group-send list screen to reload and show the new record.
        EventBus.getDefault().post(new GroupSendListAty.RefreshEvent());

        finish();

        return true;
    }

    /**
     * Closes this screen whenever a FinishEvent is posted; delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(final GroupSendAty.FinishEvent refreshData) {
        finish();
    }

    /**
     * Empty marker type used only as the event that closes this screen.
     */
    public static class FinishEvent implements Serializable {

    }

    @Override
    public void scroolLastMsg() {

    }
}
