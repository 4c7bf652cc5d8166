/*
 * Binds each loaded folder to a FolderSongViewHolder row, showing the folder name, its song count
 * and its parent path.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.player.media.audio.R;

import java.io.File;
import java.util.List;

final class FolderSongAdapter extends MusicAdapterBase {

	private List<Music> folders;
	final FolderFragment host;
	private LayoutInflater inflater;
	/**
	 * Built once here from host.activity, so the host must already have its activity when the
	 * adapter is created.
	 */
	private String countSuffix;

	public FolderSongAdapter(FolderFragment fragment, LayoutInflater inflater) {
		host = fragment;
		this.inflater = inflater;
		countSuffix = " " + host.activity.getString(R.string.des_all_music);
	}

	@Override
	public final void onBindHolder(MusicHolderBase holder, int position) {
		FolderSongViewHolder folderHolder = (FolderSongViewHolder) holder;
		Music folder = folders.get(position);
		ListStyle.loadSetImage(folderHolder.albumImage, folder, ListStyle.listImageSize, ListStyle.listImageSize, host.skinState.getDefaultImage(-6, false));
		// For a path such as /sdcard/Music/Rock, the title becomes Rock and the description
		// becomes /sdcard/Music.
		File file = new File(folder.getPath());
		folderHolder.titleView.setText(file.getName());
		folderHolder.artistView.setText(folder.getCount() + countSuffix);
		folderHolder.descriptionView.setText(file.getParent());
		folderHolder.folder = folder;
		folderHolder.menuButton.setOnClickListener(folderHolder);
	}

	public final void setFolders(List<Music> list) {
		folders = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getDataCount() {
		// Zero until setFolders has been called.
		return folders != null ? folders.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		return new FolderSongViewHolder(host, inflater.inflate(R.layout.fragment_folder_list_item, null));
	}
}
