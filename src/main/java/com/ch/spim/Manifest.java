/*
 * Permission names kept as string constants in a nested permission class, so code can name the
 * app's push-related permissions and one platform permission by field instead of repeating
 * literals.
 */
package com.ch.spim;

public final class Manifest {

    public static final class permission {
        /**
         * GETUI SDK permission
         */
        public static final String spim = "getui.permission.GetuiService.com.ch.spim";

        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";

        /**
         * MIPUSH permission
         */
        public static final String MIPUSH_RECEIVE = "com.ch.spim.permission.MIPUSH_RECEIVE";
        /**
         * These three names all start with the app id, so they are tied to this package.
         */
        public static final String MESSAGE = "com.ch.spim.push.permission.MESSAGE";
        public static final String PROCESS_PUSH_MSG = "com.ch.spim.permission.PROCESS_PUSH_MSG";
        public static final String C2D_MESSAGE = "com.ch.spim.permission.C2D_MESSAGE";
    }
}
