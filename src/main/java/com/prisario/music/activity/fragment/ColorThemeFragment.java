/*
 * Lets the user pick the theme colour or, when the "target" argument is 2, the accent colour. The
 * choice comes from a horizontal row of preset swatches, or from a hue bar and a saturation/value
 * bar that flip in below the row. Each pick is saved through SkinManager and the app skin is
 * reloaded, after which applySkin redraws the backdrop image and moves the check mark. Two child
 * fragments, found by bodyTag and bottomTag, preview the result, and the swatch adapter and
 * holders read this fragment's flipper, themeTarget, showSelection and colorAdapter fields.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.ColorSeekBar;
import com.prisario.music.model.skin.ColorSeekBarListener;
import com.prisario.music.model.skin.HueSeekBar;
import com.prisario.music.model.skin.SVSeekBar;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinState;
import com.player.media.audio.R;

public class ColorThemeFragment extends BaseFragment implements OnClickListener, ColorSeekBarListener {

	/**
	 * The tags of the preview fragments; ColorViewHolder looks them up by these.
	 */
	static final String bodyTag = "TEMPLET_BODY_TAG";
	static final String bottomTag = "TEMPLET_BOTTOM_TAG";
	ThemeColorAdapter colorAdapter;
	ViewFlipper flipper;
	private HueSeekBar hueSeekBar;
	private SVSeekBar saturationSeekBar;

	/**
	 * Captured when the fragment is created; applySkin falls back to its drawable if the app's
	 * current state is plain colour.
	 */
	private SkinState skinState = MyApplication.instance.skinState;

	/**
	 * Read from the "target" argument in onCreateView; 2 edits the accent colour and any other
	 * value edits the theme colour.
	 */
	int themeTarget;
	/**
	 * Read by ThemeColorAdapter, which draws the check mark only when this is true, that is when
	 * editing the accent colour or when the skin type is 0.
	 */
	boolean showSelection;

	private RecyclerView recyclerView;
	private ImageView skinImage;

	public static ColorThemeFragment newInstance(int themeTarget) {
		ColorThemeFragment colorThemeFragment = new ColorThemeFragment();
		Bundle args = new Bundle();
		args.putInt("target", themeTarget);
		colorThemeFragment.setArguments(args);
		return colorThemeFragment;
	}

	/**
	 * The colour is always read from the saturation/value bar, so a hue change is pushed into it
	 * first; without that, moving the hue bar would save the old hue.
	 */
	@Override
	public final void onColorChanged(ColorSeekBar colorSeekBar) {
		if (colorSeekBar == hueSeekBar) {
			saturationSeekBar.setHue(hueSeekBar.getHue());
		}
		if (themeTarget == 2)
			SkinManager.setAccentColor(activity, saturationSeekBar.getColor());
		else
			SkinManager.setThemeColor(activity, saturationSeekBar.getColor());
		MyApplication.instance.reloadSkin();
	}

	/**
	 * Builds a fresh SkinState to choose the backdrop. For the accent colour, a dark background is
	 * taken first from the live app state, then from the state captured at creation, and only as a
	 * last resort loaded from the current skin's drawable. A light state shows plain white
	 * instead.
	 */
	@Override
	public final void applySkin() {
		SkinState skinState;
		if (themeTarget == 2) {
			skinState = new SkinState();
			skinState.themeColor = SkinManager.getAccentColor(activity);
			if (!MyApplication.instance.skinState.isLight())
				skinState.background = MyApplication.instance.skinState.background;
			else if (this.skinState != null && !this.skinState.isLight())
				skinState.background = this.skinState.background;
			else {
				SkinInfo skinInfo = SkinManager.getCurrentSkin(activity);
				skinState.background = SkinManager.loadDrawable(activity, skinInfo);
			}
		} else {
			skinState = new SkinState();
			skinState.themeColor = SkinManager.getThemeColor(activity);
		}
		if (!skinState.isLight())
			this.skinImage.setImageDrawable(skinState.background);
		else
			this.skinImage.setImageDrawable(new ColorDrawable(Color.WHITE));
		// update recyler view selection
		showSelection = themeTarget == 2 || SkinManager.getSkinType(activity) == 0;
		colorAdapter.updateSelection();
	}

	@Override
	public void onClick(View v) {
		// Only steps back from the colour bars; a click while the swatch list is already showing
		// does nothing.
		if (flipper.getCurrentView().getId() != R.id.recyler_view)
			flipper.showPrevious();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			themeTarget = getArguments().getInt("target", 0);
		}

		View layout = inflater.inflate(R.layout.fragment_color_theme, null);
		layout.setOnTouchListener(new ColorThemeTouchListener(this));

		// color bar
		flipper = (ViewFlipper) layout.findViewById(R.id.color_bottom);
		hueSeekBar = (HueSeekBar) flipper.findViewById(R.id.HueSeekBar);
		// Both bars start at the middle of their range.
		hueSeekBar.setProgress(hueSeekBar.getMax() / 2);
		saturationSeekBar = (SVSeekBar) flipper.findViewById(R.id.SaturationSeekBar);
		int progress = saturationSeekBar.getMax() / 2;
		saturationSeekBar.setProgress(progress);
		hueSeekBar.setOnColorChangeListener(this);
		saturationSeekBar.setOnColorChangeListener(this);

		ImageView back = (ImageView) flipper.findViewById(R.id.bar_back);
		back.setColorFilter(new LightingColorFilter(0xffcccccc, 1));
		back.setOnClickListener(this);

		// color list
		recyclerView = (RecyclerView) layout.findViewById(R.id.recyler_view);
		colorAdapter = new ThemeColorAdapter(this, inflater);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		this.recyclerView.setAdapter(colorAdapter);
		skinImage = (ImageView) layout.findViewById(R.id.skin_image);

		// Child fragments are added only on first creation, because after a restore the child
		// manager brings the previews back under the same tags and adding them again would stack
		// duplicates. Math.max turns a target of 0 into 1 for the previews.
		if (savedInstanceState == null)
			getChildFragmentManager().beginTransaction().add(R.id.color_body_container, MainFragment.newInstance(Math.max(1, themeTarget)), bodyTag)
					.add(R.id.color_bootom_container, MainControlFragment.newInstance(Math.max(1, themeTarget)), bottomTag).commit();

		// Must run last, because it calls colorAdapter.updateSelection and sets skinImage, and
		// both are assigned above.
		applySkin();
		return layout;
	}
}
