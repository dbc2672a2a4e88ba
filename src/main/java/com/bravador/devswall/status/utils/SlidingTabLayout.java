/*
 * Keeps a private TabStrip inside the scroll view and rebuilds its titles from the pager's adapter
 * each time setViewPager is called. Selection flows one way, from pager to strip: a title click
 * only sets the pager's current item, and the pager's onPageSelected then marks that title as
 * selected, scrolls it into view and redraws the indicator. The colorizer lives on the strip, so
 * no indicator appears until setCustomTabColorizer has supplied one.
 */
package com.bravador.devswall.status.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling strip with one title per pager page. Tapping a title selects its page,
 * and the selected page is marked by an indicator line in the colour the TabColorizer gives.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Maps a page position to the indicator colour; it is asked on every draw of the strip, so
     * each page can get its own colour.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final TabStrip mTabStrip;
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the scroll view's width, which lets evenly
        // weighted tabs share all of that width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * With true, every tab gets the same width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only while setViewPager builds the tabs, so it has to be set before that call to
        // take effect.
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mTabColorizer = tabColorizer;
        // Redraws the strip so the indicator shows the new colour at once.
        mTabStrip.invalidate();
    }

    /**
     * Builds one title per page of the pager's adapter and follows the pager's page changes.
     */
    public void setViewPager(final ViewPager viewPager) {
        mTabStrip.removeAllViews();
        // The pager must already have its adapter; titles and their count are read once here, so a
        // later change to the adapter needs another setViewPager call.
        PagerAdapter adapter = viewPager.getAdapter();
        // Side padding of 16 dp, e.g. 32 pixels on a screen of density 2.
        int padding = dpToPx(16);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tabView = new TextView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(Color.WHITE);
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip equally, so three tabs on a 720-pixel
            // strip get 240 pixels each; otherwise each tab is as wide as its title plus padding.
            LinearLayout.LayoutParams params = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabStrip.addView(tabView, params);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.setSelectedPosition(position);
                // Scrolls so the selected title's left edge meets the strip's left edge, as far as
                // the scroll range allows.
                smoothScrollTo(mTabStrip.getChildAt(position).getLeft(), 0);
            }
        });
        // Marks the pager's current page straight away, since onPageSelected fires only on later
        // changes.
        mTabStrip.setSelectedPosition(viewPager.getCurrentItem());
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * The row of titles; it draws the indicator line under the selected one.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint();
        private final int mIndicatorHeight = dpToPx(3);
        private int mSelectedPosition;
        private TabColorizer mTabColorizer;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout normally skips its own onDraw; turning that off lets the indicator be
            // drawn.
            setWillNotDraw(false);
        }

        void setSelectedPosition(int position) {
            mSelectedPosition = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selectedTab = getChildAt(mSelectedPosition);
            // Draws nothing while there is no colorizer, or when the selected position has no
            // title, as with an empty adapter.
            if (selectedTab == null || mTabColorizer == null) {
                return;
            }
            mIndicatorPaint.setColor(mTabColorizer.getIndicatorColor(mSelectedPosition));
            // Spans the selected title's width along the strip's bottom edge: on a strip 96 pixels
            // high with a 6-pixel indicator it fills y 90 to 96.
            canvas.drawRect(selectedTab.getLeft(), getHeight() - mIndicatorHeight,
                    selectedTab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
