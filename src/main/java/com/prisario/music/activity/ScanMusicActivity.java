/*
 * Scans external storage for audio files when the start button is pressed and adds each one to the
 * library. The scan runs off the UI thread through WidgetUtil.execute. scan recurses into folders
 * and calls add for each matching file; add reads the tags with MediaMetadataRetriever and hands
 * them to MusicSetManager. When the scan ends, the UI thread re-enables the button, shows the
 * count and asks every live fragment to reload.
 */
package com.prisario.music.activity;

import android.Manifest;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.util.StringUtil;
import com.prisario.music.widget.WidgetUtil;
import com.player.media.audio.R;

import java.io.File;

/**
 * Walks external storage for audio files and puts them into the library.
 */
public final class ScanMusicActivity extends BaseActivity implements View.OnClickListener {
	private TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		resultView = (TextView) findViewById(R.id.scan_result);
		findViewById(R.id.scan_start).setOnClickListener(this);
		// Storage is readable only with this (READ_MEDIA_AUDIO from Android 13)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO }, 0);
	}

	@Override
	public void onClick(final View button) {
		// The button stays disabled until the scan ends, so a second tap cannot start a second
		// scan alongside the first.
		button.setEnabled(false);
		WidgetUtil.execute(new Runnable() {

			@Override
			public void run() {
				final int count = scan(Environment.getExternalStorageDirectory());
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						button.setEnabled(true);
						resultView.setText(getString(R.string.lib_scan_result, count));
						// Reloads every fragment whose view exists, so lists show the newly added
						// songs.
						MyApplication.instance.loadData();
					}
				});
			}
		});
	}

	/**
	 * Adds every audio file under dir to the library; returns how many were found.
	 */
	static int scan(File dir) {
		int count = 0;
		File[] files = dir.listFiles();
		// listFiles gives null for a folder that is missing or can't be read; it counts as zero
		// files.
		if (files == null)
			return 0;
		for (File file : files) {
			if (file.isDirectory()) {
				count += scan(file);
			} else if (file.getName().toLowerCase().matches(".+\\.(mp3|m4a|aac|ogg|wav|flac|wma|amr)")) {
				add(file);
				count++;
			}
		}
		return count;
	}

	/**
	 * Tags from the file; a missing title is the file name, other missing tags "unknown".
	 */
	private static void add(File file) {
		String name = file.getName();
		String title = null, artist = null, album = null, genre = null;
		int duration = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(file.getPath());
			title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
			genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
			// A missing duration tag makes parseInt throw; the tags read before it are kept and
			// duration stays 0.
			duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			// unreadable file or no duration: defaults below
		}
		try {
			// Released in its own try, so a failure here never stops the file from being added.
			retriever.release();
		} catch (Exception e) {
		}
		String unknown = MyApplication.instance.getString(R.string.lib_unknown);
		// The matched extension guarantees a dot after the first character, so lastIndexOf finds
		// it; "song.mp3" with no title tag becomes "song".
		MusicSetManager.getInstance().addMusic(StringUtil.isEmpty(title) ? name.substring(0, name.lastIndexOf('.')) : title,
				StringUtil.isEmpty(artist) ? unknown : artist, StringUtil.isEmpty(album) ? unknown : album, StringUtil.isEmpty(genre) ? unknown : genre,
				file.getPath(), duration);
	}
}
