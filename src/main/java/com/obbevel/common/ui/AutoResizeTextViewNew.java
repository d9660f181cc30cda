/*
 * After each layout it takes the text area inside the compound padding and lowers the text size
 * one pixel at a time until fits accepts it or the size reaches MIN_TEXT_SIZE. fits rejects any
 * single word wider than the area and otherwise compares the wrapped text's height with the area's
 * height. The size only ever goes down, so shorter text set later keeps the smaller size.
 */
package com.obbevel.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until the text fits the view.
 */
public class AutoResizeTextViewNew extends TextView {

	/**
	 * In pixels, as it is compared with getTextSize.
	 */
	static final float MIN_TEXT_SIZE = 6;

	public AutoResizeTextViewNew(Context context) {
		super(context);
	}

	public AutoResizeTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
				bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
	}

	final void fitText(int width, int height) {
		// Nothing to fit before a real layout or with no text.
		if (width <= 0 || height <= 0 || getText().length() == 0) {
			return;
		}
		TextPaint paint = new TextPaint(getPaint());
		float size = getTextSize();
		// Example: 48 px text in a 100 by 40 box tries 48, 47 and so on until it fits; from a
		// whole-number start, if 7 still fails the loop stops at 6 without testing it.
		while (size > MIN_TEXT_SIZE && !fits(paint, size, width, height)) {
			size--;
		}
		// Only changes the size when needed; setTextSize requests a new layout, and the next
		// onLayout finds the text fits and stops there.
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}

	private boolean fits(TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), false);
		// the layout keeps its lines within the width by breaking words; a broken word does not fit
		String[] words = getText().toString().split("\\s+");
		for (String word : words) {
			if (paint.measureText(word) > width) {
				return false;
			}
		}
		return layout.getHeight() <= height;
	}

}
