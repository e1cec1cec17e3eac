/*
 * Holds one custom permission name as a string constant.
 */
package com.alvevex.qs;

public final class Manifest {
    public static final class permission {
        public static final String qs = "getui.permission.GetuiService.com.xwk.qs";
    }
}
