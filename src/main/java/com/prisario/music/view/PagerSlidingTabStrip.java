/*
 * Builds a row of equal-width text tabs from a ViewPager adapter's page titles and draws a 3dp bar
 * under the selected tab. setViewPager needs the pager's adapter already set. It rebuilds the
 * tabs, reads the pager's current page into current, and registers a page listener that updates
 * current and redraws. dispatchDraw paints the bar after the children, so it lies over the tab
 * text area.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtil;

/**
 * One tab per page title of a ViewPager; a tap selects the page, a bar marks the current one.
 */
public final class PagerSlidingTabStrip extends LinearLayout {

	private final Paint paint = new Paint();
	private int current;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffffffff);
	}

	public final void setIndicatorColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public final void setViewPager(final ViewPager pager) {
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setTextColor(0xffffffff);
			tab.setGravity(Gravity.CENTER);
			// A final copy of i, which the anonymous click listener captures.
			final int page = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 splits the strip evenly, so with four pages each tab takes a
			// quarter.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		current = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
			}
		});
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Skips the bar while there are no tabs or current is past the last one, for example
		// before setViewPager, when current is 0 and there are no children.
		if (current < getChildCount()) {
			View tab = getChildAt(current);
			// The bar runs from the tab's left edge to its right edge, over the bottom 3dp of the
			// strip, converted to pixels.
			canvas.drawRect(tab.getLeft(), getHeight() - DensityUtil.dp2px(getContext(), 3f), tab.getRight(), getHeight(), paint);
		}
	}
}
