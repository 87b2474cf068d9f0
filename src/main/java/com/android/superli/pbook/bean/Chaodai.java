/*
 * A LitePal-persisted, serializable record with chaodaiID, name, msg and sort fields, ordered by
 * sort from highest to lowest.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Chaodai extends LitePalSupport implements Serializable,Comparable<Chaodai> {
    public long chaodaiID;
    public String name;
    public long id;
    public String msg;
    public Integer sort;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + chaodaiID +
                StringDecryptor.decrypt("") + name + '\'' +
                StringDecryptor.decrypt("") + msg + '\'' +
                StringDecryptor.decrypt("") + sort +
                '}';
    }

    @Override
    public int compareTo(Chaodai chaodai) {
        // Descending by sort: if this sort is 2 and the other's is 5, the result is 3 and this
        // record goes after the other. Both sort values are unboxed, so neither may be null.
        return chaodai.sort-sort;
    }
}
