/*
 * Robolectric tests of lyrics: display that follows playback, the full-screen flip, searching for
 * .lrc files, the desktop overlay service, the settings switches, and LrcData parsing. play seeds
 * one song and an optional .lrc file, starts playback from home, opens MusicPlayActivity and
 * returns the PlayFragment's view. drawn captures what the lyrics view draws, and idle(ms)
 * advances the main looper clock to move playback on.
 */
package com.prisario.music;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.player.media.audio.R;
import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.fragment.PlayFragment;
import com.prisario.music.model.lrc.LrcData;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
	/**
	 * Kept so desk and settings can reach the home menu after play returns.
	 */
	private Activity main;

	// A song "Sun" playing from the home screen, with the lyrics (if any) beside it; returns the lyrics panel.
	private View play(String lrc) throws Exception {
		TestUtil.song("Sun", "A", "B", "C");
		if (lrc != null)
			write("music/Sun.lrc", lrc);
		main = TestUtil.start();
		main.findViewById(R.id.main_local_play).performClick();
		TestUtil.idle();
		FragmentActivity a = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		TestUtil.idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof PlayFragment)
				return f.getView();
		// No PlayFragment attached; a caller would then fail on the null view.
		return null;
	}

	private static void write(String name, String text) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// The lines the lyrics view draws, "," after a grey one, "*" after the current one.
	private static String drawn(View v) {
		final StringBuilder b = new StringBuilder();
		// A Canvas subclass overriding drawText records strings and paint colours without
		// rendering anything.
		v.findViewById(R.id.music_play_lrc).draw(new Canvas() {
			@Override
			public void drawText(String t, float x, float y, Paint p) {
				b.append(t).append(p.getColor() == Color.GRAY ? "," : "*");
			}
		});
		return b.toString();
	}

	// Lyrics follow playback; a click flips to full screen with search.
	@Test
	public void followAndFlip() throws Exception {
		View v = play("[00:01.00]L1\n[00:02.00]L2\n[00:03.00]L3\n[00:04.00]L4\n[00:05.00]L5");
		// Before L1's 1 s stamp nothing is current, and only L1 and L2 are drawn, both grey.
		assertEquals("L1,L2,", drawn(v));
		idle(4200);
		// After 4.2 s L4, stamped at 4 s, is current, drawn between L3 and L5.
		assertEquals("L3,L4*L5,", drawn(v));
		assertEquals(View.GONE, v.findViewById(R.id.play_lrc_search).getVisibility());
		v.findViewById(R.id.music_play_lrc).performClick();
		idle(500);
		assertTrue(PreferenceUtil.getInstance().isLrcFullScreen());
		assertEquals(View.VISIBLE, v.findViewById(R.id.play_lrc_search).getVisibility());
		// Full screen shows all five lines, and L4 is still current.
		assertEquals("L1,L2,L3,L4*L5,", drawn(v));
	}

	// No lyrics: empty; search refuses "", lists matching .lrc, the pick reloads.
	@Test
	public void search() throws Exception {
		// Full screen is set first so the search button shows.
		PreferenceUtil.getInstance().setLrcFullScreen(true);
		write("lrc/Sun Live.lrc", "[00:00.00]Found");
		write("lrc/Moon.lrc", "");
		// Moon.lrc has no "sun" and sun.txt is not .lrc, so the search lists Sun Live.lrc alone,
		// matched case-insensitively.
		write("lrc/sun.txt", "");
		View v = play(null);
		assertEquals("No lyrics,", drawn(v));
		v.findViewById(R.id.play_lrc_search).performClick();
		TestUtil.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		TextView k = d.findViewById(R.id.lrc_search_keyword);
		// The keyword starts as the song title.
		assertEquals("Sun", k.getText().toString());
		// A keyword of spaces is refused like an empty one.
		k.setText(" ");
		d.findViewById(R.id.lrc_search_button).performClick();
		assertEquals("Enter a keyword", ShadowToast.getTextOfLatestToast());
		k.setText("sun");
		d.findViewById(R.id.lrc_search_button).performClick();
		TestUtil.idle();
		ListView l = d.findViewById(R.id.lrc_search_list);
		assertEquals(1, l.getCount());
		assertEquals("Sun Live.lrc", l.getItemAtPosition(0));
		l.performItemClick(null, 0, 0);
		TestUtil.idle();
		// Picking the file loads it at once: one line, current.
		assertEquals("Found*", drawn(v));
	}

	// Menu toggle: service shows title then current line; off stops it, window gone.
	@Test
	public void desk() throws Exception {
		// With overlay permission granted, the toggle starts the service instead of asking for the
		// permission screen.
		ShadowSettings.setCanDrawOverlays(true);
		play("[00:01.00]L1");
		View t = main.findViewById(R.id.menu_desk_lrc_image);
		// Cleared so the next started service is the one the toggle starts.
		shadowOf(main).clearStartedServices();
		t.performClick();
		assertTrue(PreferenceUtil.getInstance().isDeskLrcEnabled());
		assertEquals(DeskLrcService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		// The intent is only recorded by Robolectric, so the service is created by hand.
		ServiceController<DeskLrcService> c = Robolectric.buildService(DeskLrcService.class).create();
		ShadowWindowManagerImpl w = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
		// The last view added to the window manager is the lyric line.
		TextView x = (TextView) w.getViews().get(w.getViews().size() - 1);
		assertEquals("Sun", x.getText().toString());
		// 1.2 s on is past L1's 1 s stamp.
		idle(1200);
		assertEquals("L1", x.getText().toString());
		t.performClick();
		assertFalse(PreferenceUtil.getInstance().isDeskLrcEnabled());
		assertEquals(DeskLrcService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		c.destroy();
		// Destroying the service removes its view from the window.
		assertFalse(w.getViews().contains(x));
	}

	// Switches write the preferences; no overlay permission: its screen is asked for.
	@Test
	public void settings() throws Exception {
		main = TestUtil.start();
		main.findViewById(R.id.menu_setting).performClick();
		Activity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		s.findViewById(R.id.setting_lrc_full_screen).performClick();
		assertTrue(PreferenceUtil.getInstance().isLrcFullScreen());
		s.findViewById(R.id.setting_desk_lrc).performClick();
		assertTrue(PreferenceUtil.getInstance().isDeskLrcEnabled());
		// Desk lyrics turned on without overlay permission lead to the system overlay permission
		// screen.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(s).getNextStartedActivity().getAction());
	}

	// Several times a line, offset for all, tags and bad lines skipped, sorted.
	@Test
	public void parse() {
		LrcData d = LrcData.parse("[ti:T]\n[00:02.00][00:01.00]x\nbad\n[offset:500]\n[01:00.5]w\n[00:01.50] y \r\n[a:1]z");
		String b = "";
		for (int i = 0; i < d.size(); i++)
			b += d.getTime(i) + d.getText(i);
		// Offset 500 is subtracted from every time, even for lines before the tag. x at 1000 and
		// 2000 become 500 and 1500, and y at 1500 becomes 1000 with its spaces trimmed. [01:00.5]
		// reads as 60500 ms, so it becomes 60000. The ti tag, "bad" and the [a:1] line are
		// dropped.
		assertEquals("500x1000y1500x60000w", b);
		assertEquals(-1, d.indexAt(499));
		assertEquals(0, d.indexAt(500));
	}
}
