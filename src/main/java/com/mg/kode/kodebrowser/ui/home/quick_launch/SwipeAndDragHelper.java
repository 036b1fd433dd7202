/*
 * ItemTouchHelper callback for the quick-launch list that lets items be reordered by long-press
 * drag, fades items while they are swiped, and keeps chosen view types from moving at all. Drag
 * and swipe directions are fixed at construction, and each move is reported to the
 * ActionCompletionContract as a pair of adapter positions.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SwipeAndDragHelper extends ItemTouchHelper.Callback {
    private int mDragFlags, mSwipeFlags;
    private SwipeAndDragHelper.ActionCompletionContract contract;
    private List<Integer> exceptionTypes;

    public SwipeAndDragHelper(ActionCompletionContract contract, int dragFlags, int swipeFlags, List<Integer> exceptionTypes) {
        this.contract = contract;
        mDragFlags = dragFlags;
        mSwipeFlags = swipeFlags;
        this.exceptionTypes = exceptionTypes;
    }

    @Override
    public int getMovementFlags(@NotNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;

        // View types listed in exceptionTypes get no drag or swipe directions, so those items
        // cannot be picked up; makeMovementFlags(0, 0) is 0.
        if (exceptionTypes.contains(viewHolder.getItemViewType())) {
            dragFlags = 0;
            swipeFlags = 0;
        } else {
            dragFlags = mDragFlags;
            swipeFlags = mSwipeFlags;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(@NotNull Canvas c, @NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance: a 270-pixel swipe on a 1080-pixel-wide
            // list gives 1 - 270/1080 = 0.75, and a full-width swipe gives 0.
            final float alpha = 1 - Math.abs(dX) / (float) recyclerView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NotNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        contract.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        // Returning true tells ItemTouchHelper the move was applied, so the contract has to move
        // the item in the adapter for the list to stay in sync.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        //No-op
    }

    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);
    }

}
