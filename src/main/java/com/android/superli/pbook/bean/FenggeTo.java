/*
 * A LitePal-persisted row linking a fenggeID to a wid, with a title; toString prints id, fenggeID
 * and wid but not the title.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import org.litepal.crud.LitePalSupport;

public class FenggeTo extends LitePalSupport {
    public long id;
    public long fenggeID;
    public long wid;
    public String title;
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + fenggeID +
                StringDecryptor.decrypt("") + wid +
                '}';
    }
}
