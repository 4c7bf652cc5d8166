/*
 * Hosts the image-skin grid, with 3 columns or 4 in landscape, and keeps ThemeDrawableAdapter's
 * list and check mark in step with SkinManager through applySkin. An image picked from the gallery
 * comes back in onActivityResult, is saved as a new skin of type 1, and is made current by
 * reloading the app skin.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.util.UriUtil;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ToastUtil;
import com.player.media.audio.R;

import java.util.List;

public class ThemeDrawableFragment extends BaseFragment {
	
	int itemWidth;
	int itemHeight;
	
	GridView gridView;
	boolean imageSkinSelected;

	@Override
	public final void applySkin() {
		imageSkinSelected = SkinManager.getSkinType(activity) == 1;
		List<SkinInfo> themeItems = SkinManager.getSkinList(activity);
		// The list is replaced only when its size differs; with 4 saved skins and an adapter count
		// of 5, it is kept.
		if(themeItems.size() + 1 != adapter.getCount()) {
			adapter.setItems(themeItems);
		}
		if (imageSkinSelected)
			adapter.setSelectedItem(SkinManager.getCurrentSkin(activity));
		else
			adapter.setSelectedPosition(-1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result that carries data is handled, whatever its request or result code.
		if (data != null) {
			String path = UriUtil.getPath(activity, data.getData());
			if (path == null) {
				ToastUtil.show(activity, R.string.skin_result_null);
				return;
			}
			SkinInfo themeItem = new SkinInfo();
			themeItem.type = 1;
			themeItem.path = path;
			SkinManager.addSkin(activity, themeItem);
			SkinManager.setSkinType(activity, 1);
			MyApplication.instance.reloadSkin();
		}
	}

	private ThemeDrawableAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gridView = new GridView(activity);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setCacheColorHint(0);
		int columns = ScreenUtil.isLandscape(activity) ? 4 : 3;
		int spacing = DensityUtil.dp2px(activity, 10);
		gridView.setNumColumns(columns);
		gridView.setHorizontalSpacing(spacing);
		gridView.setVerticalSpacing(spacing);
		gridView.setPadding(spacing, spacing, spacing, spacing);

		adapter = new ThemeDrawableAdapter(this, inflater);
		gridView.setAdapter(adapter);

		// Cell size comes from the full screen width; on a 1080 px wide portrait screen each cell
		// is 360 by 640 px (360 × 1.78 = 640.8, truncated).
		itemWidth = ScreenUtil.getScreenWidth(activity) / columns;
		itemHeight = (int) (itemWidth * 1.78f);
		applySkin();
		return gridView;
	}

}
