/*
 * A LitePal-persisted record holding a message with a type, a wid value and a time; its only
 * behaviour is a toString that strings the fields together.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;

import org.litepal.crud.LitePalSupport;

public class Beizhu extends LitePalSupport {
    public Integer type;
    public long wid;
    public long id;
    public String msg;
    public long time;

    @Override
    public String toString() {
        // The labels come from StringDecryptor, and wid is left out of the output.
        return StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + id +
                StringDecryptor.decrypt("") + msg + '\'' +
                StringDecryptor.decrypt("") + time +
                '}';
    }
}
