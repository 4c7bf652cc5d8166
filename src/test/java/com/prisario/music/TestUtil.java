package com.prisario.music;

import android.os.Environment;
import android.os.Looper;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.widget.WidgetUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: start the app, add songs, let the threads finish.
 */
public final class TestUtil {

	/**
	 * Lets the background thread and the UI thread finish what they were given.
	 */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			final CountDownLatch latch = new CountDownLatch(1);
			WidgetUtil.execute(new Runnable() {

				@Override
				public void run() {
					latch.countDown();
				}
			});
			latch.await(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * Writes an (empty) audio file on external storage, the player knows it lasts 200 s.
	 */
	public static File file(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
				new ShadowMediaPlayer.MediaInfo(200000, 0));
		return file;
	}

	/**
	 * A song in the library, as a scan adds it; its file is in folder "music/".
	 */
	public static Song song(String title, String artist, String album, String genre) throws IOException {
		return MusicSetManager.getInstance().addMusic(title, artist, album, genre,
				file("music/" + title + ".mp3").getAbsolutePath(), 200000);
	}
}
