/*
 * Formats one log message as a bordered block and sends each line to a LogPrinter, which is
 * AndroidLogWriter by default. log prints a top border, then optionally the thread name and some
 * caller stack frames, then a middle border. Next comes the message body, split into lines and,
 * when it is longer than 4000 bytes, into 4000-byte slices, followed by a bottom border. Every
 * line from one call carries the same tag, built from the configured tag and the caller's tag. All
 * settings come from the Builder and are fixed once built.
 */
package com.android.base.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.superli.pbook.StringDecryptor;

public class TreeLogger implements LogWriter {
    /**
     * The border lines are decoded once when the class loads and are shared by all instances.
     */
    private static final String topBorder;
    private static final String bottomBorder;
    private static final String middleBorder;
    /**
     * methodCount is how many stack frames to show; methodOffset shifts the window further up the
     * stack from the caller.
     */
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
        topBorder = StringDecryptor.decrypt("");
        bottomBorder = StringDecryptor.decrypt("");
        middleBorder = StringDecryptor.decrypt("");
    }

    private void logStackTrace(int priority, @Nullable String tag, int methodCount) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (this.showThreadInfo) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptor.decrypt(""));
            sb.append(Thread.currentThread().getName());
            printLine(priority, tag, sb.toString());
            printMiddleBorder(priority, tag);
        }
        // stackOffset is the index just before the caller's frame, shifted by methodOffset; the
        // frames printed are stackOffset+1 through stackOffset+methodCount.
        int stackOffset = findCallerIndex(stackTrace) + this.methodOffset;
        // Clamps the count so the highest index stays inside the array. For example, length 10,
        // offset 6 and count 5 give count 3, so frames 9, 8 and 7 are printed.
        if (methodCount + stackOffset > stackTrace.length) {
            methodCount = (stackTrace.length - stackOffset) - 1;
        }
        // each deeper stack frame is indented one step further
        String indent = "";
        // Walks from the outermost selected frame down to the caller's frame, so the caller prints
        // last; the bounds check skips an index that still equals the array length when no
        // clamping happened.
        while (methodCount > 0) {
            int stackIndex = methodCount + stackOffset;
            if (stackIndex < stackTrace.length) {
                String className = extractSimpleClassName(stackTrace[stackIndex].getClassName());
                String symbol = StringDecryptor.decrypt("");
                String line = indent + className + symbol + stackTrace[stackIndex].getMethodName() + " " + StringDecryptor.decrypt("") + stackTrace[stackIndex].getFileName() + StringDecryptor.decrypt("") + stackTrace[stackIndex].getLineNumber() + StringDecryptor.decrypt("");
                indent = indent + "   ";
                printLine(priority, tag, line);
            }
            methodCount--;
        }
    }

    @Nullable
    private String createTag(@Nullable String tag) {
        // An empty caller tag, or one equal to the configured tag, yields the configured tag
        // alone; otherwise the two are joined with a decoded separator.
        return (Utils.isEmpty(tag) || Utils.equalsCharSequence(this.tag, tag)) ? this.tag : this.tag + StringDecryptor.decrypt("") + tag;
    }

    private String extractSimpleClassName(@NonNull String className) {
        Utils.checkNotNull(className);
        // Keeps the text after the last occurrence of a decoded separator; when that separator is
        // absent, lastIndexOf gives -1 and the whole name is kept.
        return className.substring(className.lastIndexOf(StringDecryptor.decrypt("")) + 1);
    }

    /**
     * Returns the index just before the first frame, from index 5 on, whose class is neither
     * DefaultLogDispatcher nor Logger, or -1 when no such frame exists.
     */
    private int findCallerIndex(@NonNull StackTraceElement[] stackTrace) {
        Utils.checkNotNull(stackTrace);
        for (int i = 5; i < stackTrace.length; i++) {
            String cls = stackTrace[i].getClassName();
            if (!cls.equals(DefaultLogDispatcher.class.getName()) && !cls.equals(Logger.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    private void printLine(int priority, @Nullable String tag, @NonNull String message) {
        Utils.checkNotNull(message);
        this.printer.log(priority, tag, message);
    }

    private void printBottomBorder(int priority, @Nullable String tag) {
        printLine(priority, tag, bottomBorder);
    }

    private void printChunks(int priority, @Nullable String tag, @NonNull String message) {
        Utils.checkNotNull(message);
        // Splits on the value of a system property whose key is decoded, and prefixes each
        // resulting line with a decoded string.
        for (String line : message.split(System.getProperty(StringDecryptor.decrypt("")))) {
            printLine(priority, tag, StringDecryptor.decrypt("") + line);
        }
    }

    private void printMiddleBorder(int priority, @Nullable String tag) {
        printLine(priority, tag, middleBorder);
    }

    private void printTopBorder(int priority, @Nullable String tag) {
        printLine(priority, tag, topBorder);
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override // com.android.base.log.LogWriter
    public void log(int priority, @Nullable String logTag, @NonNull String message) {
        Utils.checkNotNull(message);
        String tag = createTag(logTag);
        printTopBorder(priority, tag);
        logStackTrace(priority, tag, this.methodCount);
        // Length is measured in bytes of the platform default charset, not in chars, so the 4000
        // limit applies to bytes.
        byte[] bytes = message.getBytes();
        int chunkSize = 4000;
        int length = bytes.length;
        if (length <= 4000) {
            // The middle border between the stack section and the body appears only when frames
            // were requested.
            if (this.methodCount > 0) {
                printMiddleBorder(priority, tag);
            }
            printChunks(priority, tag, message);
            printBottomBorder(priority, tag);
            return;
        }
        if (this.methodCount > 0) {
            printMiddleBorder(priority, tag);
        }
        // Slices are 4000 bytes each, with a shorter final slice; for example, 9000 bytes give
        // slices at offsets 0, 4000 and 8000 of 4000, 4000 and 1000 bytes, each decoded back with
        // the default charset.
        for (int offset = 0; offset < length; offset += 4000) {
            int remaining = length - offset;
            if (remaining <= 4000) {
                chunkSize = remaining;
            }
            printChunks(priority, tag, new String(bytes, offset, chunkSize));
        }
        printBottomBorder(priority, tag);
    }

    private TreeLogger(@NonNull Builder builder) {
        Utils.checkNotNull(builder);
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.showThreadInfo = builder.showThreadInfo;
        this.printer = builder.printer;
        this.tag = builder.tag;
    }

    /**
     * Defaults are two frames, no offset, thread info shown and a decoded tag; methodOffset and
     * printer have no setter here, and build fills in an AndroidLogWriter when no printer is set.
     */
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
        public Builder setMethodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        @NonNull
        public Builder setShowThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        @NonNull
        public Builder setTag(@Nullable String tag) {
            this.tag = tag;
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
