/*
 * Arranges children left to right in rows, wrapping to a new row when the next child would not fit
 * the width. onMeasure measures every visible child, stores the tallest child height plus vertical
 * spacing in line_height, and derives paddingDifference, an extra gap spread along each row.
 * onLayout reuses both fields, so it depends on a measure pass having run first. Children whose
 * LayoutParams set right are pinned to the bottom-right corner instead of joining the flow.
 */
package sk.lanrenor.dnistastia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
	/**
	 * Extra pixels added after each left-flowing child in onLayout. The value is kept between
	 * measure passes and is only overwritten when some child qualifies in onMeasure.
	 */
	private int paddingDifference = 0;
	/**
	 * Row step used by onLayout: the largest child height plus vertical spacing over all visible
	 * children, so every row gets the same height.
	 */
	private int line_height;

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public final int horizontal_spacing, vertical_spacing;
		public final boolean right;

		public LayoutParams(int horizontal_spacing, int vertical_spacing, boolean right) {
			// Width and height are passed as 0; onMeasure ignores them and measures each child
			// AT_MOST the available width.
			super(0, 0);
			this.horizontal_spacing = horizontal_spacing;
			this.vertical_spacing = vertical_spacing;
			this.right = right;
		}
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int count = getChildCount();

		int line_height = 0;

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childHeightMeasureSpec;
		boolean changePadding = true;

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		} else {
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			int tagWidth = -1;
			// Any non-null tag must be an Integer, or the cast throws ClassCastException.
			Object tag = child.getTag();
			if (tag != null) {
				tagWidth = ((Integer) tag).intValue();
			}
			if (child.getVisibility() != GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();

				// Each child may be at most the padded width wide; its height is bounded only when
				// this layout is itself measured AT_MOST.
				child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);

				int childw = child.getMeasuredWidth();
				line_height = Math.max(line_height, child.getMeasuredHeight() + lp.vertical_spacing);

				if (xpos + childw > widthSize) {
					// changePadding is cleared at the first wrap, so paddingDifference can only be
					// derived from a child on the first row.
					if (changePadding) {
						changePadding = false;
					}
					xpos = getPaddingLeft();
					ypos += line_height;
				}
				xpos += childw + lp.horizontal_spacing;
				if (changePadding && childw + lp.horizontal_spacing > 0 && childw + lp.horizontal_spacing <= widthSize) {
					// Spreads leftover row width as extra gap, computed from the first child that
					// fits with its spacing. Example: widthSize 1030, child 90 plus spacing 10
					// leaves 1030 % 100 = 30 spare over 10 slots, so 3 px each.
					paddingDifference = (widthSize % (childw + lp.horizontal_spacing)) / (int) ((float) widthSize / (childw + lp.horizontal_spacing));
					changePadding = false;
				}
			}
		}
		this.line_height = line_height;

		int width = widthSize + getPaddingLeft() + getPaddingRight();
		int height = heightSize + getPaddingTop() + getPaddingBottom();
		// ypos already includes the top padding.
		int contentHeight = ypos + line_height + getPaddingBottom();
		// Width always fills the offered size. Height is the content height plus padding when
		// unbounded, capped at the offered size when AT_MOST, and the offered size otherwise.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			height = contentHeight;

		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			if (contentHeight < height) {
				height = contentHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Default spacing is 1 px horizontally and vertically, with the child flowing rather than
		// pinned right.
		return new LayoutParams(1, 1, false);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int width = r - l;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		int actual_right_width = 0;

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int tagWidth = -1;
			Object tag = child.getTag();
			if (tag != null) {
				tagWidth = ((Integer) tag).intValue();
			}

			if (child.getVisibility() != GONE) {
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();

				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				// actual_right_width reserves the width of a right-pinned child already placed on
				// this row, so the next child wraps instead of overlapping it.
				if ((xpos + childw + actual_right_width) > width) {
					xpos = getPaddingLeft();
					ypos += line_height;
					actual_right_width = 0;
				}

				if (lp.right == true) {
					// A right-pinned child sits flush with the bottom edge, and ypos keeps that
					// value, so children after it continue from there.
					ypos=getHeight() - childh;
					child.layout(width - childw - getPaddingRight(), ypos, width - getPaddingRight(), ypos + childh);					
					actual_right_width = childw;
				} else {
					child.layout(xpos, ypos, xpos + childw, ypos + childh);
					xpos += childw + lp.horizontal_spacing+paddingDifference;
				}
			}
		}
	}
}
