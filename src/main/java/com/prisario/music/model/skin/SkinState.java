package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import com.lb.library.DensityUtil;
import com.lb.library.DrawableUtil;
import com.player.media.audio.R;
import com.prisario.music.activity.base.MyApplication;

/**
 * Colours of the screens. Light (no image background): the title bar takes themeColor, dark text
 * on white. Dark (an image background): white text on translucent rows, themeColor is the accent.
 * A fresh state starts light in the stored theme colour (the theme preview relies on it).
 */
public final class SkinState {

	public Drawable background;
	public int themeColor = SkinManager.getThemeColor(MyApplication.instance);

	public final boolean isLight() {
		return background == null;
	}

	private int pick(int light, int dark) {
		return isLight() ? light : dark;
	}

	public final int getTextColor() {
		return pick(0xff212121, 0xffffffff);
	}

	public final int getSubTextColor() {
		return pick(0xff757575, 0xb3ffffff);
	}

	public final int getTitleColor() {
		return pick(themeColor, 0x33000000);
	}

	/** A new selector each call: a drawable can back only one view. */
	public final Drawable getItemBackground() {
		return isLight() ? DrawableUtil.createSelector(0xffffffff, 0xffe0e0e0) : DrawableUtil.createSelector(0x26000000, 0x33ffffff);
	}

	public final int getCardColor() {
		return pick(0xffffffff, 0x26000000);
	}

	public final int getIconColor() {
		return pick(0xff757575, 0xffffffff);
	}

	public final int getDividerColor() {
		return pick(0x1f000000, 0x33ffffff);
	}

	public final int getBannerColor() {
		return pick(0xffeeeeee, 0x33000000);
	}

	public final int getBottomColor() {
		return pick(0xffffffff, 0x66000000);
	}

	public final int getControlBackgroundColor() {
		return pick(0xffffffff, 0x4d000000);
	}

	/** themeColor progress over the divider-coloured track. */
	public final Drawable getProgressDrawable() {
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { new ColorDrawable(getDividerColor()),
				new ClipDrawable(new ColorDrawable(themeColor), Gravity.LEFT, ClipDrawable.HORIZONTAL) });
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.progress);
		return drawable;
	}

	/** The player screen is always dark. */
	public final SkinState getPlaySkin() {
		if (!isLight())
			return this;
		SkinState state = new SkinState();
		state.themeColor = themeColor;
		state.background = new ColorDrawable(0xff303030);
		return state;
	}

	public final int getDefaultImage(int setId, boolean grid) {
		switch (setId) {
		case 1:
			return isLight() ? R.drawable.ic_favourite : R.drawable.ic_favourite_night;
		case -1:
			return R.drawable.th_music_large;
		default:
			return R.drawable.th_album_large;
		}
	}

	/** Tick box: selected = filled themeColor, disabled = grey, normal = empty ring. */
	public final Drawable getCheckDrawable(Context context) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_enabled }, circle(context, 0xffbdbdbd, 0));
		drawable.addState(new int[] { android.R.attr.state_selected }, circle(context, themeColor, 0));
		drawable.addState(new int[0], circle(context, 0, getSubTextColor()));
		return drawable;
	}

	private static Drawable circle(Context context, int fill, int stroke) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		int size = DensityUtil.dp2px(context, 20f);
		shape.setSize(size, size);
		shape.setColor(fill);
		if (stroke != 0)
			shape.setStroke(DensityUtil.dp2px(context, 2f), stroke);
		return shape;
	}
}
