/*
 * Supplies the swatch row of ColorThemeFragment: twelve preset colours followed by a sentinel -1
 * slot drawn as a rainbow, which ColorViewHolder treats as the entry to the custom colour bars.
 * updateSelection looks up the stored accent or theme colour and redraws the row so the check mark
 * lands on the matching swatch.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.model.skin.SkinManager;
import com.lb.library.DensityUtil;
import com.player.media.audio.R;

final class ThemeColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
	final ColorThemeFragment fragment;
	private final int[] COLORS = { 0xffe62f17, 0xffffcd2e, 0xffffda44, 0xff90ca0a, 0xff1a9ef1, 0xffff5a5f, 0xff3b5998,
			0xffff6699, 0xff00cb00, 0xffff5b33, 0xff5783b3, 0xff000000, -1 };
	/**
	 * Index of the swatch that shows the check mark; set by updateSelection or directly by
	 * ColorViewHolder.
	 */
	int selectedIndex = -1;

	private LayoutInflater inflater;

	public ThemeColorAdapter(ColorThemeFragment colorThemeFragment, LayoutInflater inflater) {
		this.fragment = colorThemeFragment;
		this.inflater = inflater;
	}

	@Override
	public final int getItemCount() {
		return COLORS.length;
	}

	@Override
	public final ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ColorViewHolder(fragment, inflater.inflate(R.layout.fragment_color_theme_item, null));
	}

	@Override
	public final void onBindViewHolder(ColorViewHolder holder, int position) {
		int color = COLORS[position];
		// The last slot gets 24 hues spaced 360 / 24 = 15 degrees apart, starting at 15 and
		// wrapping the 24th to 0, at saturation 0.85 and value 0.95, swept around the centre.
		if (position == COLORS.length - 1) {
			ImageView colorImage = holder.colorImage;
			int[] mHSVRainbow = new int[24];
			float step = 360.0f / mHSVRainbow.length;
			float[] hsv = new float[] { 0f, 0.85f, 0.95f };
			for (int i = 0; i < mHSVRainbow.length; i++) {
				hsv[0] = ((i + 1) * step) % 360;
				mHSVRainbow[i] = Color.HSVToColor(hsv);
			}
			GradientDrawable colorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mHSVRainbow);
			colorDrawable.setShape(GradientDrawable.RECTANGLE);
			colorDrawable.setCornerRadius(DensityUtil.dp2px(fragment.activity, 8f));
			colorDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
			colorImage.setImageDrawable(colorDrawable);
		} else {
			ImageView colorImage = holder.colorImage;
			// A two-stop gradient of one colour gives a solid fill with the same 8 dp rounded
			// corners as the rainbow slot.
			int[] mHSVRainbow = new int[] { color, color };
			GradientDrawable colorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mHSVRainbow);
			colorDrawable.setShape(GradientDrawable.RECTANGLE);
			colorDrawable.setCornerRadius(DensityUtil.dp2px(fragment.activity, 8f));
			colorImage.setImageDrawable(colorDrawable);
		}
		holder.selectIcon.setVisibility((!fragment.showSelection || position != selectedIndex) ? View.GONE : View.VISIBLE);
		// Stored so the holder's click knows which colour, or the -1 sentinel, this row stands
		// for.
		holder.color = color;
	}

	public final void updateSelection() {
		int index, skinColor;
		if (fragment.themeTarget == 2)
			skinColor = SkinManager.getAccentColor(fragment.activity);
		else
			skinColor = SkinManager.getThemeColor(fragment.activity);
		index = 0;
		// Only the preset slots are searched. A colour that matches none, such as one set from the
		// bars, leaves index at the last slot, so the rainbow entry gets the check mark; for
		// 0xff1a9ef1 the loop stops at 4.
		while (index < COLORS.length - 1) {
			if (COLORS[index] == skinColor)
				break;
			index++;
		}
		selectedIndex = index;
		if (selectedIndex == -1)
			selectedIndex = COLORS.length - 1;
		notifyDataSetChanged();
	}
}
