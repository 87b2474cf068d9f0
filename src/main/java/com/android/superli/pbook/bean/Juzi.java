/*
 * A LitePal-persisted, serializable record keyed by juziID, with a message, a length and counter
 * fields. isShoucang uses a Shoucang query to report whether a saved entry of
 * ConfigLevels.typeJuzi exists for it, and compareTo orders by sort, highest first.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ConfigLevels;

import java.io.Serializable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Juzi extends LitePalSupport implements Serializable ,Comparable<Juzi>{
   public long juziID;
    public String msg;
    public long id;
    public Integer length;
   public Integer chakan;
   public Integer tuijian;
   public Integer shoucang;
   public Integer sort;

    public int isShoucang() {
        // Builds the condition arguments from juziID and the juzi type as strings. It runs one
        // query per call and gives 1 on a match, 0 on none.
        Shoucang shoucang = LitePal.where(StringDecryptor.decrypt(""), juziID + "", ConfigLevels.typeJuzi+"").findFirst(Shoucang.class);
        if (shoucang == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
         return StringDecryptor.decrypt("") + juziID +
                 StringDecryptor.decrypt("") + msg + '\'' +
                 StringDecryptor.decrypt("") + length +
                 StringDecryptor.decrypt("") + chakan +
                 StringDecryptor.decrypt("") + tuijian +
                 StringDecryptor.decrypt("") + sort +
                '}';
    }

    @Override
    public int compareTo(Juzi juzi) {
        // Subtracts this sort from the argument's, so sort 7 ranks before sort 3.
        return juzi.sort-sort;
    }
}
