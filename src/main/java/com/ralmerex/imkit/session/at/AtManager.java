/*
 * Tracks @-mentions in one group chat's input box. As a TextWatcher it sees each edit: a lone
 * typed "@" opens the member list for the result. The pick, delivered through onActivityResult, is
 * inserted through the listener. Mentions are recorded by user code and later filtered against the
 * latest text.
 */
package com.ralmerex.imkit.session.at;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.ch.spim.greendao.dao.DepartUser;
import com.ralmerex.imkit.session.activity.AtListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @-mentions of a group chat. Typing "@" in the input box opens the member list; the picked
 * member's name is put after the "@". The mentioned members are those whose "@name" is still in
 * the text when it is sent.
 */
public class AtManager implements TextWatcher {

    private final Activity activity;
    /**
     * This id is passed to the member list as its department code.
     */
    private final String tid;

    // 已插入的 @成员：userCode -> name
    private final Map<String, String> atMembers = new LinkedHashMap<>();

    /**
     * Without a listener, a picked member is recorded but no text is inserted.
     */
    private AtTextChangeListener listener;

    /**
     * This is a copy of the box's text as of the last edit. Mentions are checked against it.
     */
    private String currentText = "";

    // 打开成员列表时 "@" 之后的位置
    private int curPos;

    // 正在插入文字时不再响应 "@"
    private boolean ignoreTextChange = false;

    public AtManager(Activity activity, String tid) {
        this.activity = activity;
        this.tid = tid;
    }

    public void setTextChangeListener(AtTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * User codes mentioned in the current text ("ALL" for everyone).
     */
    public List<String> getAitTeamMember() {
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, String> entry : atMembers.entrySet()) {
            // A plain substring test. For example, if "@Lee " was inserted and then deleted, Lee's
            // code is left out; if any "@Lee" remains in the text, even as part of another name,
            // it is kept.
            if (currentText.contains("@" + entry.getValue())) {
                codes.add(entry.getKey());
            }
        }
        return codes;
    }

    /**
     * Puts "@name " into the text at start.
     */
    public void insertAitMemberInner(String code, String name, int start) {
        insertAitMember(code, name, start, true);
    }

    private void insertAitMember(String code, String name, int start, boolean needAt) {
        // needAt is false when the user has already typed the "@". The trailing space ends the
        // name.
        String content = (needAt ? "@" : "") + name + " ";
        // The same code inserted twice keeps one entry, holding the latest name.
        atMembers.put(code, name);
        if (listener != null) {
            // Any change events raised while the listener writes the text are ignored, so
            // inserting a name can never reopen the member list.
            ignoreTextChange = true;
            listener.onTextAdd(content, start, content.length());
            ignoreTextChange = false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the member list is handled; other request codes are
        // ignored.
        if (requestCode == AtListActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            DepartUser user = (DepartUser) data.getSerializableExtra(AtListActivity.EXTRA_MEMBER_INFO);
            if (user != null) {
                // The name goes right after the "@" that opened the list, because that "@" is
                // already in the text.
                insertAitMember(user.getUserCode(), user.getUserName(), curPos, false);
            }
        }
    }

    private void startAtList() {
        Intent intent = new Intent(activity, AtListActivity.class);
        intent.putExtra(AtListActivity.EXTRA_DEPCODE, tid);
        activity.startActivityForResult(intent, AtListActivity.REQUEST_CODE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreTextChange) {
            return;
        }
        // 输入了单个 "@"
        if (count == 1 && before == 0 && s.charAt(start) == '@') {
            // This is reached only when a single "@" was inserted with nothing replaced; pasting
            // "@a" or typing over a selection does not open the list. For example, typing "@" at
            // index 5 sets curPos to 6.
            curPos = start + 1;
            startAtList();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including edits made by the listener.
        currentText = s.toString();
        // Emptying the box, for example after sending, forgets all recorded mentions.
        if (currentText.length() == 0) {
            atMembers.clear();
        }
    }
}
