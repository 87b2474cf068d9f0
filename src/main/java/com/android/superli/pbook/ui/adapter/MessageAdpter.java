/*
 * Fills an i_message row with a SystemMessage's title, content and time. In the content, every
 * occurrence of a marker sequence becomes a line break.
 */
package com.android.superli.pbook.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.o.SystemMessage;

public class MessageAdpter extends SingleAdapter<SystemMessage> {

    public MessageAdpter(Context context) {
        super(context, R.layout.i_message);
    }

    @Override
    protected void bindItemAt(SuperViewHolder holder, SystemMessage msg, int position) {
        super.bindItemAt(holder, msg, position);
        TextView title = holder.findView(R.id.title);
        TextView content = holder.findView(R.id.msg);
        TextView time = holder.findView(R.id.time);

        title.setText(msg.title);
        // replace swaps every occurrence of the decoded marker for "\n". msg.content must not be
        // null, or this line throws.
        content.setText(msg.content.replace(StringDecryptor.decrypt("b1Q="), "\n"));
        time.setText(msg.add_time);
    }
}
