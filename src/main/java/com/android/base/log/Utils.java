/*
 * Package-private helpers for the logging classes: null checks, sequence equality, null-safe
 * emptiness and stack-trace rendering.
 */
package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Objects;

final class Utils {
    @NonNull
    static <T> T checkNotNull(@Nullable T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    /**
     * The same reference, including both null, counts as equal. Strings are compared with
     * String.equals, and other CharSequence types are compared char by char once their lengths
     * agree.
     */
    static boolean equalsCharSequence(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        if (a instanceof String && b instanceof String) {
            return a.equals(b);
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // Walks the whole cause chain and returns an empty string when any cause is an
        // UnknownHostException, so such errors print no trace; a null throwable also gives an
        // empty string.
        for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    static boolean isEmpty(CharSequence a) {
        return a == null || a.length() == 0;
    }
}
