/*
 * A LitePal-persisted, serializable record with time, startTime, endTime, state, type, wid,
 * zuozheID and chaodaiID fields and no behaviour of its own.
 */
package com.android.superli.pbook.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Jilu extends LitePalSupport implements Serializable {
    public long id;
    public long time;
    public long startTime;
    public long endTime;
    public Integer state;
    public Integer type;
    public long wid;
    public long zuozheID;
    public long chaodaiID;


}
