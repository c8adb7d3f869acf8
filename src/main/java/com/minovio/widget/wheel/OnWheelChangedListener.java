package com.minovio.widget.wheel;

/**
 * 滚轮当前项改变时的监听器
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel    改变的滚轮
	 * @param oldValue 原来的当前项序号
	 * @param newValue 新的当前项序号
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
