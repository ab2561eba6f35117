/*
 * Groups string constants; one nested class holds the JPush message permission name.
 */
package com.ralvotec.android;

public final class PermissionConstants {
    public static final class JPushPermissions {
        public static final String jpushMessage = "com.ralvotec.android.permission.JPUSH_MESSAGE";
    }

}
