/*
 * A plain serializable record of one widget entry: a content type code, the source row id, and the
 * message, title and author strings that the widget providers pass through Html.fromHtml.
 */
package com.android.superli.pbook.widget;

import com.android.superli.pbook.StringDecryptor;

import java.io.Serializable;

/**
 * desc: 小部件内容
 */
public class WidgetContent implements Serializable {

    public int type;
    public long id;

    public String message;
    public String title;
    public String author;

    @Override
    public String toString() {
        // Fields without a value print as null.
        final StringBuilder sb = new StringBuilder(StringDecryptor.decrypt(""));
        sb.append(type).append(StringDecryptor.decrypt("")).append(id)
                .append(StringDecryptor.decrypt("")).append(title).append('\'')
                .append(StringDecryptor.decrypt("")).append(message).append('\'')
                .append(StringDecryptor.decrypt("")).append(author).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
