/*
 * A LitePal-persisted row with shoucangID, wid, id, type and time fields. The isShoucang methods
 * of the other records look up rows of this class by an item ID and a type constant.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import org.litepal.crud.LitePalSupport;

public class Shoucang extends LitePalSupport {
    public long shoucangID;
    public long wid;
    public long id;
    public Integer type;
    public long time;

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + shoucangID +
                StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + time +
                '}';
    }
}
