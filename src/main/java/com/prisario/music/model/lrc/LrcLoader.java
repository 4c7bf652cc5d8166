package com.prisario.music.model.lrc;

import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.util.StringUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Finds and reads the lyrics of a song.
 */
public final class LrcLoader {
	private LrcLoader() {
	}

	public static void load(Song song, LrcView lrcView) {
		lrcView.setTag(song.getPath());
		lrcView.setLrc(read(getFile(song)));
	}

	/**
	 * The .lrc picked for the song, else the one beside the song file with its base name.
	 */
	public static File getFile(Song song) {
		String path = MusicSetManager.getInstance().getLrcPath(song);
		if (StringUtil.isEmpty(path)) {
			path = song.getPath();
			int dot = path.lastIndexOf('.');
			path = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + ".lrc";
		}
		return new File(path);
	}

	/**
	 * The parsed file (UTF-8), null when there is none.
	 */
	public static LrcData read(File file) {
		if (!file.isFile())
			return null;
		try {
			byte[] bytes = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
			return LrcData.parse(new String(bytes, StandardCharsets.UTF_8));
		} catch (IOException e) {
			return null;
		}
	}
}
