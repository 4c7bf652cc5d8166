/*
 * Drives the home screen's drawer menu under Robolectric: each test clicks a view of a
 * MainActivity, waits in TestUtil.idle for the main looper and the background executor, and then
 * checks the started intent, a dialog, a view or a shared singleton. The AdManager instance and
 * MainActivity's interstitial flag are static and outlive a test, so the @After step switches them
 * off again.
 */
package com.prisario.music;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.player.media.audio.R;
import com.prisario.ad.AdManager;
import com.prisario.appwall.AppWallManager;
import com.prisario.music.activity.*;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MoreMenuFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainActivity a;

	/**
	 * Starts the activity on first use only, so later clicks in one test hit the same screen;
	 * returns the intent this click started, or null if it started none.
	 */
	private Intent click(int id) throws Exception {
		if (a == null)
			a = TestUtil.start();
		a.findViewById(id).performClick();
		TestUtil.idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private GuideFragment guide() {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof GuideFragment)
				return (GuideFragment) f;
		return null;
	}

	@After
	public void reset() {
		AdManager ad = AdManager.getInstance();
		ad.setPopupEnabled(false);
		ad.setPopupReady(false);
		ad.setInterstitialLoaded(false);
		MainActivity.setInterstitialPending(false);
		AppWallManager.setCount(RuntimeEnvironment.getApplication(), 0);
	}

	// Robolectric draws no frames: run the drawer's slide to its end.
	private void settle(DrawerLayout d) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// DrawerLayout advances its slide in computeScroll, which a drawn frame would call;
		// calling it by hand after the clock moves lets the drawer reach its end state.
		d.computeScroll();
		TestUtil.idle();
	}

	// Home menu button opens and closes the drawer that holds MoreMenuFragment.
	@Test
	public void menuToggles() throws Exception {
		click(R.id.main_menu);
		DrawerLayout d = (DrawerLayout) a.findViewById(R.id.main_drawer);
		settle(d);
		// isDrawerOpen needs the drawer child itself, so the parent of the menu fragment's view is
		// checked rather than the view.
		View menu = ((MoreMenuFragment) a.getSupportFragmentManager().findFragmentByTag("menu")).getView();
		assertTrue(d.isDrawerOpen((View) menu.getParent()));
		click(R.id.main_menu);
		settle(d);
		assertFalse(d.isDrawerOpen(GravityCompat.START));
	}

	// Settings, theme, equalizer, scan rows start their screens.
	@Test
	public void rowsStartScreens() throws Exception {
		// The arrays pair by index, so menu_scan at index 3 must start ScanMusicActivity.
		int[] ids = { R.id.menu_setting, R.id.menu_skin, R.id.menu_equalizer, R.id.menu_scan };
		Class<?>[] cs = { SettingActivity.class, ActivityTheme.class, ActivityEqualizer.class, ScanMusicActivity.class };
		for (int i = 0; i < ids.length; i++)
			assertEquals(cs[i].getName(), click(ids[i]).getComponent().getClassName());
	}

	// Share starts a chooser with subject and the market link of this package.
	@Test
	public void share() throws Exception {
		Intent i = click(R.id.menu_share);
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		// The subject and text sit on the send intent wrapped in EXTRA_INTENT, not on the chooser.
		Intent s = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(a.getString(R.string.slidingmenu_share), s.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.share_message) + "http://market.android.com/details?id="
				+ a.getPackageName(), s.getStringExtra(Intent.EXTRA_TEXT));
	}

	// Gift opens the app wall; a count broadcast updates the badge.
	@Test
	public void gift() throws Exception {
		click(R.id.menu_gift);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Idling delivers the count change to the menu before the badge is read.
		AppWallManager.setCount(a, 5);
		TestUtil.idle();
		TextView badge = (TextView) a.findViewById(R.id.menu_gift_count);
		assertEquals("5", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	// Stop ads opens the market page; without a market app, the web page.
	@Test
	public void stopAds() throws Exception {
		String id = "?id=media.bassbooster.audioplayer.musicplayer";
		assertEquals("market://details" + id, click(R.id.menu_stop_ads).getDataString());
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details" + id));
		// With only the web intent resolvable and checkActivities on, Robolectric throws for any
		// intent nothing resolves, so on the second click the market intent fails and the web page
		// is expected to start instead.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(a.getApplication()).checkActivities(true);
		assertEquals(web.getData(), click(R.id.menu_stop_ads).getData());
	}

	// Exit stops playback and finishes the activity.
	@Test
	public void exit() throws Exception {
		TestUtil.song("A", "B", "C", "D");
		a = TestUtil.start();
		MusicPlayService.startPlay(a, new Music(-1), null);
		assertTrue(MyApplication.instance.getPlayController().isPlaying());
		click(R.id.menu_exit);
		assertTrue(a.isFinishing());
		assertFalse(MyApplication.instance.getPlayController().isPlaying());
	}

	// A banner click shows a loaded, armed interstitial and disarms it, unless a popup is ready.
	@Test
	public void interstitial() throws Exception {
		AdManager ad = AdManager.getInstance();
		ad.setInterstitialLoaded(true);
		// Rounds: i=0 has popups off, i=1 on but not ready, i=2 on and ready. The first two expect
		// the interstitial shown, shownCount up by one and the flag cleared; the third expects the
		// flag still set and does not check the count.
		for (int i = 0; i < 3; i++) {
			ad.setPopupEnabled(i > 0);
			ad.setPopupReady(i > 1);
			MainActivity.setInterstitialPending(true);
			int n = ad.shownCount;
			click(R.id.main_list_banner);
			a.onBackPressed();
			assertEquals(i > 1, MainActivity.isInterstitialPending());
			if (i < 2)
				assertEquals(n + 1, ad.shownCount);
		}
	}

	// The guide shows on the first start only, eats touches, and its button closes it.
	@Test
	public void guideFirstStartOnly() throws Exception {
		a = TestUtil.start();
		View g = guide().getView();
		// True means the guide's view consumed a down event at (1, 1).
		assertTrue(g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		click(R.id.gide_button);
		assertNull(guide());
		// A second start in the same test must not show the guide again.
		a = TestUtil.start();
		assertNull(guide());
	}
}
