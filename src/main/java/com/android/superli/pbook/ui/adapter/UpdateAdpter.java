/*
 * Fills an i_update_log row with an UpdateLog's version name and size, each through a formatted
 * string resource, plus its content with a marker sequence turned into line breaks, and its time
 * as stored.
 */
package com.android.superli.pbook.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.UpdateLog;
import com.android.superli.pbook.utils.ResourceStrings;

public class UpdateAdpter extends SingleAdapter<UpdateLog> {

    public UpdateAdpter(Context context) {
        super(context, R.layout.i_update_log);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, UpdateLog log, int position) {
        super.bindItemAt(holder, log, position);

        TextView name = holder.findView(R.id.title);
        TextView size = holder.findView(R.id.size);
        TextView content = holder.findView(R.id.update_content);
        TextView time = holder.findView(R.id.time);

        // String.format fills the placeholder in the name_version_n resource with versionname; the
        // next line does the same for size_n with size.
        name.setText(String.format(ResourceStrings.getString(R.string.name_version_n), log.versionname));
        size.setText(String.format(ResourceStrings.getString(R.string.size_n), log.size));
        // Same marker-to-newline replacement as the message adapter; a null content throws here.
        content.setText(log.content.replace(StringDecryptor.decrypt("b1Q="), "\n"));
        time.setText(log.add_time);
    }
}
