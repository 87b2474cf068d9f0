/*
 * Plain data holder for one message: a title, body content and the time it was added.
 */
package com.android.superli.pbook.bean.o;

public class SystemMessage {

    public String title;
    public String content;
    public String add_time;
}
