// Stand-in for the desugar runtime's Throwable helper (not served by any registry).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /**
     * Prints the throwable and its causes to standard error, as Throwable.printStackTrace does.
     */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
