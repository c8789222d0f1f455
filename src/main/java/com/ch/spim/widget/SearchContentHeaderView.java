/*
 * Provides a search bar header that inflates search_content_header_view2 into itself and switches
 * between an idle state and an active state. Idle shows the centred llCenter and the optional
 * title view. Active shows the left icon and the cancel text, hides the title and opens the
 * keyboard. Focus on the EditText drives the switch into active. The cancel text empties the
 * field, drops focus, restores the title and hides the keyboard. Each text change toggles the
 * clear icon and reports the trimmed text to ISearchContentListener. setTitleView and setListener
 * can be called after construction, since both fields are read only when events fire.
 */
package com.ch.spim.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.utils.Checker;
import com.ch.spim.utils.KeyBoradManager;
import com.ch.spim.utils.ResUtils;

/**
 * 首页下的搜索组件
 */

public class SearchContentHeaderView extends FrameLayout {

    private EditText etSearch;

    private View titleView;

    private ISearchContentListener listener;

    public SearchContentHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchContentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SearchContentHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Optional. Without it, changeTitleStatus does nothing, so the hint is never changed either.
     */
    public void setTitleView(View view) {
        this.titleView = view;
    }

    public void setListener(ISearchContentListener listener) {
        this.listener = listener;
    }

    private void initView(final Context context) {
        // With attachToRoot set to true, the returned view is this FrameLayout itself, and the
        // lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.search_content_header_view2, this, true);
        etSearch = view.findViewById(R.id.et_search);
        final ImageView ivLeftSearch = view.findViewById(R.id.iv_left_search);
        final ImageView ivCancel = view.findViewById(R.id.cancel_inquire);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final LinearLayout llCenter = view.findViewById(R.id.ll_center_search);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters here. setText("") fires afterTextChanged, so the listener hears an
                // empty query and the clear icon hides. clearFocus then runs the focus listener,
                // which brings back the idle views.
                tvCancel.setVisibility(GONE);
                llCenter.setVisibility(VISIBLE);
                etSearch.setText("");
                etSearch.clearFocus();
                changeTitleStatus(true);
                hideInputSoft(context);
            }
        });
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empties the text. Focus, keyboard and title state stay as they are, while
                // the listener still receives "".
                etSearch.setText("");
            }
        });
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.requestFocus();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty: "  " hides the clear icon
                // and the listener receives "".
                String str = s.toString().trim();
                if (Checker.isEmpty(str)) {
                    ivCancel.setVisibility(GONE);
                } else {
                    ivCancel.setVisibility(VISIBLE);
                }
                //回调输入发生改变
                if (!Checker.isEmpty(listener)) {
                    listener.afterTextChanged(str);
                }
            }
        });
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当输入框获取焦点
                if (hasFocus) {
                    llCenter.setVisibility(GONE);
                    ivLeftSearch.setVisibility(VISIBLE);
                    tvCancel.setVisibility(VISIBLE);
                    changeTitleStatus(false);
                    //显示键盘
                    KeyBoradManager.hiedShowKeyBoard(getContext(), etSearch, true);
                } else {
                    // Losing focus alone does not restore the title or hide the keyboard. Only the
                    // cancel click calls changeTitleStatus(true) and hideInputSoft.
                    llCenter.setVisibility(VISIBLE);
                    ivLeftSearch.setVisibility(GONE);
                    tvCancel.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputSoft(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!Checker.isEmpty(imm)) {
            // Uses this view's window token. HIDE_NOT_ALWAYS hides the keyboard unless it was
            // shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    private void changeTitleStatus(boolean b) {
        if (!Checker.isEmpty(this.titleView)) {
            this.titleView.setVisibility(b ? VISIBLE : GONE);
            // The hint is empty while idle, because llCenter is visible then. It shows the search
            // string while active.
            etSearch.setHint(b ? "" : ResUtils.getSaveString(R.string.search));
            Context context = getContext();
            if (context instanceof Activity) {
            }
        }
    }

    public interface ISearchContentListener {
        void afterTextChanged(String text);
    }
}
