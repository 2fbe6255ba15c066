package com.quasavio.customWidgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small label drawn over a corner of a target view. show() puts the target and the badge in a
 * frame in the target's place; a target that is not in a layout (or is a list row itself) gets no
 * badge.
 */
public class BadgeView extends TextView {

	private final View target;
	private int badgePosition = 2;
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, 0, padding, 0);
		background.setCornerRadius(padding * 2);
		setBackground(background);
		setVisibility(View.GONE);
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		setBackground(background);
	}

	/**
	 * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void show() {
		if (!(target.getParent() instanceof ViewGroup) || target.getParent() instanceof AdapterView) {
			return;
		}
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout frame;
		if (parent.getTag() == BadgeView.class) {
			// The target already sits in a badge frame: the new badge replaces the old one.
			frame = (FrameLayout) parent;
			for (int i = frame.getChildCount() - 1; i >= 0; i--) {
				if (frame.getChildAt(i) instanceof BadgeView) {
					frame.removeViewAt(i);
				}
			}
		} else {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			frame = new FrameLayout(getContext());
			frame.setTag(BadgeView.class);
			frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			parent.addView(frame, index, params);
		}
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
		setVisibility(View.VISIBLE);
	}

	private int gravity() {
		switch (badgePosition) {
			case 1:
				return Gravity.TOP | Gravity.LEFT;
			case 3:
				return Gravity.BOTTOM | Gravity.LEFT;
			case 4:
				return Gravity.BOTTOM | Gravity.RIGHT;
			case 5:
				return Gravity.CENTER;
			default:
				return Gravity.TOP | Gravity.RIGHT;
		}
	}
}
