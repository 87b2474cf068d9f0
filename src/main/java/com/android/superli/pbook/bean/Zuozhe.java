/*
 * A LitePal-persisted, serializable record with zuozheID, name, msg and sort fields, which Gushi
 * and Mingju find by zuozheID. It orders by sort, highest first.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Zuozhe extends LitePalSupport implements Serializable ,Comparable<Zuozhe>{
    public long zuozheID;
    public String name;
    public long id;
    public String msg;
    public Integer sort;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + zuozheID +
                StringDecryptor.decrypt("") + name + '\'' +
                StringDecryptor.decrypt("") + msg + '\'' +
                StringDecryptor.decrypt("") + sort +
                '}';
    }

    @Override
    public int compareTo(Zuozhe zuozhe) {
        // Both sort values are unboxed, so neither may be null; with 4 and 9, the 9 ranks first.
        return zuozhe.sort-sort;
    }
}
