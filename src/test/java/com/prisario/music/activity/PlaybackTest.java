/*
 * Exercises playback under Robolectric, where ShadowMediaPlayer treats each test song as lasting
 * 200 s. Most tests first run play(), which puts songs A, B and C with artists RA, RB and RC into
 * the library, starts MainActivity and taps local play, so A plays from a three-song queue. Tests
 * then click through the mini player, the player screen, the sleep timer and the equalizer, or
 * call MusicPlayService directly. They check the results through the application's shared play
 * queue and controller.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.audiofx.Equalizer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.player.media.audio.R;
import com.prisario.music.TestUtil;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.LrcFragment;
import com.prisario.music.activity.fragment.PlayFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.service.PlayQueue;
import com.prisario.music.util.MusicLibraryUtil;
import com.prisario.music.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	private MainActivity a;

	private void play() throws Exception {
		for (String t : new String[] { "A", "B", "C" })
			TestUtil.song(t, "R" + t, "L", "G");
		a = TestUtil.start();
		click(a.findViewById(R.id.main_local_play));
	}

	private static void click(View v) throws Exception {
		v.performClick();
		TestUtil.idle();
	}

	private static PlayQueue q() {
		return MyApplication.instance.getPlayQueue();
	}

	private static String cur() {
		return q().getCurrentMusic().getTitle();
	}

	private static boolean playing() {
		return MyApplication.instance.getPlayController().isPlaying();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static List<String> titles(List<Song> songs) {
		List<String> l = new ArrayList<String>();
		for (Song s : songs)
			l.add(s.getTitle());
		return l;
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static View child(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test // mini player song, play/pause, next wraps, queue dialog, album opens the player; recent play
	public void miniPlayer() throws Exception {
		play();
		assertEquals("A", text(a, R.id.main_music_title));
		assertEquals("RA", text(a, R.id.main_music_artist));
		// After three seconds on the clock the bar's max is the 200000 ms length and at least 2500
		// ms must show as played.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		ProgressBar p = a.findViewById(R.id.main_music_progress);
		assertEquals(200000, p.getMax());
		assertTrue(p.getProgress() >= 2500);
		View pp = a.findViewById(R.id.main_play_pause);
		click(pp);
		assertFalse(pp.isSelected() || playing());
		click(pp);
		assertTrue(pp.isSelected() && playing());
		// Next from A goes to B, then C, then wraps back to A.
		for (String t : new String[] { "B", "C", "A" }) {
			click(a.findViewById(R.id.main_next));
			assertEquals(t, text(a, R.id.main_music_title));
		}
		// Recent play is expected newest first: after A, B, C and A again, A leads, then C, then
		// B, with A listed once.
		assertEquals(Arrays.asList("A", "C", "B"), titles(MusicSetManager.getInstance()
				.getMusicsInSet(MusicLibraryUtil.getRecentPlaySet(a))));
		click(a.findViewById(R.id.main_list));
		ListView l = dialog().getListView();
		// The queue dialog marks row 0, the playing A; tapping row 1 plays B.
		assertEquals(0, l.getCheckedItemPosition());
		shadowOf(l).performItemClick(1);
		TestUtil.idle();
		assertEquals("B", text(a, R.id.main_music_title));
		a.findViewById(R.id.main_album_layout).performClick();
		// Tapping the album starts nothing at once; the player screen is started only after
		// idling.
		assertNull(shadowOf(a).getNextStartedActivity());
		TestUtil.idle();
		assertEquals(MusicPlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test // player pages, queue count/mark, drag in step, tap, remove, save as playlist, clear
	public void playerScreen() throws Exception {
		play();
		MusicPlayActivity p = Robolectric.buildActivity(MusicPlayActivity.class).setup().get();
		TestUtil.idle();
		PlayFragment f = (PlayFragment) p.getSupportFragmentManager().getFragments().get(0);
		assertTrue(f.getChildFragmentManager().findFragmentById(R.id.play_lrc_container) instanceof LrcFragment);
		assertEquals("A", text(p, R.id.play_title));
		String now = p.getString(R.string.now_playing);
		assertEquals(now + "(1/3)", text(p, R.id.music_play_now_playing));
		RecyclerView rv = p.findViewById(R.id.recyclerview);
		assertNotEquals(title(rv, 0).getCurrentTextColor(), title(rv, 1).getCurrentTextColor());
		View art = row(rv, 0).findViewById(R.id.music_item_album);
		// The drag starts one pixel inside row 0's album art and ends 2.5 row heights lower,
		// carrying A past B and C.
		int h = row(rv, 0).getHeight(), x = art.getLeft() + 1, y = art.getTop() + 1;
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y + h * 5 / 2 },
				{ MotionEvent.ACTION_MOVE, y + h * 5 / 2 }, { MotionEvent.ACTION_UP, 0 } })
			rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x, e[1], 0));
		TestUtil.idle();
		assertEquals(Arrays.asList("B", "C", "A"), titles(q().getMusicList()));
		// A stays current after the move, now at position 3 of 3.
		assertEquals(now + "(3/3)", text(p, R.id.music_play_now_playing));
		click(row(rv, 0));
		assertEquals("B", cur());
		assertEquals(titles(q().getMusicList()), rows(rv));
		// The row menu removes B, the playing song, so C becomes current and the list shrinks to
		// C, A.
		click(row(rv, 0).findViewById(R.id.music_item_menu));
		assertEquals(Arrays.asList("C", "A"), rows(rv));
		assertEquals(rows(rv), titles(q().getMusicList()));
		assertEquals("C", cur());
		click(p.findViewById(R.id.music_play_save));
		((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("Q");
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		Music set = MusicSetManager.getInstance().getMusicSets(false).get(0);
		assertEquals("Q", set.getName());
		assertEquals(q().getMusicList(), MusicSetManager.getInstance().getMusicsInSet(set));
		click(p.findViewById(R.id.music_play_clear));
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(q().getMusicList().isEmpty() && !playing());
		assertEquals(now + "(0/0)", text(p, R.id.music_play_now_playing));
	}

	private static View row(RecyclerView rv, int i) {
		// Measuring and laying out at 480 x 800 makes the RecyclerView bind its rows; a row
		// outside that area gives a null holder, so rows() needs the whole queue to fit.
		rv.measure(480, 800);
		rv.layout(0, 0, 480, 800);
		return rv.findViewHolderForAdapterPosition(i).itemView;
	}

	private static TextView title(RecyclerView rv, int i) {
		return row(rv, i).findViewById(R.id.music_item_title);
	}

	private static List<String> rows(RecyclerView rv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++)
			l.add(title(rv, i).getText().toString());
		return l;
	}

	private void sleep(int row) throws Exception {
		click(a.findViewById(R.id.menu_sleep));
		// The timer screen is opened for a result; the test builds it, taps a row and hands its
		// result code and intent back to the main activity.
		ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
		ActivitySleep s = Robolectric.buildActivity(ActivitySleep.class, i.intent).setup().get();
		shadowOf((ListView) child(s)).performItemClick(row);
		shadowOf(a).receiveResult(i.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		TestUtil.idle();
	}

	@Test // sleep timer stores the end, counts down, pauses when up; 0 cancels
	public void sleepTimer() throws Exception {
		play();
		sleep(1);
		long left = PreferenceUtil.getInstance().getSleepEndTime() - System.currentTimeMillis();
		// Row 1 sets ten minutes, 600000 ms, so the stored end lies just under that far ahead, and
		// the label may already read 09:59.
		assertTrue(left > 590000 && left <= 600000);
		assertTrue(text(a, R.id.menu_sleep_time).matches("10:00|09:59"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(599));
		assertTrue(playing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(playing());
		click(a.findViewById(R.id.main_play_pause));
		sleep(1);
		// Row 0 cancels: the stored end becomes 0, and eleven minutes later the label shows the
		// close text and the song still plays.
		sleep(0);
		assertEquals(0, PreferenceUtil.getInstance().getSleepEndTime());
		shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(11));
		assertEquals(a.getString(R.string.close), text(a, R.id.menu_sleep_time));
		assertTrue(playing());
	}

	@Test // a bar per band sets its level (ShadowEqualizer needs range and levels set first)
	public void equalizer() throws Exception {
		play();
		Equalizer e = new Equalizer(0, MyApplication.instance.getPlayController().getAudioSessionId());
		// ShadowEqualizer needs the range and band levels set before the screen reads them; the
		// screen gets this instance through the static field.
		e.setParameter(new int[] { Equalizer.PARAM_LEVEL_RANGE }, new short[] { -1500, 1500 });
		for (short i = 0; i < 5; i++)
			e.setBandLevel(i, (short) 0);
		ActivityEqualizer.equalizer = e;
		click(a.findViewById(R.id.menu_equalizer));
		ViewGroup l = (ViewGroup) child(Robolectric.buildActivity(ActivityEqualizer.class,
				shadowOf(a).getNextStartedActivity()).setup().get());
		int n = 0;
		for (int i = 0; i < l.getChildCount(); i++)
			n += l.getChildAt(i) instanceof SeekBar ? 1 : 0;
		assertEquals(5, n);
		SeekBar b = (SeekBar) l.getChildAt(6);
		// Progress is level plus 1500 here: level 0 shows as 1500, and progress 1600 gives band
		// level 100. Child 6 is expected to be band 2's bar.
		assertEquals(1500, b.getProgress());
		b.setProgress(1600);
		assertEquals(100, e.getBandLevel((short) 2));
	}

	@Test // queue rules: moves keep the current song, next at the end wraps, removing the current moves on
	public void queueRules() throws Exception {
		play();
		// Trace from A, B, C playing A. Moving 0 to 2 gives B, C, A with A at 2. Moving 1 to 2
		// gives B, A, C with A at 1. Moving 2 to 0 gives C, B, A with A still current.
		MusicPlayService.moveMusic(a, 0, 2);
		assertEquals(2, q().getCurrentIndex());
		MusicPlayService.moveMusic(a, 1, 2);
		assertEquals(1, q().getCurrentIndex());
		MusicPlayService.moveMusic(a, 2, 0);
		assertEquals("A", cur());
		MusicPlayService.playMusic(a, 2);
		MusicPlayService.sendAction(a, "music_action_next");
		assertEquals(0, q().getCurrentIndex());
		MusicPlayService.playMusic(a, 2);
		MusicPlayService.removeMusic(a, q().getCurrentMusic());
		// Removing A, the current last song, leaves C, B, moves on to index 0 and keeps playing.
		assertEquals(0, q().getCurrentIndex());
		assertEquals(cur(), text(a, R.id.main_music_title));
		assertTrue(playing());
		MusicPlayService.playMusic(a, 1);
		MusicPlayService.removeMusic(a, q().getMusicList().get(0));
		// Removing C in front of the playing B shifts B down to index 0.
		assertEquals(0, q().getCurrentIndex());
		MusicPlayService.removeMusic(a, q().getCurrentMusic());
		// Removing the only song leaves no current song and stops playback.
		assertNull(q().getCurrentMusic());
		assertFalse(playing());
	}
}
