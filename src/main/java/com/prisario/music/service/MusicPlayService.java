package com.prisario.music.service;

import java.util.ArrayList;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;

/**
 * Playback commands. The statics act at once on the application's queue and player; the service
 * itself only keeps the process alive while music plays.
 */
public final class MusicPlayService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		MyApplication.instance.getPlayController().release();
		super.onDestroy();
	}

	private static PlayController controller(Context context) {
		context.startService(new Intent(context, MusicPlayService.class));
		return MyApplication.instance.getPlayController();
	}

	/** Queues the set's songs and plays song, or the first when null. */
	public static void startPlay(Context context, Music set, Song song) {
		ArrayList<Song> songs = MusicSetManager.getInstance().getMusicsInSet(set);
		if (songs.isEmpty())
			return;
		int index = song == null ? 0 : Math.max(0, songs.indexOf(song));
		MyApplication.instance.getPlayQueue().set(songs, index);
		MyApplication.instance.loadData();
		controller(context).play(songs.get(index));
	}

	/** "music_action_play_pause" or "music_action_next". */
	public static void sendAction(Context context, String action) {
		if ("music_action_play_pause".equals(action))
			controller(context).playPause();
		else if ("music_action_next".equals(action))
			controller(context).next();
	}

	/** "opraton_action_sleep": pause after value minutes, 0 cancels. */
	public static void sendIntAction(Context context, String action, int value) {
		if ("opraton_action_sleep".equals(action))
			controller(context).sleep(value);
	}

	public static void playMusic(Context context, int index) {
		PlayQueue queue = MyApplication.instance.getPlayQueue();
		queue.setCurrentIndex(index);
		controller(context).play(queue.getCurrentMusic());
	}

	/** Removing the current song plays the following one if music was playing. */
	public static void removeMusic(Context context, Song song) {
		PlayQueue queue = MyApplication.instance.getPlayQueue();
		PlayController controller = controller(context);
		boolean current = song.equals(queue.getCurrentMusic());
		queue.remove(song);
		MyApplication.instance.loadData();
		if (current) {
			Song next = queue.getCurrentMusic();
			if (next != null && controller.isPlaying()) {
				controller.play(next);
			} else {
				controller.stop();
				MyApplication.instance.onMusicChanged(next);
			}
		}
	}

	/** The queue screen has already moved its own row, so no reload here. */
	public static void moveMusic(Context context, int from, int to) {
		MyApplication.instance.getPlayQueue().move(from, to);
	}

	public static void clearQueue(Context context) {
		MyApplication.instance.getPlayQueue().clear();
		controller(context).stop();
		MyApplication.instance.loadData();
	}
}
