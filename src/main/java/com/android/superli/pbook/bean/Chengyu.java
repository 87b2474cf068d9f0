/*
 * A LitePal-persisted, serializable record keyed by chengyuID, with text fields, counter fields
 * and a sort value. isShoucang checks the Shoucang table for a matching saved entry, and compareTo
 * orders records by sort, highest first.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ConfigLevels;

import java.io.Serializable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Chengyu extends LitePalSupport implements Serializable,Comparable<Chengyu> {
    public long chengyuID;
    public String name;
    public long id;
    public String msg;
    public String zhushi;
    public Integer chakan;
    public Integer tuijian;
    public Integer shoucang;
    public Integer sort;
    public int isShoucang() {
        // Fills the query condition with this chengyuID and ConfigLevels.typeChengyu, both as
        // strings. It takes the first matching Shoucang, and each call runs a fresh query.
        Shoucang shoucang = LitePal.where(StringDecryptor.decrypt(""), chengyuID + "", ConfigLevels.typeChengyu+"").findFirst(Shoucang.class);
        if (shoucang == null) {
            return 0;
        } else {
            return 1;
        }
    }
    @Override
    public String toString() {
         return StringDecryptor.decrypt("") + chengyuID +
                 StringDecryptor.decrypt("") + name + '\'' +
                 StringDecryptor.decrypt("") + msg + '\'' +
                 StringDecryptor.decrypt("") + zhushi + '\'' +
                 StringDecryptor.decrypt("") + chakan +
                 StringDecryptor.decrypt("") + tuijian +
                 StringDecryptor.decrypt("") + sort +
                 '}';
    }

    @Override
    public int compareTo(Chengyu chengyu) {
        // A larger sort on the argument gives a positive result, so this record goes after it. A
        // null sort on either side fails when unboxed.
        return chengyu.sort-sort;
    }
}
