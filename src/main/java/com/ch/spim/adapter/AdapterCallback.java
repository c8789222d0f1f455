package com.ch.spim.adapter;

import android.support.v4.app.Fragment;

/**
 * Gives a pager its page count and the fragment to show at each position.
 */
public interface AdapterCallback {
    /** Size of pages */
    int getSize();

    /** Bind fragments */
    Fragment bindFragmens(int position);
}
