package com.android.base.locale;

public class IdName {
    public int code;
    public String name;

    public IdName(int i, String str) {
        this.code = i;
        this.name = str;
    }
}
