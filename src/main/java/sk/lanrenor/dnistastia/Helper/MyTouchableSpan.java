/*
 * Base for the tappable text ranges: draws them in one fixed red without underline, with a
 * background chosen by the pressed flag that LinkTouchMovementMethod sets.
 */
package sk.lanrenor.dnistastia.Helper;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class MyTouchableSpan extends ClickableSpan {
	private boolean mIsPressed;

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		ds.bgColor = mIsPressed ? 0xFFEEEEEE : 0xEEEEEE;
		ds.setColor(Color.parseColor("#d20216"));
	}

	public void setPressed(boolean isSelected) {
		mIsPressed = isSelected;
	}
}
