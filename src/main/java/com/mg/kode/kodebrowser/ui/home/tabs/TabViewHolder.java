/*
 * Holds one tab card. It binds the title and preview from a TabModel, sizes the card from the
 * enclosing list's measured size, and runs the title-fade and corner-radius part of the zoom
 * transitions. getDesireItemWidth and getDesireItemHeight are static, so TabListView can use the
 * same card geometry for its padding and its own size animation. Taps on the card and on its close
 * button go to the TabsContract.View callback with the holder's adapter position.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.TabModel;

public class TabViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container_root)
    CardView mRootCardView;

    @BindView(R.id.container_title)
    ViewGroup mTitleContainer;

    @BindView(R.id.label_title)
    TextView mTitleLabel;

    @BindView(R.id.image_preview)
    ImageView mPreviewImage;

    private Context mContext;
    private View mParent;
    private TabsContract.View mCallback;

    /**
     * Corner radius from the layout, captured before any animation so invalidate and the zoom
     * animations scale from the original value.
     */
    private float mRadius;

    private ValueAnimator mAnimator;

    public TabViewHolder(View parent, View itemView, TabsContract.View callback) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The list view whose size determines the card size and its vertical margins.
        mParent = parent;

        mRadius = mRootCardView.getRadius();
        mContext = itemView.getContext();
        mCallback = callback;

        // Reports the adapter position at tap time, not the position at binding.
        itemView.setOnClickListener(v -> mCallback.onTabClicked(getAdapterPosition()));
    }

    public void bindWith(TabModel tabModel) {
        // A null model leaves the previous title and preview in place but still resizes the card.
        if (tabModel != null) {
            mTitleLabel.setText(tabModel.getTitle());
            mPreviewImage.setImageBitmap(tabModel.getPreview());
        }

        invalidate();
    }

    public void invalidate() {
        // Uses the measured size for the card but the laid-out height for the margins. It also
        // restores the title opacity and corner radius that a zoom in leaves at zero.
        final int itemWidth = getDesireItemWidth(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());
        final int itemHeight = getDesireItemHeight(mParent.getMeasuredWidth(), mParent.getMeasuredHeight());

        int topMargin = (mParent.getHeight() - itemHeight) / 2;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        lp.topMargin = topMargin;
        lp.bottomMargin = topMargin;

        itemView.setLayoutParams(lp);
        mTitleContainer.setAlpha(1f);
        mRootCardView.setRadius(mRadius);
    }

    /**
     * Cards take 55% of the list width; a 1000 px list gives 550.
     */
    public static int getDesireItemWidth(int measuredWidth, int measuredHeight) {
        return (int) (0.55f * measuredWidth);
    }

    /**
     * Keeps the list's aspect ratio: a 1000 by 2000 list gives 550 * 2000 / 1000 = 1100.
     */
    public static int getDesireItemHeight(int measuredWidth, int measuredHeight) {
        return (getDesireItemWidth(measuredWidth, measuredHeight) * measuredHeight) / measuredWidth;
    }

    @OnClick(R.id.button_close)
    public void onCloseClick() {
        mCallback.onTabCloseClicked(getAdapterPosition());
    }

    public void startZoomInAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        // Runs from 1 to 0, fading the title and squaring the corners as the card grows to fill
        // the list.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(mContext.getResources().getInteger(R.integer.browser_zoom_in_anim_time));
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            mTitleContainer.setAlpha(alpha);
            mRootCardView.setRadius(mRadius * alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field so the next call has nothing to cancel.
                mAnimator = null;
            }
        });
        animator.start();

        mAnimator = animator;
    }

    public void startZoomOutAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Reverse of startZoomInAnimation, bringing the title and radius back; it uses the zoom in
        // duration resource as well.
        animator.setDuration(mContext.getResources().getInteger(R.integer.browser_zoom_in_anim_time));
        animator.addUpdateListener(valueAnimator -> {
            float alpha = (float) valueAnimator.getAnimatedValue();
            mTitleContainer.setAlpha(alpha);
            mRootCardView.setRadius(mRadius * alpha);
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }
        });
        animator.start();

        mAnimator = animator;
    }
}
