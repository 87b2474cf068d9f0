/*
 * Lets a RecyclerView reorder a list of Fengge items by long-press dragging up or down, with
 * swiping disabled. The callback swaps entries in the list it was given, so that list must be the
 * one the adapter displays for positions to stay aligned. It notifies the adapter of each move and
 * the affected range, and it calls the optional listener in clearView when the drag ends.
 */
package com.android.superli.pbook.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Fengge;

import java.util.Collections;
import java.util.List;

public class SortHelperCallBack extends ItemTouchHelper.Callback {
    private List<Fengge> items;
    private DragFinishedListener listener;

    public SortHelperCallBack(List<Fengge> items) {
        this.items = items;
    }

    public void setListener(DragFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // clearView runs once the drag interaction finishes, which makes it the point where the
        // listener learns the final order.
        super.clearView(recyclerView, viewHolder);
        if (listener != null) {
            listener.onDragFinished();
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Vertical drag only; a swipe flag of zero means onSwiped is never triggered.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Collections.swap below exchanges just these two entries, leaving rows between them in
        // place; for adjacent positions this equals a one-step move.
        final int fromPosition = viewHolder.getAdapterPosition();//拖动的position
        final int toPosition = target.getAdapterPosition();//目标position
        StringDecryptor.decrypt("");
        String message = fromPosition + StringDecryptor.decrypt("") + toPosition;
        //交换位置
        Collections.swap(items, fromPosition, toPosition);
        //交换位置
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        //更新区域数据
        int min = Math.min(fromPosition, toPosition);
        // The range includes both endpoints: moving from 5 to 2 refreshes positions 2 through 5, a
        // count of 4.
        int count = Math.abs(fromPosition - toPosition) + 1;
        recyclerView.getAdapter().notifyItemRangeChanged(min, count);
        // Returning true tells ItemTouchHelper that the move was applied to the data.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Left empty because swiping is disabled by the movement flags.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    public interface DragFinishedListener {
        void onDragFinished();
    }
}
