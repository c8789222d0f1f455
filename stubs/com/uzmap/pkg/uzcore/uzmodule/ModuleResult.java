// Stands in for the APICloud engine's result of a synchronous module call (com.uzmap.pkg.uzcore.uzmodule).
package com.uzmap.pkg.uzcore.uzmodule;

public class ModuleResult {

    private final String mValue;

    public ModuleResult(String value) {
        mValue = value;
    }

    /**
     * The value handed back to the calling page.
     */
    public String getValue() {
        return mValue;
    }
}
