/*
 * Plain data holder for one release entry, giving version name and code, description, file and
 * shop links. Every field, the version code included, is a string.
 */
package com.android.superli.pbook.bean.o;

public class UpdateLog {

    public String versionname;
    public String versioncode;
    public String title;
    public String file_url;
    public String add_time;
    public String content;
    public String size;
    public String remarks;
    public String shop_url;
}
