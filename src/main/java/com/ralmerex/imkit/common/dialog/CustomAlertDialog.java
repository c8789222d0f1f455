/*
 * Menu dialog that builds its own views in code: a 280dp white column with a title row and one row
 * per item, each row preceded by a 1px divider. addItem and setTitle only store values until the
 * first show, which builds the layout once; after that, both update the live views directly.
 * Titles and listeners sit in two parallel lists indexed together, and a click dismisses the
 * dialog before calling the listener at the same index.
 */
package com.ralmerex.imkit.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表菜单对话框：标题加一列可点击的条目。点击条目后对话框关闭，再回调该条目的监听。
 * 条目在 show 之前用 addItem 添加。
 */
public class CustomAlertDialog extends Dialog {

    public interface onSeparateItemClickListener {
        void onClick();
    }

    /**
     * Parallel with itemListeners: index i of both lists describes the same row, and both lists
     * only ever grow.
     */
    private final List<String> itemTitles = new ArrayList<>();
    private final List<onSeparateItemClickListener> itemListeners = new ArrayList<>();
    private CharSequence title;
    /**
     * Null until the first show; addItem and setTitle check it to tell whether the views exist
     * yet.
     */
    private LinearLayout contentLayout;
    private TextView titleView;

    public CustomAlertDialog(Context context) {
        super(context);
        // Called in the constructor so it comes before setContentView, which Android requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void addItem(String itemTitle, onSeparateItemClickListener listener) {
        itemTitles.add(itemTitle);
        itemListeners.add(listener);
        // Once the views are built, the new row is appended at once, using its index as the last
        // one in the list.
        if (contentLayout != null) {
            addItemView(itemTitles.size() - 1);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before the first show the text is only kept; buildContent calls this again to apply it,
        // and an empty or null title hides the row.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // Views are built only on the first show, so later shows reuse them.
        if (contentLayout == null) {
            buildContent();
        }
        super.show();
    }

    private void buildContent() {
        Context context = getContext();
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp(20), 0, dp(20), 0);
        contentLayout.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        setTitle(title);

        for (int i = 0; i < itemTitles.size(); i++) {
            addItemView(i);
        }
        setContentView(contentLayout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The height wraps the rows, and the transparent window background leaves only the
            // white layout visible.
            window.setLayout(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addItemView(final int index) {
        Context context = getContext();
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        contentLayout.addView(line, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView item = new TextView(context);
        item.setText(itemTitles.get(index));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(20), 0, dp(20), 0);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at click time by index; a null listener makes the row just
                // close the dialog.
                onSeparateItemClickListener listener = itemListeners.get(index);
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        contentLayout.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.625, dp(20) is 52.5 + 0.5 = 53.0, giving 53
        // px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
