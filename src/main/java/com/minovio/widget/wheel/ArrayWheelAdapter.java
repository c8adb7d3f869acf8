/*
 * Wraps a list of strings for WheelView. It provides range-checked lookup, the item count, and the
 * longest item's character count, which WheelView uses to measure its width.
 */
package com.minovio.widget.wheel;

import java.util.List;

/**
 * 滚轮的数据：一组文字
 */
public class ArrayWheelAdapter {
	private final List<String> items;

	public ArrayWheelAdapter(List<String> items) {
		this.items = items;
	}

	/**
	 * 序号超出范围时返回 null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}

	public int getItemsCount() {
		return items.size();
	}

	/**
	 * 最长一项的字数，用来算滚轮的宽度
	 */
	public int getMaximumLength() {
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
