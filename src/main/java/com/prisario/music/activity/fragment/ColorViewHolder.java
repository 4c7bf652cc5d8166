/*
 * Handles a tap on one swatch of the colour row. It either saves the swatch's colour as the accent
 * or theme colour, or flips to the custom colour bars for the sentinel entry.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinManager;
import com.player.media.audio.R;

final class ColorViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
	final ColorThemeFragment fragment;
	ImageView colorImage;
	int color;
	ImageView selectIcon;

	public ColorViewHolder(ColorThemeFragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		this.colorImage = (ImageView) itemView.findViewById(R.id.color_image);
		this.selectIcon = (ImageView) itemView.findViewById(R.id.color_select);
		itemView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// the last entry (-1) switches to the custom color bars
		if (color == -1) {
			if (fragment.flipper.getCurrentView().getId() == R.id.recyler_view)
				fragment.flipper.showNext();
		} else {
			// For the accent colour on a light skin, only the two preview fragments are redrawn
			// and the check mark is moved to this row, without reloading the whole skin. On a dark
			// skin a full reload is done instead, and the return keeps the theme-colour path below
			// from running.
			if (fragment.themeTarget == 2) {
				SkinManager.setAccentColor(fragment.activity, color);
				if (MyApplication.instance.skinState.isLight()) {
					MainFragment bodyFragment = (MainFragment) fragment.getChildFragmentManager().findFragmentByTag(ColorThemeFragment.bodyTag);
					if (bodyFragment != null)
						bodyFragment.applySkin();
					MainControlFragment bottomFragment = (MainControlFragment) fragment.getChildFragmentManager().findFragmentByTag(ColorThemeFragment.bottomTag);
					if (bottomFragment != null)
						bottomFragment.applySkin();
					fragment.colorAdapter.selectedIndex = getAdapterPosition();
					fragment.colorAdapter.notifyDataSetChanged();
				} else {
					MyApplication.instance.reloadSkin();
				}
				return;
			}
			// Picking a preset theme colour also sets the skin type to 0, the type for which
			// ColorThemeFragment shows the check mark, before reloading.
			SkinManager.setSkinType(fragment.activity, 0);
			SkinManager.setThemeColor(fragment.activity, color);
			MyApplication.instance.reloadSkin();
		}
	}
}
