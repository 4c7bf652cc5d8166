/*
 * Searches external storage for lyric files whose names contain a typed keyword and lets the user
 * bind one to a song. A button tap walks the storage tree on a worker via WidgetUtil.execute, then
 * posts the result to the UI thread. There the files list and the adapter are refilled together,
 * so a list position maps to the same File. Picking a row stores its absolute path for the song,
 * refreshes the lyrics and closes the dialog.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.widget.WidgetUtil;
import com.player.media.audio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds .lrc files on storage by a keyword; the one picked is bound to the song.
 */
public final class LrcSearchDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Song song;
	private EditText keywordEdit;
	private ArrayAdapter<String> adapter;
	private final ArrayList<File> files = new ArrayList<>();

	public static LrcSearchDialog newInstance(Song song) {
		LrcSearchDialog dialog = new LrcSearchDialog();
		Bundle args = new Bundle();
		args.putSerializable("music", song);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		song = (Song) getArguments().getSerializable("music");
		View view = inflater.inflate(R.layout.dialog_lrc_search, container, false);
		keywordEdit = (EditText) view.findViewById(R.id.lrc_search_keyword);
		keywordEdit.setText(song.getTitle());
		view.findViewById(R.id.lrc_search_button).setOnClickListener(this);
		adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		ListView listView = (ListView) view.findViewById(R.id.lrc_search_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Lower-casing with Locale.ROOT matches find(), which lower-cases each file name the same
		// way, so the match ignores case; for example "Hello" finds "my_HELLO.LRC".
		String keyword = keywordEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
		if (keyword.length() == 0) {
			ToastUtil.show(getActivity(), R.string.lrc_search_empty);
			return;
		}
		final String word = keyword;
		// the walk over storage runs off the UI thread
		WidgetUtil.execute(new Runnable() {

			@Override
			public void run() {
				final List<File> found = new ArrayList<File>();
				find(Environment.getExternalStorageDirectory(), word, found);
				WidgetUtil.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// files is only changed here on the UI thread, which keeps it in step with
						// the adapter rows that onItemClick indexes.
						files.clear();
						files.addAll(found);
						adapter.clear();
						for (File file : files)
							adapter.add(file.getName());
					}
				});
			}
		});
	}

	/**
	 * Depth-first recursion into every subdirectory; a file is added only when its lower-cased
	 * name both ends in .lrc and contains the keyword.
	 */
	private static void find(File dir, String keyword, List<File> found) {
		File[] children = dir.listFiles();
		// listFiles gives null for an unreadable directory, which ends that branch quietly.
		if (children == null)
			return;
		for (File file : children) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			if (file.isDirectory())
				find(file, keyword, found);
			else if (name.endsWith(".lrc") && name.contains(keyword))
				found.add(file);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MusicSetManager.getInstance().setLrcPath(song, files.get(position).getAbsolutePath());
		MyApplication.instance.updateLyrics();
		dismiss();
	}
}
