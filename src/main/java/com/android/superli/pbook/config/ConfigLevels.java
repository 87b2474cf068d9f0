package com.android.superli.pbook.config;

public class ConfigLevels {

    public static int levelOne = 1;

    public static int levelTwo = 2;

    public static int levelThree = 3;

    public static int levelFour = 4;
}
