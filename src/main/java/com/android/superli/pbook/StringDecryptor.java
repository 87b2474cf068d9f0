/*
 * Passes each given string, with a fixed second argument, to one shared static instance of the
 * cipher class and returns that call's result.
 */
package com.android.superli.pbook;

/**
 * 字符串解密工具类
 */
public final class StringDecryptor {
    private static final OooO0OO.OooO0O0.OooO00o.OooO00o.OooO0O0.OooO00o cipher = new OooO0OO.OooO0O0.OooO00o.OooO00o.OooO0O0.OooO00o();

    public static String decrypt(String cipherText) {
        return cipher.OooO00o(cipherText, "IrRemote2021");
    }
}
