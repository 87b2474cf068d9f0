/*
 * Four mutable static integer codes, numbered 1 to 4, for content levels named by their fields.
 */
package com.android.superli.pbook.config;

public class ConfigLevels {

    public static int typeGushi = 1;

    public static int typeChengyu = 2;

    public static int typeJuzi = 3;

    public static int typeMingju = 4;
}
