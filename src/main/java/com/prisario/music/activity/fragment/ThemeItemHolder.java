package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of one cell in ThemeDrawableAdapter's grid.
 */
final class ThemeItemHolder {
	ImageView image;
	View add;
	ImageView check;
	int position;

	ThemeItemHolder(ThemeDrawableAdapter adapter) {
	}
}
