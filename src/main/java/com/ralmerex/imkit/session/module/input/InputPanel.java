/*
 * Builds and drives the chat input bar. The constructor finds the layout views and adds the voice
 * switch, the hold-to-talk button, the face switch and the face grid in code. It then builds the
 * face and action grids and wires every listener; addCodeViews must run before the listeners are
 * set because it creates the views they attach to. The bar is either in text mode or in voice
 * mode, with at most one of the two grids open. Text goes out through container.proxy.sendMessage,
 * while recorded voice is encoded and sent directly, as one message or one per recipient when the
 * container holds group-send persons.
 */
package com.ralmerex.imkit.session.module.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.proto.VoiceMessageProto;
import com.ch.spim.R;
import com.ch.spim.activity.GroupSendAty;
import com.ch.spim.activity.GroupSendListAty;
import com.ch.spim.model.GroupSendInfo;
import com.ch.spim.utils.Base64Util;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.FileUtils;
import com.ch.spim.utils.cache.ChCacheUtil;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.service.config.Constant;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.msg.MessageBuilder;
import com.ralmerex.imkit.session.actions.BaseAction;
import com.ralmerex.imkit.session.at.AtTextChangeListener;
import com.ralmerex.imkit.session.emoji.StickerManager;
import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.SessionType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The input bar at the bottom of a chat screen (ll_input_panel in the root view, with et_message,
 * iv_more, btn_send and ll_actions): text entry with a send button, a hold-to-talk voice button,
 * a face grid and the action grid.
 */
public class InputPanel implements AtTextChangeListener {

    /**
     * Request code for the microphone permission prompt. startRecord only asks and returns false,
     * so recording begins on a later press once the permission is granted.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x61;

    /**
     * VOICE_GLYPH labels the switch in text mode and KEYBOARD_GLYPH labels it in voice mode;
     * switchVoiceMode swaps them.
     */
    private static final String VOICE_GLYPH = "\uD83C\uDFA4";
    private static final String KEYBOARD_GLYPH = "\u2328";
    private static final String EMOJI_GLYPH = "\uD83D\uDE0A";

    private final Container container;
    private final View rootView;
    /**
     * Never null, because the constructor replaces null with an empty list. The list order sets
     * each action's index, which onActivityResult decodes from request codes.
     */
    private final List<BaseAction> actions;

    private ViewGroup inputPanelLayout;
    private TextView voiceButton;
    private EditText messageEditText;
    private TextView recordButton;
    private TextView emojiButton;
    private View moreButton;
    private View sendButton;
    private FrameLayout emojiLayout;
    private ViewGroup actionsLayout;

    /**
     * True while the hold-to-talk button takes the place of the text box; in this mode
     * updateSendButton never shows the send button.
     */
    private boolean voiceMode = false;

