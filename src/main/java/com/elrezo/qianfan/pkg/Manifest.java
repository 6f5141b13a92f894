/*
 * Declares one permission name as a compile-time string constant that other code can reference
 * instead of repeating the literal.
 */
package com.elrezo.qianfan.pkg;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.easemob.permission.C2D_MESSAGE";//推送权限
    }
}
