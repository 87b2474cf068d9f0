/*
 * A LitePal-persisted, serializable record keyed by gushiID. It carries zuozheID and chaodaiID
 * references alongside stored zuozhe and chaodai name strings. getChaodai and getZuozhe each
 * resolve a reference with their own query and return null when no row matches. isShoucang checks
 * the Shoucang table for a saved entry of ConfigLevels.typeGushi, and compareTo orders records by
 * sort, highest first.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ConfigLevels;

import java.io.Serializable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Gushi extends LitePalSupport implements Serializable,Comparable<Gushi> {
    public long gushiID;
    public long zuozheID;
    public long chaodaiID;
    public String zuozhe;
    public String chaodai;
    public String name;
    public long id;
    public String msg;
    public String zhushi;
    public Integer chakan;
    public Integer tuijian;
    public Integer shoucang;
    public Integer sort;

    //获取朝代
    public Chaodai getChaodai(){
        // The ID goes into the condition as a string argument; findFirst returns null when no
        // Chaodai matches.
        Chaodai chaodai = LitePal.where(StringDecryptor.decrypt(""), chaodaiID + "").findFirst(Chaodai.class);
        return chaodai;
    }
    //获取作者
    public Zuozhe getZuozhe(){
        Zuozhe zuozhe = LitePal.where(StringDecryptor.decrypt(""), zuozheID+"").findFirst(Zuozhe.class);
        return zuozhe;
    }

    public int isShoucang() {
        // Returns 1 when a Shoucang row matches this gushiID and the gushi type, and 0 otherwise.
        // The answer is not kept, so each call queries again.
        Shoucang shoucang = LitePal.where(StringDecryptor.decrypt(""), gushiID + "", ConfigLevels.typeGushi+"").findFirst(Shoucang.class);
        if (shoucang == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
         // Only the zuozheID and chaodaiID are printed, not the stored zuozhe and chaodai strings.
         return StringDecryptor.decrypt("") + gushiID +
                 StringDecryptor.decrypt("") + zuozheID +
                 StringDecryptor.decrypt("") + chaodaiID +
                 StringDecryptor.decrypt("") + name + '\'' +
                 StringDecryptor.decrypt("") + msg + '\'' +
                 StringDecryptor.decrypt("") + zhushi + '\'' +
                 StringDecryptor.decrypt("") + chakan +
                 StringDecryptor.decrypt("") + tuijian +
                 StringDecryptor.decrypt("") + sort +
                '}';
    }

    @Override
    public int compareTo(Gushi gushi) {
        // Sorts by sort in descending order; sort must be non-null on both sides.
        return gushi.sort-sort;
    }
}