    // 录音
    private MediaRecorder recorder;
    /**
     * Set by startRecord and read by stopRecord once the recorder has stopped.
     */
    private String recordPath;
    /**
     * elapsedRealtime at start, so the measured duration is unaffected by changes to the wall
     * clock.
     */
    private long recordStart;
    /**
     * Updated from finger movement while recording and read when the finger lifts.
     */
    private boolean recordCancel;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.rootView = rootView;
        this.actions = actions == null ? new ArrayList<BaseAction>() : actions;
        // init runs from the constructor, so every view and listener exists once construction
        // returns.
        init();
    }

    private void init() {
        // These ids must exist in rootView; the parent of the text box is later used as the bar.
        inputPanelLayout = rootView.findViewById(R.id.ll_input_panel);
        messageEditText = rootView.findViewById(R.id.et_message);
        moreButton = rootView.findViewById(R.id.iv_more);
        sendButton = rootView.findViewById(R.id.btn_send);
        actionsLayout = rootView.findViewById(R.id.ll_actions);
        addCodeViews();
        // The action grid starts hidden; togglePanel shows it.
        actionsLayout.setVisibility(View.GONE);
        // Caps typed and inserted text at maxInputTextLength characters.
        messageEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(CzyimUIKit.getOptions().maxInputTextLength)});
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit decides again whether the send button or the more button shows.
                updateSendButton();
            }
        });
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down the grids close and the screen is told the panel expanded.
                // Returning false lets the EditText still take focus and open the keyboard.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hidePanels();
                    container.proxy.onInputPanelExpand();
                }
                return false;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchVoiceMode(!voiceMode);
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The face grid and the action grid each close the other when opened, so at most
                // one is open.
                togglePanel(emojiLayout, actionsLayout);
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(actionsLayout, emojiLayout);
            }
        });
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The record button consumes its own touch stream; see onRecordTouch.
                return onRecordTouch(event);
            }
        });

        // The grids are built only after every view exists; updateSendButton then sets the first
        // visibility of the send and more buttons.
        initActions();
        initEmoji();
        updateSendButton();
    }

    private Context getContext() {
        return container.activity;
    }

    /**
     * The voice switch and the hold-to-talk button go into the bar around the text box, the face
     * switch before the more button, and the face grid under the bar. Their icons are characters.
     */
    private void addCodeViews() {
        // The text box's parent serves as the bar; the views added to it get LinearLayout params.
        ViewGroup bar = (ViewGroup) messageEditText.getParent();
        int size = ScreenUtil.dip2px(40);
        voiceButton = makeGlyphButton(VOICE_GLYPH);
        // Index 0 puts the voice switch first in the bar.
        bar.addView(voiceButton, 0, new LinearLayout.LayoutParams(size, size));

        recordButton = new TextView(getContext());
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A new Drawable from the text box's ConstantState gives the record button the same look
        // without two views sharing one Drawable instance.
        Drawable.ConstantState background = messageEditText.getBackground() == null ? null
                : messageEditText.getBackground().getConstantState();
        if (background != null) {
            recordButton.setBackground(background.newDrawable());
        }
        recordButton.setVisibility(View.GONE);
        recordButton.setText("按住 说话");
        // Placed right after the text box with width 0 and weight 1, so it fills the room the text
        // box leaves when voice mode hides it.
        bar.addView(recordButton, bar.indexOfChild(messageEditText) + 1,
                new LinearLayout.LayoutParams(0, ScreenUtil.dip2px(38), 1));

        emojiButton = makeGlyphButton(EMOJI_GLYPH);
        emojiButton.setVisibility(View.GONE);
        // Inserting at the more button's current index puts the face switch just before it; it
        // stays hidden until setWithSticker shows it.
        bar.addView(emojiButton, bar.indexOfChild(moreButton), new LinearLayout.LayoutParams(size, size));

        emojiLayout = new FrameLayout(getContext());
        emojiLayout.setVisibility(View.GONE);
        // The face grid goes at the end of the input panel, below the bar.
        inputPanelLayout.addView(emojiLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView makeGlyphButton(String glyph) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        button.setText(glyph);
        return button;
    }

    /**************************** 面板 ****************************/

    public void setWithSticker(boolean withSticker) {
        // The face switch shows only when the caller asks for it and StickerManager already holds
        // faces, so StickerManager.init must run before this call.
        boolean hasFaces = !StickerManager.getInstance().getEmojis().isEmpty();
        emojiButton.setVisibility(withSticker && hasFaces ? View.VISIBLE : View.GONE);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        messageEditText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return messageEditText.getSelectionStart();
    }

    public void hideInputPanel() {
        // The grids and the keyboard close first, so nothing stays open behind the hidden panel.
        collapse(true);
        inputPanelLayout.setVisibility(View.GONE);
    }

    public void showInputPanel() {
        inputPanelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the face and action grids and the soft keyboard. Returns true when a grid was open.
     */
    public boolean collapse(boolean immediately) {
        boolean shown = hidePanels();
        hideInputMethod();
        return shown;
    }

    private boolean hidePanels() {
        // Visibility is read before hiding, so the result tells whether either grid was open.
        boolean shown = emojiLayout.getVisibility() == View.VISIBLE || actionsLayout.getVisibility() == View.VISIBLE;
        emojiLayout.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
        return shown;
    }

    private void togglePanel(View show, View other) {
        // The other grid always closes. Opening the chosen grid also leaves voice mode and hides
        // the keyboard, so the grid takes the keyboard's place.
        other.setVisibility(View.GONE);
        if (show.getVisibility() == View.VISIBLE) {
            show.setVisibility(View.GONE);
        } else {
            if (voiceMode) {
                switchVoiceMode(false);
            }
            hideInputMethod();
            show.setVisibility(View.VISIBLE);
            // Only opening a grid tells the screen; closing one does not.
            container.proxy.onInputPanelExpand();
        }
    }

    private void switchVoiceMode(boolean voice) {
        voiceMode = voice;
        if (voice) {
            // Entering voice mode closes the grids and the keyboard; leaving it gives the text box
            // focus so typing can resume.
            hidePanels();
            hideInputMethod();
            messageEditText.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            voiceButton.setText(KEYBOARD_GLYPH);
        } else {
            recordButton.setVisibility(View.GONE);
            messageEditText.setVisibility(View.VISIBLE);
            messageEditText.requestFocus();
            voiceButton.setText(VOICE_GLYPH);
        }
        // The send and more buttons depend on voiceMode, so they are worked out again after each
        // switch.
        updateSendButton();
    }

    private void updateSendButton() {
        // Text made only of whitespace counts as empty.
        boolean hasText = !voiceMode && !TextUtils.isEmpty(messageEditText.getText().toString().trim());
        // Send shows when there is text, or in text mode when there are no actions; more shows
        // only when there are actions and no text. With actions in voice mode, send is hidden and
        // more is shown; with no actions in voice mode, both are hidden.
        sendButton.setVisibility(hasText || actions.isEmpty() && !voiceMode ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(!hasText && !actions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        messageEditText.clearFocus();
    }

    /**************************** 文字 ****************************/

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // Text made only of whitespace is not sent, but any other text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The box is cleared only when the proxy accepts the text, so refused text stays for
        // another try.
        if (container.proxy.sendMessage(text)) {
            messageEditText.setText("");
        }
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Inserting text returns the bar to text mode so the inserted text can be seen.
        if (voiceMode) {
            switchVoiceMode(false);
        }
        Editable editable = messageEditText.getText();
        // An out-of-range start appends at the end: with 5 characters in the box, a start of -1 or
        // 9 becomes 5.
        if (start < 0 || start > editable.length()) {
            start = editable.length();
        }
        editable.insert(start, content);
        // Moves the cursor to just after the inserted text, clamped to the text length so
        // setSelection never gets an index past the end.
        messageEditText.setSelection(Math.min(start + length, messageEditText.getText().length()));
        messageEditText.requestFocus();
    }

    /**************************** 表情 ****************************/

    private void initEmoji() {
        final List<String> emojis = StickerManager.getInstance().getEmojis();
        // Eight columns, each cell a TextView showing one face string from StickerManager's list.
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView when the grid offers one.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setPadding(0, ScreenUtil.dip2px(6), 0, ScreenUtil.dip2px(6));
                view.setText(emojis.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String emoji = emojis.get(position);
                // getSelectionStart is -1 when the box has no cursor, so the face then goes at the
                // start. The face is inserted at the cursor and does not replace a selected range.
                int start = Math.max(messageEditText.getSelectionStart(), 0);
                messageEditText.getText().insert(start, emoji);
            }
        });
        emojiLayout.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(200)));
    }

    /**************************** 更多功能 ****************************/

    private void initActions() {
        for (int i = 0; i < actions.size(); i++) {
            // Each action learns its position in the list, which onActivityResult later decodes
            // from the request code, and gets the shared container.
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        GridView grid = new GridView(getContext());
        grid.setNumColumns(4);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public Object getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each cell stacks a 50dp icon above the action's title.
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10));
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(actions.get(position).getIconResId());
                TextView title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setText(actions.get(position).getTitleId());
                cell.addView(icon, new LinearLayout.LayoutParams(ScreenUtil.dip2px(50), ScreenUtil.dip2px(50)));
                cell.addView(title);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap hands control to the action itself.
                actions.get(position).onClick();
            }
        });
        actionsLayout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Hands a result to the action whose index is in the request code (see
     * BaseAction.makeRequestCode), with the action's own code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped before they reach any action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The bits above the low 8 hold the index plus one, and the low 8 bits hold the action's
        // own code. For example, requestCode 0x0203 gives index 1 and code 3, while any code below
        // 0x100 gives index -1 and is ignored.
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= actions.size()) {
            return;
        }
        actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    /**************************** 语音 ****************************/

    private boolean onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on touch-down keeps the later MOVE and UP events coming to this
                // button, even when recording failed to start.
                if (startRecord()) {
                    recordButton.setText("松开 发送");
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Y is relative to the button, so dragging more than 50dp above its top marks
                    // the recording for cancelling, and moving back down clears the mark.
                    recordCancel = event.getY() < -ScreenUtil.dip2px(50);
                    recordButton.setText(recordCancel ? "松开手指，取消发送" : "松开 发送");
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger sends or discards according to the last move; a system cancel
                // always discards.
                stopRecord(recordCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecord(true);
                return true;
            default:
                return false;
        }
    }

    private boolean startRecord() {
        Activity activity = container.activity;
        // Without the permission it only asks for it and returns false, so no recording starts on
        // this press.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO);
            return false;
        }
        // Reset here so a cancel mark from the previous recording does not carry over.
        recordCancel = false;
        // Each recording gets a new guid-named file. audioRecordType supplies the ending, which
        // sendAudio later strips to get the id.
        recordPath = Constant.AUDIO_CACHE_PATH + CommonUtil.guid() + CzyimUIKit.getOptions().audioRecordType;
        new File(recordPath).getParentFile().mkdirs();
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mr.setOutputFile(recordPath);
            // audioRecordMaxTime is in seconds, while MediaRecorder takes milliseconds.
            mr.setMaxDuration(CzyimUIKit.getOptions().audioRecordMaxTime * 1000);
            mr.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder r, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        // Reaching the limit sends what was recorded; the finger's later UP then
                        // finds recorder null and only resets the label.
                        stopRecord(false);
                    }
                }
            });
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            // Any setup failure frees the recorder and leaves the field null, so the coming UP
            // only resets the label.
            mr.release();
            ToastHelper.showToastDeafutl("录音失败");
            return false;
        }
        // The field is set only after start succeeded.
        recorder = mr;
        recordStart = SystemClock.elapsedRealtime();
        return true;
    }

    private void stopRecord(boolean cancel) {
        // The label is reset even when nothing was recording.
        recordButton.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        MediaRecorder mr = recorder;
        // Clearing the field first makes any second call, such as UP after the max-duration stop,
        // return early.
        recorder = null;
        // Rounds the elapsed time to whole seconds: 1400 ms gives 1, while 400 ms gives 0 and is
        // rejected below as too short.
        int duration = (int) ((SystemClock.elapsedRealtime() - recordStart + 500) / 1000);
        boolean ok = true;
        try {
            // stop throws a RuntimeException when too little was recorded; that case is treated as
            // a failure.
            mr.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        mr.release();
        File file = new File(recordPath);
        // A cancelled, failed or empty recording deletes its file and sends nothing.
        if (cancel || !ok || !file.exists() || file.length() == 0) {
            file.delete();
            return;
        }
        if (duration < 1) {
            file.delete();
            ToastHelper.showToastDeafutl("录音时间太短");
            return;
        }
        sendAudio(file, duration);
    }

    /**
     * The voice goes inline in the message: VoiceMessage{voiceId, duration, voiceContent=Base64 of
     * the .amr}, kept here as "<voiceId>.amr" in the cache folder like a received one.
     */
    private void sendAudio(File file, int duration) {
        // The id is the file name without its ending, which is the guid from startRecord.
        String voiceId = file.getName().substring(0, file.getName().lastIndexOf('.'));
        // The whole file is read into memory and Base64-encoded, then wrapped in the protobuf
        // message, whose bytes are Base64-encoded again to form the message content.
        String voiceContent = Base64Util.encode(FileUtils.getFileToBtye(file));
        String content = Base64Util.encode(VoiceMessageProto.VoiceMessage.newBuilder().setVoiceId(voiceId)
                .setDuration(duration).setVoiceContent(voiceContent).build().toByteArray());
        ArrayList<GroupSendInfo.GroupSend.Person> persons = container.getPersons();
        // A non-null persons list means a group send. Otherwise one message goes to the
        // container's target, flagged as group when the session type is Group.
        if (persons != null) {
            sendGroupAudio(persons, file, content, duration);
            return;
        }
        CzyEventManager.sendMsg(MessageBuilder.creatAudioMessage(container.account, container.getTargetId(),
                container.sessionType == SessionType.Group, content, voiceId));
    }

    // 群发：每人一条语音消息，并记入该账号的群发记录
    private void sendGroupAudio(ArrayList<GroupSendInfo.GroupSend.Person> persons, File file, String content,
                                int duration) {
        for (GroupSendInfo.GroupSend.Person person : persons) {
            // Each recipient gets its own one-to-one message with a new guid as its id; all of
            // them share the same content.
            CzyEventManager.sendMsg(MessageBuilder.creatAudioMessage(container.account, person.id, false,
                    content, CommonUtil.guid()));
        }
        // The group-send history is kept per signed-in account under this key.
        String key = "group_" + CzyimUIKit.getAccount();
        ArrayList<GroupSendInfo.GroupSend> groupSends = (ArrayList<GroupSendInfo.GroupSend>) ChCacheUtil.getInstance().getAsObject(key);
        // With no cached history yet, an empty list is started.
        if (groupSends == null) {
            groupSends = new ArrayList<>();
        }
        GroupSendInfo.GroupSend groupSend = new GroupSendInfo.GroupSend();
        // The record keeps the local file path and the duration, not the encoded content.
        groupSend.type = 2;
        groupSend.audioFile = file.getAbsolutePath();
        groupSend.audioTime = duration;
        groupSend.time = DateUtils.nowPreciseFormatTime();
        groupSend.persons = persons;
        // Adding at index 0 keeps the history newest first.
        groupSends.add(0, groupSend);
        ChCacheUtil.getInstance().saveAsObject(key, groupSends);
        // After saving, the group-send list is asked to refresh and the group-send screen is told
        // to finish.
        EventBus.getDefault().post(new GroupSendListAty.RefreshEvent());
        EventBus.getDefault().post(new GroupSendAty.FinishEvent());
    }
}
