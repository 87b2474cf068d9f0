/*
 * Plain data holder describing one software entry: display text, icon, size, download count, file
 * and shop links, all stored as strings.
 */
package com.android.superli.pbook.bean.o;

public class AppSoftware {

    public String name;
    public String icon;
    public String summary;
    public String downloads;
    public String size;
    public String file_url;
    public String add_time;
    public String content;
    public String remarks;
    public String shop_url;
}
