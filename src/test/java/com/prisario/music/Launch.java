/*
 * Builds MainActivity, runs pending work, and lays the window out at a fixed 1080x1920. It then
 * walks the main content tree depth-first and writes each visible TextView's non-empty text to
 * stdout. Nothing is asserted, so the run fails only if something throws.
 */
package com.prisario.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints the texts its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestUtil.idle();
		View root = activity.getWindow().getDecorView();
		// Measuring and laying out the decor view lets layout-driven children, such as recycler
		// rows, exist before the walk.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		StringBuilder out = new StringBuilder("Home screen:\n");
		print(activity.findViewById(com.player.media.audio.R.id.main_content), out);
		System.out.println(out);
	}

	private static void print(View view, StringBuilder out) {
		// A hidden view skips its whole subtree, since nothing inside it shows either.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("  ").append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), out);
	}
}
