/*
 * A LitePal-persisted, serializable record keyed by mingjuID that points to a Gushi through
 * gushiID. It reaches its Chaodai and Zuozhe only through that Gushi. fillNames copies the Gushi
 * name and the Chaodai and Zuozhe names into the title, chaodai and zuozhe fields. isShoucang
 * checks for a saved entry of ConfigLevels.typeMingju, and compareTo orders by sort, highest
 * first.
 */
package com.android.superli.pbook.bean;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ConfigLevels;

import java.io.Serializable;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class Mingju extends LitePalSupport implements Serializable,Comparable<Mingju>{
    public long mingjuID;
    public long gushiID;
    public String zuozhe;
    public String chaodai;
    public String title;
    public long id;
    public String msg;
    public Integer chakan;
   public Integer tuijian;
   public Integer shoucang;
   public Integer sort;


    //获取古诗
    public Gushi getGushi() {
        return LitePal.where(StringDecryptor.decrypt(""),gushiID+"").findFirst(Gushi.class);
    }
    //获取朝代
    public Chaodai getChaodai(){
        // Loads the Gushi first, then queries Chaodai with its chaodaiID, so two queries run. The
        // result is null if either lookup finds nothing.
        Gushi gushi = LitePal.where(StringDecryptor.decrypt(""),gushiID+"").findFirst(Gushi.class);
        if(gushi!=null){
            return LitePal.where(StringDecryptor.decrypt(""),gushi.chaodaiID+"").findFirst(Chaodai.class);
        }
        return null;
    }
    //获取作者
    public Zuozhe getZuozhe(){
        // Same two-step lookup as getChaodai, using the Gushi's zuozheID to find the Zuozhe.
        Gushi gushi = LitePal.where(StringDecryptor.decrypt(""),gushiID+"").findFirst(Gushi.class);
        if(gushi!=null){
            return LitePal.where(StringDecryptor.decrypt(""),gushi.zuozheID+"").findFirst(Zuozhe.class);
        }
        return null;
    }

    public int isShoucang() {
        // Gives 1 when a Shoucang row matches this mingjuID and the mingju type, and 0 otherwise.
        Shoucang shoucang = LitePal.where(StringDecryptor.decrypt(""), mingjuID + "", ConfigLevels.typeMingju+"").findFirst(Shoucang.class);
        if (shoucang == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String toString() {
         return StringDecryptor.decrypt("") + mingjuID +
                 StringDecryptor.decrypt("") + gushiID +
                 StringDecryptor.decrypt("") + msg + '\'' +
                 StringDecryptor.decrypt("") + chakan +
                 StringDecryptor.decrypt("") + tuijian +
                 StringDecryptor.decrypt("") + sort +
                '}';
    }
    /**
     * Sets title, chaodai and zuozhe to the looked-up names, or to an empty string when a lookup
     * returns null. Each getter loads the Gushi on its own, so one call runs five queries.
     */
    public void fillNames() {
        Gushi gushi = getGushi();
        if(gushi!=null){
            title = gushi.name;
        }else {
            title = "";
        }
        Chaodai chaodai1 = getChaodai();
        if(chaodai1!=null){
            chaodai = chaodai1.name;
        }else {
            chaodai = "";
        }
        Zuozhe zuozhe1 = getZuozhe();
        if(zuozhe1!=null){
            zuozhe = zuozhe1.name;
        }else {
            zuozhe = "";
        }

    }

    @Override
    public int compareTo(Mingju mingju) {
        // Descending: the argument's sort minus this one; null sort values fail on unboxing.
        return mingju.sort-sort;
    }
}
