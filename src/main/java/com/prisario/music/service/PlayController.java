/*
 * Owns one MediaPlayer, made on demand, and a main-looper handler that drives both the 500 ms
 * progress tick (the controller itself) and the sleep task. play resets and prepares the player
 * synchronously and only then records the song; a non-null song means the player holds a prepared
 * track, and isPlaying, getCurrentPosition and playPause check it before touching the player. A
 * file that fails to prepare skips to the next queued song until the failures in a row reach the
 * queue's size.
 */
package com.prisario.music.service;

import java.io.IOException;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;

/**
 * The player over MediaPlayer. It tells MyApplication of song, state and progress (every 500 ms
 * while playing), plays the next song on completion and pauses when the sleep timer ends.
 */
public final class PlayController implements MediaPlayer.OnCompletionListener, Runnable {
	/**
	 * Main looper, so ticks and the sleep pause run on the UI thread whichever thread builds the
	 * controller.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	// The prepared song, null when the player holds none.
	private Song song;
	// Songs skipped in a row, so a queue of unplayable files ends.
	private int failures;
	private final Runnable sleepTask = new Runnable() {
		@Override
		public void run() {
			pause();
		}
	};

	/**
	 * Built again after release, each time with completion wired to advance the queue.
	 */
	private MediaPlayer player() {
		if (player == null) {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
		}
		return player;
	}

	void play(Song song) {
		handler.removeCallbacks(this);
		// Cleared before reset so a failed prepare leaves the controller holding no song.
		this.song = null;
		try {
			player().reset();
			player.setDataSource(song.getPath());
			player.prepare();
		} catch (IOException e) {
			Log.w("PlayController", "skipped " + song.getPath(), e);
			MyApplication.instance.updatePlayState(false);
			// With 3 queued songs that all fail: failures 1 and 2 call next, the third sets
			// failures back to 0 and playback stops.
			if (++failures < MyApplication.instance.getPlayQueue().getMusicList().size())
				next();
			else
				failures = 0;
			return;
		}
		failures = 0;
		this.song = song;
		player.start();
		MusicSetManager.getInstance().addRecentPlay(song);
		MyApplication.instance.onMusicChanged(song);
		MyApplication.instance.updatePlayState(true);
		handler.post(this);
	}

	void next() {
		Song next = MyApplication.instance.getPlayQueue().next();
		if (next != null)
			play(next);
	}

	void playPause() {
		if (isPlaying()) {
			pause();
		} else if (song != null) {
			player.start();
			MyApplication.instance.updatePlayState(true);
			handler.post(this);
		} else {
			Song current = MyApplication.instance.getPlayQueue().getCurrentMusic();
			if (current != null)
				play(current);
		}
	}

	void pause() {
		if (isPlaying())
			player.pause();
		// Removed and reported paused even when nothing was playing.
		handler.removeCallbacks(this);
		MyApplication.instance.updatePlayState(false);
	}

	public void stop() {
		// reset keeps the player for reuse; release frees it.
		if (player != null)
			player.reset();
		song = null;
		handler.removeCallbacks(this);
		MyApplication.instance.updatePlayState(false);
	}

	void release() {
		stop();
		if (player != null)
			player.release();
		// Cleared so player() builds a fresh one on the next play.
		player = null;
	}

	/** Pauses after the given minutes; 0 cancels. */
	void sleep(int minutes) {
		// A new timer replaces the old one: sleep(30) pauses after 1,800,000 ms.
		handler.removeCallbacks(sleepTask);
		if (minutes > 0)
			handler.postDelayed(sleepTask, minutes * 60000L);
	}

	public boolean isPlaying() {
		// song is set only after a successful prepare, so player is never null when read here.
		return song != null && player.isPlaying();
	}

	public int getCurrentPosition() {
		return song == null ? 0 : player.getCurrentPosition();
	}

	public int getAudioSessionId() {
		// player() creates the player if needed, so a session id exists before any song plays.
		return player().getAudioSessionId();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		next();
	}

	/** Progress tick. */
	@Override
	public void run() {
		MyApplication.instance.onProgressChanged(getCurrentPosition());
		handler.postDelayed(this, 500);
	}
}
