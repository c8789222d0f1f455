/*
 * Lays out up to nine image views in a centred square grid. setImagesData keeps the first nine
 * items, reuses cached ImageViews made by the adapter, attaches one per item and has the adapter
 * load each image. onMeasure and onLayout derive the same cell size from the smaller side and the
 * column count, so the two must stay in step. The adapter must be set before data, or no views are
 * created.
 */
package com.ralmerex.imkit.session.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a square grid, e.g. a group avatar made of member avatars: one image fills
 * the view, two to four go in a 2x2 grid, five to nine in a 3x3 grid. Rows are centred
 * vertically.
 */
public class NineGridImageView<T> extends ViewGroup {

    /**
     * Items past the ninth are dropped when data is set.
     */
    private static final int MAX_SIZE = 9;

    private NineGridImageViewAdapter<T> adapter;
    private List<T> imagesData = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Gap between cells: 2 dp, rounded to whole pixels for the screen density.
        gap = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(List<T> data) {
        // A new list is made on each call, so changes the caller later makes to its own list do
        // not reach the grid.
        imagesData = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size() && i < MAX_SIZE; i++) {
                imagesData.add(data.get(i));
            }
        }
        // Without an adapter the data is stored but no views are made or shown.
        if (adapter == null) {
            return;
        }
        // The pool only grows; views beyond the current item count stay cached for later use.
        while (imageViews.size() < imagesData.size()) {
            imageViews.add(adapter.generateImageView(getContext()));
        }
        // Detaches all cells, then attaches only as many pooled views as there are items, in data
        // order.
        removeAllViews();
        for (int i = 0; i < imagesData.size(); i++) {
            ImageView imageView = imageViews.get(i);
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, imagesData.get(i));
        }
        requestLayout();
    }

    private int getColumnCount() {
        int size = imagesData.size();
        if (size <= 1) {
            return 1;
        }
        // 1 item uses 1 column, 2 to 4 items use 2, and 5 to 9 use 3; 0 items also return 1.
        return size <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When the parent sets no height limit, the view takes its width as its height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        int columns = getColumnCount();
        // For a 100 x 100 px view with 3 columns and a 2 px gap: (100 - 2 * 2) / 3 = 32 px per
        // cell; Math.max keeps the cell at 0 when the gaps do not fit.
        int cell = Math.max(0, (Math.min(width, height) - gap * (columns - 1)) / columns);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int width = r - l;
        int height = b - t;
        int columns = getColumnCount();
        // Rounds up: 5 items in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns - 1) / columns;
        int cell = Math.max(0, (Math.min(width, height) - gap * (columns - 1)) / columns);
        // Centres the block of rows vertically; with 2 rows of 32 px and a 2 px gap in 100 px, top
        // = (100 - 66) / 2 = 17.
        int top = (height - (rows * cell + (rows - 1) * gap)) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            // 末行不满时居中
            int inRow = row == rows - 1 ? count - row * columns : columns;
            // Each row is centred on its own: a full row of 3 cells of 32 px in 100 px starts at
            // (100 - 100) / 2 = 0, and the 2-cell last row starts at (100 - 66) / 2 = 17.
            int left = (width - (inRow * cell + (inRow - 1) * gap)) / 2 + column * (cell + gap);
            int y = top + row * (cell + gap);
            View child = getChildAt(i);
            child.layout(left, y, left + cell, y + cell);
        }
    }
}
