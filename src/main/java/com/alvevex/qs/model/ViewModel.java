/*
 * Fades and hides two ImageViews as a scroll offset changes: both fade out over offsets 0 to 0.5,
 * are hidden above that, and stay hidden whenever position is 1.
 */
package com.alvevex.qs.model;

import android.view.View;
import android.widget.ImageView;

public class ViewModel {
	public static synchronized void onAskAndShareViewModel(float positionOffset, int position, ImageView title_filter,
			ImageView help_view) {
		if (positionOffset > 2) {
			return;
		}
		if (positionOffset <= 0.5) { // 状态不对,则设置View为可见
			if (title_filter.getVisibility() == View.GONE) {
				title_filter.setVisibility(View.VISIBLE);
			}
			if (help_view.getVisibility() == View.GONE) {
				help_view.setVisibility(View.VISIBLE);
			}

			// 透明度渐变
			title_filter.setAlpha(1 - 2 * positionOffset);
			// Alpha falls linearly to zero at offset 0.5; for example, offset 0.25 gives 1 - 0.5 =
			// 0.5.
			help_view.setAlpha(1 - 2 * positionOffset);
		} else {
			// view的状态不对,则设置View为不可见
			if (title_filter.getVisibility() == View.VISIBLE) {
				title_filter.setVisibility(View.GONE);
			}
			if (help_view.getVisibility() == View.VISIBLE) {
				help_view.setVisibility(View.GONE);
			}
		}

		// Runs last, so it overrides whatever the fade branch set.
		if (position == 1) {
			if (title_filter.getVisibility() == View.VISIBLE) {
				title_filter.setVisibility(View.GONE);
			}
			if (help_view.getVisibility() == View.VISIBLE) {
				help_view.setVisibility(View.GONE);
			}
		}
	}
}
