/*
 * A wheel picker drawn on a canvas. currentItem plus a pixel scrollOffset describe its position,
 * and every movement (drag, fling or settling animation) goes through doScroll, which moves whole
 * rows into currentItem and keeps the remainder in scrollOffset. On release, a fast finger starts
 * a Scroller fling and a slow one calls justify, which animates to the nearest whole row;
 * computeScroll feeds the scroller's progress back into doScroll frame by frame. Listeners are
 * told of each change of currentItem as it happens, including the rows passed during a drag.
 * Cyclic mode wraps indices; otherwise the ends stop the wheel.
 */
package com.minovio.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或甩动选择一项，中间一行是当前项，界面在代码里绘制
 */
public class WheelView extends View {
	private ArrayWheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Twice the text size: 20 sp at a scaled density of 2 gives 40 px text and 80 px rows.
	 */
	private final float itemHeight;

	/** 当前项偏离中间一行的距离（像素），向下为正 */
	private float scrollOffset = 0;
	private Scroller scroller;
	/**
	 * True while a fling runs, so that computeScroll calls justify once the scroller stops.
	 */
	private boolean flinging = false;
	/**
	 * Scroller positions count from 0, so this holds the last one and computeScroll passes only
	 * the difference to doScroll; it is reset to 0 before each fling or justify.
	 */
	private int lastScrollerY;
	private float lastTouchY;
	private VelocityTracker velocityTracker;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.GRAY);
		itemHeight = textPaint.getTextSize() * 2;
		scroller = new Scroller(context);
	}

	public void setAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/**
	 * 回到整行位置时的动画曲线
	 */
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// A Scroller takes its interpolator only at construction, so the old one is stopped and
		// replaced, and any animation in progress is dropped.
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 设置当前项；当前项改变时通知监听器
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Also wraps negatives: index -1 with 7 items gives (-1 % 7 + 7) % 7 = 6, while Java's
			// % alone would give -1.
			index = (index % count + count) % count;
		}
		// Cancels any fling or settling, so it cannot move the wheel away from the requested item.
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	/**
	 * 当前项的文字，例如“5日”
	 */
	public String getCurrentItemValue() {
		// Requires an adapter; gives null if no item exists at currentItem.
		return adapter.getItem(currentItem);
	}

	private void changeCurrentItem(int index) {
		// Listeners hear only real changes, so setting the same item again is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? 0 : adapter.getMaximumLength();
		// Uses the text size as one character's width and adds two characters of room: 4
		// characters at 40 px give 240 px plus padding.
		int width = (int) ((length + 2) * textPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
		int height = (int) (visibleItems * itemHeight) + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an EXACTLY spec override the wanted size and caps it under AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float top = centerY - itemHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// ascent is negative, so half of descent+ascent is the shift that centres the text
		// vertically on y.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// Draws one extra row on each side so rows sliding in from beyond the edge appear: 5
		// visible items draw i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			// Row i sits i rows from the centre, shifted by the partial scroll.
			float y = centerY + i * itemHeight + scrollOffset;
			// 中间一行黑色，其余灰色
			textPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, y - textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			// Stops a parent, such as a scroll view, from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A unit of 1000 gives pixels per second; above 300 px/s a release flings.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			if (Math.abs(velocity) > 300) {
				flinging = true;
				// The fling starts at 0 with practically unbounded limits; computeScroll stops it
				// early at the ends of a non-cyclic wheel.
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else {
				justify();
			}
			break;
		}
		return true;
	}

	/**
	 * 移动 delta 像素；每越过一行，当前项变一次
	 */
	private void doScroll(float delta) {
		scrollOffset += delta;
		int count = adapter.getItemsCount();
		// Truncates toward zero: with 80 px rows, an offset of 170 gives steps 2, so the index
		// drops by 2 and 10 px remain.
		int steps = (int) (scrollOffset / itemHeight);
		int index = currentItem - steps;
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0) {
			steps = currentItem;
			index = 0;
			scrollOffset = Math.min(scrollOffset, steps * itemHeight + itemHeight / 2);
		} else if (index >= count) {
			steps = currentItem - (count - 1);
			index = count - 1;
			scrollOffset = Math.max(scrollOffset, steps * itemHeight - itemHeight / 2);
		}
		scrollOffset -= steps * itemHeight;
		changeCurrentItem(index);
	}

	/**
	 * 回到最近的整行
	 */
	private void justify() {
		flinging = false;
		float delta = -scrollOffset;
		int count = adapter.getItemsCount();
		// Past half a row the wheel settles on the neighbouring row instead of going back. With 80
		// px rows an offset of 50 animates by +30, and doScroll then moves to the previous item.
		// At a non-cyclic end it returns to 0.
		if (scrollOffset > itemHeight / 2 && (cyclic || currentItem > 0)) {
			delta = itemHeight - scrollOffset;
		} else if (scrollOffset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
			delta = -itemHeight - scrollOffset;
		}
		lastScrollerY = 0;
		// Scroller works in whole pixels, hence the rounding; the settle takes 400 ms.
		scroller.startScroll(0, 0, 0, Math.round(delta), 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Passes only the change since the last frame, so drags and animations share the same
			// row logic.
			doScroll(y - lastScrollerY);
			lastScrollerY = y;
			// 不循环时甩到头就停下
			if (flinging && !cyclic && (currentItem == 0 && scrollOffset > 0
					|| currentItem == adapter.getItemsCount() - 1 && scrollOffset < 0)) {
				// Stopping here lets a later frame take the flinging branch and justify back to
				// the end item instead of running out the fling's remaining distance.
				scroller.forceFinished(true);
			}
			invalidate();
		} else if (flinging) {
			// A finished fling settles onto a whole row; justify clears flinging, so this branch
			// runs once per fling.
			justify();
		} else if (scrollOffset != 0 && Math.abs(scrollOffset) < 1) {
			// The rounded settle distance can leave a fraction, for example 10.4 px moved by 10 px
			// leaves 0.4; it is snapped to 0.
			scrollOffset = 0;
			invalidate();
		}
	}
}
