package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.superli.pbook.StringDecryptor;

public class TreeLogger implements LogWriter {
    private static final String threadHeader;
    private static final String endBorder;
    private static final String startBorder;
    private final int methodCount;
    private final int methodOffset;
    @NonNull
    private final LogPrinter printer;
    private final boolean showThreadInfo;
    @Nullable
    private final String tag;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        threadHeader = StringDecryptor.decrypt("");
        endBorder = StringDecryptor.decrypt("");
        startBorder = StringDecryptor.decrypt("");
    }

    private void logStackTrace(int i, @Nullable String str, int i2) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (this.showThreadInfo) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Thread.currentThread().getName());
            printLine(i, str, sb.toString());
            printStartBorder(i, str);
        }
        int methodIndex = findCallerIndex(stackTrace) + this.methodOffset;
        if (i2 + methodIndex > stackTrace.length) {
            i2 = (stackTrace.length - methodIndex) - 1;
        }
        // each deeper stack frame is indented one step further
        String indent = "";
        while (i2 > 0) {
            int stackIndex = i2 + methodIndex;
            if (stackIndex < stackTrace.length) {
                String className = extractSimpleClassName(stackTrace[stackIndex].getClassName());
                String symbol = StringDecryptor.decrypt("");
                String line = indent + className + symbol + stackTrace[stackIndex].getMethodName() + " " + StringDecryptor.decrypt("") + stackTrace[stackIndex].getFileName() + StringDecryptor.decrypt("") + stackTrace[stackIndex].getLineNumber() + StringDecryptor.decrypt("");
                indent = indent + "   ";
                printLine(i, str, line);
            }
            i2--;
        }
    }

    @Nullable
    private String createTag(@Nullable String str) {
        return (Utils.isEmpty(str) || Utils.equalsCharSequence(this.tag, str)) ? this.tag : this.tag + StringDecryptor.decrypt("") + str;
    }

    private String extractSimpleClassName(@NonNull String str) {
        Utils.checkNotNull(str);
        return str.substring(str.lastIndexOf(StringDecryptor.decrypt("")) + 1);
    }

    private int findCallerIndex(@NonNull StackTraceElement[] stackTraceElementArr) {
        Utils.checkNotNull(stackTraceElementArr);
        for (int i = 5; i < stackTraceElementArr.length; i++) {
            String cls = stackTraceElementArr[i].getClassName();
            if (!cls.equals(DefaultLogDispatcher.class.getName()) && !cls.equals(Logger.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    private void printLine(int i, @Nullable String str, @NonNull String str2) {
        Utils.checkNotNull(str2);
        this.printer.log(i, str, str2);
    }

    private void printEndBorder(int i, @Nullable String str) {
        printLine(i, str, endBorder);
    }

    private void printChunks(int i, @Nullable String str, @NonNull String str2) {
        Utils.checkNotNull(str2);
        for (String str3 : str2.split(System.getProperty(StringDecryptor.decrypt("")))) {
            printLine(i, str, StringDecryptor.decrypt("") + str3);
        }
    }

    private void printStartBorder(int i, @Nullable String str) {
        printLine(i, str, startBorder);
    }

    private void printThreadHeader(int i, @Nullable String str) {
        printLine(i, str, threadHeader);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override // com.android.base.log.LogWriter
    public void log(int i, @Nullable String str, @NonNull String str2) {
        Utils.checkNotNull(str2);
        String tag = createTag(str);
        printThreadHeader(i, tag);
        logStackTrace(i, tag, this.methodCount);
        byte[] bytes = str2.getBytes();
        int i2 = 4000;
        int length = bytes.length;
        if (length <= 4000) {
            if (this.methodCount > 0) {
                printStartBorder(i, tag);
            }
            printChunks(i, tag, str2);
            printEndBorder(i, tag);
            return;
        }
        if (this.methodCount > 0) {
            printStartBorder(i, tag);
        }
        for (int i3 = 0; i3 < length; i3 += 4000) {
            int i4 = length - i3;
            if (i4 <= 4000) {
                i2 = i4;
            }
            printChunks(i, tag, new String(bytes, i3, i2));
        }
        printEndBorder(i, tag);
    }

    private TreeLogger(@NonNull Builder builder) {
        Utils.checkNotNull(builder);
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.showThreadInfo = builder.showThreadInfo;
        this.printer = builder.printer;
        this.tag = builder.tag;
    }

    public static class Builder {
        int methodCount = 2;
        int methodOffset = 0;
        @Nullable
        LogPrinter printer;
        boolean showThreadInfo = true;
        @Nullable
        String tag = StringDecryptor.decrypt("");

        private Builder() {
        }

        @NonNull
        public Builder setMethodCount(int i) {
            this.methodCount = i;
            return this;
        }

        @NonNull
        public Builder setShowThreadInfo(boolean z) {
            this.showThreadInfo = z;
            return this;
        }

        @NonNull
        public Builder setTag(@Nullable String str) {
            this.tag = str;
            return this;
        }

        @NonNull
        public TreeLogger build() {
            if (this.printer == null) {
                this.printer = new AndroidLogWriter();
            }
            return new TreeLogger(this);
        }
    }
}
