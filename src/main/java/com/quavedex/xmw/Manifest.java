/*
 * Holds the app's custom permission name as a string constant.
 */
package com.quavedex.xmw;

public final class Manifest {

    public static final class permission {
        public static final String RECEIVE = "com.quavedex.xmw.permission.sofire.RECEIVE";
    }

}
