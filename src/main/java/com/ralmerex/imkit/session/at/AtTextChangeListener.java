package com.ralmerex.imkit.session.at;

/**
 * Told by AtManager to put mention text into the input box.
 */
public interface AtTextChangeListener {

    void onTextAdd(String content, int start, int length);
}
