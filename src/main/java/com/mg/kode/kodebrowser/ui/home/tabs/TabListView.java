/*
 * Shows a strip of tab cards that snaps one card to the center, lets a card be swiped up to close,
 * and animates a card between card size and the full size of the view. The constructor installs
 * its own TabsLayoutManager, a LinearSnapHelper and an upward-swipe ItemTouchHelper, and the class
 * refuses a replacement layout manager or any adapter but TabsAdapter. onMeasure pads both sides
 * so a card sized by TabViewHolder.getDesireItemWidth can sit in the middle. The zoom methods
 * resize the card's layout params frame by frame while TabViewHolder fades its title and corners,
 * and scrolling is off for the duration.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.mg.kode.kodebrowser.R;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

public class TabListView extends RecyclerView {

    private ItemTouchHelper mItemTouchHelper;
    private OnSwipeCallback mSwipeCallback;
    private TabsLayoutManager mLayoutManager;
    private SnapHelper mSnapHelper;
    /**
     * The running size animation, if any. It is cleared when it ends or is cancelled, so a new
     * zoom can replace it.
     */
    private Animator mAnimator = null;

    public interface OnSwipeCallback {
        void onSwipedToDelete(int position);
    }

    public interface OnAnimationCallback {
        void onAnimationStart();
        void onAnimationEnd();
    }

    public static class SimpleAnimationCallback implements OnAnimationCallback {

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {

        }
    }

    public TabListView(Context context) {
        this(context, null);
    }

    public TabListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets neighbouring cards draw inside the side padding set in onMeasure instead of being
        // clipped at it.
        setClipToPadding(false);

        mLayoutManager = new TabsLayoutManager(context);

        // Calls the superclass directly because this class's own setLayoutManager throws.
        super.setLayoutManager(mLayoutManager);

        // Settles scrolling so one card ends up centered; getSnappedPosition reads which one.
        mSnapHelper = new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(this);

        // No drag directions and only an upward swipe, so cards cannot be reordered and swiping up
        // is the only swipe that dismisses them.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.UP) {

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                // Only reports the position; removing the tab and updating the adapter is left to
                // the callback.
                if (mSwipeCallback != null) {
                    mSwipeCallback.onSwipedToDelete(viewHolder.getAdapterPosition());
                }
            }

            @Override
            public void onChildDraw(Canvas c,
                                    RecyclerView recyclerView,
                                    ViewHolder viewHolder,
                                    float dX,
                                    float dY,
                                    int actionState,
                                    boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Fades the card as it moves up. For a card 400 px tall the threshold is 300
                    // px, so a dY of -150 gives alpha 0.5 and a dY of -300 gives alpha 0.
                    float distanceThreshold = viewHolder.itemView.getHeight() * 0.75f;
                    float alpha = 1.0f - Math.abs(dY) / distanceThreshold;
                    viewHolder.itemView.setAlpha(alpha);
                }
            }
        });

        mItemTouchHelper.attachToRecyclerView(this);

        // New cards slide up and fade in; removed cards fade out.
        setItemAnimator(new ItemAnimator());
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Anything else is rejected with UnsupportedAdapterTypeException.
        if (!(adapter instanceof TabsAdapter)) {
            throw new UnsupportedAdapterTypeException();
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        final int width = MeasureSpec.getSize(widthSpec);
        final int height = MeasureSpec.getSize(heightSpec);
        final int desiredItemWidth = TabViewHolder.getDesireItemWidth(width, height);

        // Pads each side by half the leftover width so an edge card can be centered. A 1000 px
        // wide view gives a 550 px card and 225 px of padding on each side.
        final int pad = (width - desiredItemWidth) / 2;

        setPadding(pad, 0, pad, 0);
    }

    public void setSwipeCallback(OnSwipeCallback callback) {
        mSwipeCallback = callback;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // The layout manager is fixed in the constructor, because the zoom code calls
        // scrollToPositionWithOffset and setScrollingEnabled on mLayoutManager.
        throw new UnsupportedOperationException();
    }

    public void startZoomInAnimation(final int pos, final OnAnimationCallback onAnimationCallback) {
        TabViewHolder vh = findViewHolderForAdapterPosition(pos);
        // When the card is not on screen nothing is animated. The callback still gets start and
        // then end, so the caller's flow continues.
        if (vh == null) {
            if (onAnimationCallback != null) {
                onAnimationCallback.onAnimationStart();
                onAnimationCallback.onAnimationEnd();
            }
            return;
        }

        // Grows from card size to the view's full size. For a 1000 by 2000 view, that is from 550
        // by 1100 up to 1000 by 2000.
        final int srcWidth = TabViewHolder.getDesireItemWidth(getWidth(), getHeight());
        final int srcHeight = TabViewHolder.getDesireItemHeight(getWidth(), getHeight());
        final int dstWidth = getWidth();
        final int dstHeight = getHeight();

        startItemSizeAnimation(vh, srcWidth, srcHeight, dstWidth, dstHeight, onAnimationCallback);

        // Runs alongside the size animation while the holder fades its title and corner radius
        // down to zero.
        vh.startZoomInAnimation();
    }

    public void startZoomOutAnimation(int pos) {
        TabViewHolder vh = findViewHolderForAdapterPosition(pos);
        if (vh == null) {
            return;
        }

        // Reverse of the zoom in. No callback is passed, so the caller is not told when it
        // finishes.
        final int srcWidth = getWidth();
        final int srcHeight = getHeight();
        final int dstWidth = TabViewHolder.getDesireItemWidth(getWidth(), getHeight());
        final int dstHeight = TabViewHolder.getDesireItemHeight(getWidth(), getHeight());

        startItemSizeAnimation(vh, srcWidth, srcHeight, dstWidth, dstHeight, null);

        vh.startZoomOutAnimation();
    }

    private void startItemSizeAnimation(TabViewHolder vh,
                                        final int srcWidth,
                                        final int srcHeight,
                                        final int dstWidth,
                                        final int dstHeight,
                                        final OnAnimationCallback callback) {
        // Cancelling also fires the old animator's onAnimationEnd, which turns scrolling back on
        // and notifies the old callback before the new run starts.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        final View root = vh.itemView;
        // Captured once, so every frame scrolls the same adapter position back into place.
        final int pos = vh.getAdapterPosition();

        final int desiredItemWidth = TabViewHolder.getDesireItemWidth(getWidth(), getHeight());

        final MarginLayoutParams lp = (MarginLayoutParams) root.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getResources().getInteger(R.integer.browser_zoom_out_anim_time));
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();

            // Interpolates linearly between the two sizes. The top and bottom margins keep the
            // card vertically centered; for example, an h of 1100 in a 2000 px view gives 450 on
            // each side.
            int w = srcWidth + (int) ((dstWidth - srcWidth) * alpha);
            int h = srcHeight + (int) ((dstHeight - srcHeight) * alpha);
            int top = (getHeight() - h) / 2;

            lp.width = w;
            lp.height = h;
            lp.topMargin = top;
            lp.bottomMargin = top;

            root.setLayoutParams(lp);

            // Shifts the card left as it outgrows the standard card width, so it stays centered.
            // At a w of 1000 with a 550 standard width, the offset is -225 minus the left margin,
            // which cancels the 225 px side padding.
            int offsetX = ((desiredItemWidth - w) / 2) - lp.leftMargin;

            mLayoutManager.scrollToPositionWithOffset(pos, offsetX);
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Scrolling is disabled while the card resizes, so the strip cannot be moved
                // mid-animation.
                mLayoutManager.setScrollingEnabled(false);
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutManager.setScrollingEnabled(true);
                mAnimator = null;
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });
        animator.start();
        // Stored after start so a later zoom can cancel this one.
        mAnimator = animator;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // When the list is shown again, recomputes size, margins, title opacity and corner radius
        // for each attached tab card, undoing any leftover zoom state.
        if (visibility == VISIBLE) {
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                ViewHolder vh = getChildViewHolder(c);
                if (vh instanceof TabViewHolder) {
                    ((TabViewHolder)vh).invalidate();
                }
            }
        }
    }

    @Override
    public TabViewHolder findViewHolderForAdapterPosition(int position) {
        // Narrows the return type so callers can use the zoom methods on the holder directly.
        return (TabViewHolder) super.findViewHolderForAdapterPosition(position);
    }

    public int getSnappedPosition() {
        // Adapter position of the card the snap helper would currently settle on.
        View snappedView = mSnapHelper.findSnapView(getLayoutManager());
        return getChildAdapterPosition(snappedView);
    }

    private static class ItemAnimator extends BaseItemAnimator {

        public ItemAnimator() {
            // Add and remove animations each take 200 ms.
            setAddDuration(200);
            setRemoveDuration(200);
        }

        @Override
        protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
            holder.itemView.animate()
                    .alpha(0f)
                    .setDuration(getRemoveDuration())
                    .setInterpolator(getInterpolator())
                    .setListener(new DefaultRemoveAnimatorListener(holder))
                    .setStartDelay(getRemoveDelay(holder))
                    .start();
        }

        @Override
        protected void animateAddImpl(RecyclerView.ViewHolder holder) {
            holder.itemView.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(getAddDuration())
                    .setInterpolator(getInterpolator())
                    .setListener(new DefaultAddAnimatorListener(holder))
                    .setStartDelay(getAddDelay(holder))
                    .start();
        }

        @Override
        protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            // Starts a new card one full height below its slot and fully transparent, so
            // animateAddImpl slides it up into place while fading it in.
            view.setTranslationY(view.getHeight());
            holder.itemView.setAlpha(0f);
        }
    }

    /**
     * Thrown by setAdapter for anything but a TabsAdapter.
     */
    public class UnsupportedAdapterTypeException extends RuntimeException {}
}
