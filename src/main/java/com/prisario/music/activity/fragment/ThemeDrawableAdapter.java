/*
 * Backs the image-skin grid. Cell 0 is an add cell that opens the gallery picker, and each later
 * cell shows one saved SkinInfo, so the list index is always the position minus one. A tap on a
 * skin cell makes it the current skin with skin type 1 and reloads the app skin, while a long
 * press opens its item dialog. getView draws the check mark from host.imageSkinSelected and
 * selectedPosition, and setSelectedPosition also toggles it directly on visible cells.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.SkinItemDialog;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.List;

final class ThemeDrawableAdapter extends BaseAdapter implements OnClickListener, OnLongClickListener {

	/**
	 * Final and filled by setItems, so the adapter keeps its own list rather than the caller's.
	 */
	private final List<SkinInfo> items = new ArrayList<SkinInfo>();

	final ThemeDrawableFragment host;
	private LayoutInflater inflater;

	public ThemeDrawableAdapter(ThemeDrawableFragment host, LayoutInflater inflater) {
		this.host = host;
		this.inflater = inflater;
	}

	public final void setItems(List<SkinInfo> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// One extra for the add cell at position 0.
		return items != null ? items.size() + 1 : 1;
	}

	@Override
	public final Object getItem(int position) {
		// Position 0 is the add cell and has no item.
		return position > 0 ? getThemeItem(position - 1) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	private SkinInfo getThemeItem(int position) {
		return items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThemeItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_theme_drawable_list_item, null);
			holder = new ThemeItemHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.theme_image);
			holder.add = convertView.findViewById(R.id.theme_add);
			holder.check = (ImageView) convertView.findViewById(R.id.theme_check);
			convertView.setOnLongClickListener(this);
			convertView.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ThemeItemHolder) convertView.getTag();
		}
		holder.position = position;
		// the first cell picks a new image from the gallery
		if (position == 0) {
			holder.image.setTag("");
			holder.image.setImageResource(R.drawable.th_music_large);
			holder.add.setVisibility(View.VISIBLE);
			holder.check.setVisibility(View.GONE);
		} else {
			holder.add.setVisibility(View.GONE);
			holder.check.setVisibility((host.imageSkinSelected && selectedPosition == position) ? View.VISIBLE : View.GONE);

			SkinInfo item = items.get(position - 1);
			// Type 0 skins load through the assets scheme and others through the file scheme,
			// decoded at the host's cell size.
			ImageRequest request = new ImageRequest();
			request.path = item.path;
			request.width = host.itemWidth;
			request.height = host.itemHeight;
			request.config = Bitmap.Config.ARGB_8888;
			request.scheme = item.type == 0 ? "assets" : "file";
			request.placeholder = R.drawable.default_pic_v;
			ImageLoader.getInstance().display(holder.image, request);
		}
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		ThemeItemHolder holder = (ThemeItemHolder) v.getTag();
		if (holder != null) {
			// Position 0 opens the picker with request code 0, and the picked image returns to
			// ThemeDrawableFragment.onActivityResult. A skin cell acts only when it is not already
			// the selected one.
			if (holder.position == 0) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				host.startActivityForResult(intent, 0);
			} else if (holder.position > 0 && holder.position < getCount() && holder.position != selectedPosition) {
				SkinInfo item = getThemeItem(holder.position - 1);
				SkinManager.setCurrentSkin(host.activity, item);
				SkinManager.setSkinType(host.activity, 1);
				MyApplication.instance.reloadSkin();
			}
		}
	}

	private int selectedPosition = -1;

	@Override
	public final boolean onLongClick(View v) {
		boolean flag = true;
		ThemeItemHolder tag = (ThemeItemHolder) v.getTag();
		// Returning false for the add cell leaves the long press unconsumed.
		if (tag != null && tag.position != 0) {
			SkinItemDialog.newInstance(getThemeItem(tag.position - 1)).show(host.getFragmentManagerCompat(), null);
		} else
			flag = false;
		return flag;
	}

	/**
	 * A skin not in the list selects no cell (-1), so the add cell never shows the check mark.
	 */
	public final void setSelectedItem(SkinInfo item) {
		if (items == null || !items.contains(item))
			setSelectedPosition(-1);
		else
			setSelectedPosition(items.indexOf(item) + 1);
	}

	public final void setSelectedPosition(int selectedPosition) {
		int childCount = host.gridView.getChildCount();
		// Only on-screen cells exist as children. With first visible position 3, position 5 maps
		// to child 2; an off-screen position is skipped, and getView draws it correctly later.
		int pos = this.selectedPosition - host.gridView.getFirstVisiblePosition();
		if (pos >= 0 && pos < childCount) {
			host.gridView.getChildAt(pos).findViewById(R.id.theme_check).setVisibility(View.GONE);
		}
		pos = selectedPosition - host.gridView.getFirstVisiblePosition();
		if (pos >= 0 && pos < childCount) {
			host.gridView.getChildAt(pos).findViewById(R.id.theme_check).setVisibility(View.VISIBLE);
		}
		// Stored last, because the old value is needed above to clear the previous check mark.
		this.selectedPosition = selectedPosition;
	}

}
