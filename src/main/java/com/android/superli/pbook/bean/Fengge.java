/*
 * A LitePal-persisted, serializable record with fenggeID, name, type, notice and sort fields.
 * Unlike the other sortable records here, it orders by sort in ascending order.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Fengge extends LitePalSupport implements Serializable ,Comparable<Fengge> {
    public long fenggeID;
    public long id;
    public String name;
    public Integer type;
    public Integer notice;
    public Integer sort;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + fenggeID +
                StringDecryptor.decrypt("") + name + '\'' +
                StringDecryptor.decrypt("") + sort +
                '}';
    }


    @Override
    public int compareTo(Fengge fengge) {
        // Ascending: sort 2 against 5 gives -3, so this record comes first. Both values must be
        // non-null to unbox.
        return sort-fengge.sort;
    }
}
