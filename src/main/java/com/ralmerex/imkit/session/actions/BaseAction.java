package com.ralmerex.imkit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.ralmerex.imkit.session.module.Container;
import com.ralmerex.imkit.session.module.SessionType;

import java.io.Serializable;

/**
 * One button of the input panel's action grid (picture, camera, file, ...). The panel gives each
 * action its container and its index; makeRequestCode puts the index into the request code so
 * the panel can hand the result back to the action that asked for it.
 */
public abstract class BaseAction implements Serializable {

    private int iconResId;

    private int titleId;

    protected transient Container container;

    private transient int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public SessionType getSessionType() {
        return container.sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // default: nothing
    }

    /**
     * The index (plus one) goes in the bits above the low 8, the action's own code in the low 8.
     */
    protected int makeRequestCode(int requestCode) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
