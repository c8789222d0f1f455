package com.ch.spim.adapter.model;

import android.support.annotation.LayoutRes;

/**
 * The layout used for one ChatType row.
 */
public class ChatTypeLayout {
    private final int resource;

    public ChatTypeLayout(@LayoutRes int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
