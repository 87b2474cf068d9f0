/*
 * Pairs an integer code with a display name in public, mutable fields.
 */
package com.android.base.locale;

public class IdName {
    public int code;
    public String name;

    public IdName(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
