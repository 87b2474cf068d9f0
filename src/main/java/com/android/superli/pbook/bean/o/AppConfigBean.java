/*
 * Plain data holder that pairs one configuration key with its value, both kept as strings.
 */
package com.android.superli.pbook.bean.o;

public class AppConfigBean {

    public String key;
    public String values;
}
