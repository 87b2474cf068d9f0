/*
 * Lists the stored Fengge categories from LitePal, sorted by their natural ordering, and lets the
 * user drag rows to reorder them or delete one. When a drag ends, a background thread writes each
 * item's list position back into its sort field. Deleting asks for confirmation in a TipDialog,
 * then removes the row from the adapter and deletes the stored records tied to that category's
 * type before deleting the category itself.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.SingleAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.FenggeTo;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.dialog.TipDialog;
import com.android.superli.pbook.utils.SortHelperCallBack;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class TypeSetActivity extends XActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public int getTitleResId() {
        return R.string.word_type_set;
    }

    @Override
    public void initView() {

    }

    /**
     * Sets up the whole screen: the list, its drag support and its data.
     */
    @Override
    public void bindUI(View rootView) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView groupList = findViewById(R.id.recycler_view);
        final FunAdpter adapter = new FunAdpter(this);
        groupList.setHasFixedSize(true);
        groupList.setLayoutManager(new LinearLayoutManager(this));
        groupList.setAdapter(adapter);
        
        // Loads every Fengge row with no ordering; the order shown comes from the Collections.sort
        // call further down.
        final List<Fengge> list = LitePal.findAll(Fengge.class);
        // The callback gets the same list object that the persisting loop below reads, so that
        // loop sees whatever order the list holds once dragging ends.
        SortHelperCallBack callback = new SortHelperCallBack(list);
        callback.setListener(new SortHelperCallBack.DragFinishedListener() {
            @Override
            public void onDragFinished() {
                // Store the new order in the background once dragging ends
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each item's sort becomes its index. For example, if the third of three
                        // items is dragged to the top, it gets sort 0 and the other two get 1 and
                        // 2, each saved by its own id.
                        final int size = list.size();
                        for (int i = 0; i < size; i ++) {
                            final Fengge fengge = list.get(i);
                            fengge.sort = i;
                            fengge.update(fengge.id);
                        }
                    }
                }).start();
            }
        });
        // Attaching the helper is what turns on the drag gestures defined by the callback.
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(groupList);
        
        if (list != null) {
            // Sorting relies on Fengge being Comparable and happens before setItems, so rows first
            // appear in their stored order.
            Collections.sort(list);
            adapter.setItems(list);
        }
    }

    /**
     * Binds one Fengge per row, showing its name and a delete control.
     */
    public class FunAdpter extends SingleAdapter<Fengge> {

        public FunAdpter(Context context) {
            super(context, R.layout.item_fengge_type);
        }

        @Override
        protected void bindItemAt(SuperViewHolder holder, final Fengge fengge, int position) {
            TextView name = holder.findView(R.id.name);
            name.setText(fengge.name);

            // The view with id action_bar serves as the row's delete control.
            View deleteButton = holder.findView(R.id.action_bar);
            ClickUtils.setTouchScaleClickListener(deleteButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TipDialog tipDialog = new TipDialog(TypeSetActivity.this);
                    tipDialog.setTitle(getString(R.string.word_type_delete_tip));
                    // The message template comes from StringDecryptor, with the category name as
                    // its format argument.
                    tipDialog.setMessage(String.format(StringDecryptor.decrypt(""), fengge.name));
                    tipDialog.setOnConfirmListener(new TipDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Nothing is deleted unless the user confirms the dialog.
                            deleteFengge(fengge);
                        }
                    });
                    tipDialog.show();
                }
            });
        }

        // Removes the item and deletes the stored data belonging to its type
        final void deleteFengge(Fengge fengge) {
            // The row leaves the adapter first; the database deletes follow on the calling thread.
            removeItem(fengge);
            // For the Gushi type, FenggeTo rows link this category's fenggeID to word ids (wid).
            // Each linked Gushi is deleted, then the link rows themselves. The Chengyu, Juzi and
            // Mingju branches clear their entire table without filtering by category.
            if (fengge.type.intValue() == ConfigLevels.typeGushi) {
                final long fenggeID = fengge.fenggeID;
                final List<FenggeTo> fenggeToList = LitePal
                        .where(StringDecryptor.decrypt(""), fenggeID + "")
                        .find(FenggeTo.class);
                if (fenggeToList != null) {
                    for (FenggeTo to : fenggeToList) {
                        Gushi gushi = LitePal.where(StringDecryptor.decrypt(""), to.wid + "")
                                .findFirst(Gushi.class);
                        if (gushi != null) {
                            gushi.delete();
                        }
                    }
                    LitePal.deleteAll(FenggeTo.class, StringDecryptor.decrypt(""), fenggeID + "");
                }
            } else if (fengge.type.intValue() == ConfigLevels.typeChengyu) {
                LitePal.deleteAll(Chengyu.class);
            } else if (fengge.type.intValue() == ConfigLevels.typeJuzi) {
                LitePal.deleteAll(Juzi.class);
            } else if (fengge.type.intValue() == ConfigLevels.typeMingju){
                LitePal.deleteAll(Mingju.class);
            }
            // The category record itself is deleted in every case, including a type that matches
            // no branch.
            fengge.delete();
        }
    }
}
