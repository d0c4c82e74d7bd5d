/*
 * A single runnable posted on this view's handler drives the rotation. startAutoPlay removes any
 * pending post before posting, and showNext reposts itself after each step. setImageLoader has to
 * be called before setData with items, because show calls the loader for a non-empty list.
 */
package com.box.operate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.box.operate.banner.BannerImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * An auto-playing banner: shows its items one at a time, drawn by the image loader, and moves to
 * the next every few seconds while playing. A tap hands the shown item to the click listener.
 */
public class OperateView<T> extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private final ImageView mImageView;
    /**
     * One instance is kept so that removeCallbacks can find and remove the exact runnable that was
     * posted.
     */
    private final Runnable mNext = this::showNext;
    private BannerImageLoader mImageLoader;
    /**
     * Starts empty instead of null, so the click and show checks work before setData is called.
     */
    private List<T> mData = Collections.emptyList();
    private int mCurrent;
    private OnBannerClickListener<T> mListener;

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (mListener != null && !mData.isEmpty()) {
                // mCurrent stays in range here, because setData resets it to 0 and showNext wraps
                // it by the list size.
                mListener.onBannerClick(mData.get(mCurrent));
            }
        });
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /** Shows the first item and starts playing. */
    public void setData(List<T> data) {
        mData = data;
        // With an empty list, show only sets mCurrent to 0 and draws nothing.
        show(0);
        startAutoPlay();
    }

    public void setOnBannerClickListener(OnBannerClickListener<T> listener) {
        mListener = listener;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        // Cancelling first keeps at most one step pending, so repeated calls do not speed up the
        // rotation.
        postDelayed(mNext, INTERVAL_MS);
    }

    public void stopAutoPlay() {
        removeCallbacks(mNext);
    }

    public void release() {
        stopAutoPlay();
        // The image loader and the last drawn image stay; only the data and the listener are
        // dropped.
        mData = Collections.emptyList();
        mListener = null;
    }

    private void show(int position) {
        mCurrent = position;
        if (!mData.isEmpty()) {
            mImageLoader.displayImage(getContext(), mData.get(position), mImageView);
        }
    }

    private void showNext() {
        if (!mData.isEmpty()) {
            // Wraps around: with 3 items, index 2 moves to (2 + 1) % 3 = 0.
            show((mCurrent + 1) % mData.size());
        }
        // It reposts even when the list is empty, so the loop keeps running until stopAutoPlay or
        // release removes it.
        postDelayed(mNext, INTERVAL_MS);
    }

    public interface OnBannerClickListener<T> {
        void onBannerClick(T data);
    }
}
