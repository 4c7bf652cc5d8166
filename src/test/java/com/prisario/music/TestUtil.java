package com.prisario.music;

import android.os.Looper;

import com.prisario.music.widget.WidgetUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the background thread and the UI thread finish what they were given.
 */
public final class TestUtil {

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
}
