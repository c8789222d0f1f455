/*
 * Toolbar settings holder: navigation flag, title text or id, icons.
 */
package com.ralmerex.imkit.common.activity;

public class ToolBarOptions {
    public boolean isNeedNavigate;
    public int titleId;
    public String titleString;
    public int logoId;
    public int navigateId;
}
