/*
 * Lists every Fengge record from LitePal, with a radio per row that is checked when notice equals
 * 1. Tapping a row toggles it, and three buttons set notice on all rows, clear it, or invert it.
 * Bulk changes run on a worker thread, and then the UI thread sends a broadcast and reloads the
 * list. Row taps update one record directly on the UI thread and also broadcast. initView uses the
 * adapter and list created by initRecyclerView, so it needs bindUI to have run first.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Fengge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class SummaryActivity extends XActivity implements View.OnClickListener {

    private FunAdpter adapter;
    /**
     * Refilled in place by initView, which then calls notifyDataSetChanged on the adapter.
     */
    private List<Fengge> fenggeList;

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new FunAdpter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        fenggeList = new ArrayList<>();
        adapter.setItems(fenggeList);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.btn_select_all), this);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.btn_select_none), this);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.btn_select_invert), this);
    }

    /**
     * The action and package come from decrypted strings; setPackage limits delivery to receivers
     * in that package.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        intent.setPackage(StringDecryptor.decrypt(""));
        sendBroadcast(intent);
    }

    @Override
    public void initView() {
        List<Fengge> tremList = LitePal.findAll(Fengge.class);
        // Sorting uses Fengge's own natural ordering, so the row order follows its compareTo.
        if (tremList != null) {
            fenggeList.clear();
            fenggeList.addAll(tremList);
            Collections.sort(fenggeList);
            // 数据变化后,调用notifyDataSetChanged()方法进行更新
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindUI(View rootView) {
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_summary;
    }

    @Override
    public void onClick(View v) {
        // The clicked id is copied into a final local so the worker thread can branch on it.
        final int id = v.getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (id == R.id.btn_select_all) {
                    // The fresh Fengge carries only the notice value, which LitePal writes to the
                    // rows matched by the given condition strings.
                    Fengge setLike = new Fengge();
                    setLike.notice = 1;
                    setLike.updateAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (id == R.id.btn_select_none) {
                    Fengge setDisLike = new Fengge();
                    setDisLike.notice = 0;
                    setDisLike.updateAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else if (id == R.id.btn_select_invert) {
                    // Both lists are fetched before either loop writes. A row changed by the first
                    // loop therefore cannot appear in the second list and be flipped back.
                    List<Fengge> tLike = LitePal.where(StringDecryptor.decrypt("")).find(Fengge.class);
                    List<Fengge> tDisLike = LitePal.where(StringDecryptor.decrypt("")).find(Fengge.class);
                    if (tLike != null) {
                        for (Fengge t : tLike) {
                            t.notice = 1;
                            // Each record is written back by its primary key.
                            t.update(t.id);
                        }
                    }
                    if (tDisLike != null) {
                        for (Fengge t : tDisLike) {
                            t.notice = 0;
                            t.update(t.id);
                        }
                    }
                }
                // Every branch, including an unmatched id, ends by broadcasting and reloading from
                // the database on the main thread. Exceptions there are only printed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {// 更新界面
                            sendUpdateBroadcast();
                            initView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }


    /**
     * Binds each record's name and radio state. The radio and the whole row share one debounced
     * listener that toggles and saves the record.
     */
    public class FunAdpter extends SingleAdapter<Fengge> {

        public FunAdpter(Context context) {
            super(context, R.layout.item_summary);
        }

        @Override
        protected void bindItemAt(SuperViewHolder holder, final Fengge item, int position) {
            TextView tagName = holder.findView(R.id.nameText);
            TintRadioButton like=holder.findView(R.id.radio);
            tagName.setText(item.name);
           // A null notice counts as unchecked. Both branches set the state explicitly, so a
           // reused holder never keeps an earlier row's check.
           if(item.notice!=null&&item.notice==1){
               like.setChecked(true);
           }else {
               like.setChecked(false);
           }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or any value other than 1 becomes 1, and 1 becomes 0. The change is
                    // saved at once, and the list is redrawn from the in-memory items without a
                    // database reload.
                    item.notice = item.notice != null && item.notice == 1 ? 0 : 1;
                    item.update(item.id);
                    notifyDataSetChanged();
                    sendUpdateBroadcast();
                }
            };
            ClickUtils.setDebouncedClickListener(like,onClickListener);
            ClickUtils.setDebouncedClickListener(holder.getItemView(),onClickListener);

        }
    }

}
