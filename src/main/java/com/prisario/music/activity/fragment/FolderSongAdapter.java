package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.player.media.audio.R;

import java.io.File;
import java.util.List;

/**
 * Rows are folders: the title is the folder's name, the first subtitle its song count, the second
 * its parent path.
 */
final class FolderSongAdapter extends MusicAdapterBase {

	private List<Music> songs;
	final FolderFragment host;
	private LayoutInflater inflater;
	private String header;

	public FolderSongAdapter(FolderFragment fragment, LayoutInflater inflater) {
		host = fragment;
		this.inflater = inflater;
		// Leading space so the count and label read apart, e.g. "12 " followed by the label.
		header = " " + host.activity.getString(R.string.des_all_music);
	}

	@Override
	public final void onBindHolder(MusicHolderBase holder, int position) {
		FolderSongViewHolder holder1 = (FolderSongViewHolder) holder;
		Music item = songs.get(position);
		ListStyle.loadSetImage(holder1.albumImage, item, ListStyle.listImageSize, ListStyle.listImageSize, host.skinState.getDefaultImage(-6, false));
		File file = new File(item.getPath());
		holder1.titleView.setText(file.getName());
		holder1.artistView.setText(item.getCount() + header);
		holder1.descriptionView.setText(file.getParent());
		holder1.song = item;
		holder1.menuButton.setOnClickListener(holder1);
	}

	public final void setSongs(List<Music> list) {
		songs = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getDataCount() {
		// 0 until the first load arrives.
		return songs != null ? songs.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		return new FolderSongViewHolder(host, inflater.inflate(R.layout.fragment_folder_list_item, null));
	}
}
