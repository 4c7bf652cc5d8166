/*
 * Checks the skin picker and SkinManager under Robolectric. Most tests open ActivityTheme by
 * tapping the home menu's skin row, move its pager to a page and act on that page's fragment. They
 * then read colours straight off view backgrounds, in the home screen and in the page's preview
 * child fragments, and read stored values through SkinManager's static getters on the application
 * context. The rules test calls SkinManager alone.
 */
package com.prisario.music;

import android.app.Activity;
import android.content.*;
import android.graphics.Color;
import android.graphics.drawable.*;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.player.media.audio.R;
import com.prisario.music.activity.*;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {
	Context a = RuntimeEnvironment.getApplication();
	MainActivity main;
	ActivityTheme theme;

	/**
	 * Builds the theme screen from the intent the skin row started, then fetches page i by the tag
	 * format FragmentPagerAdapter uses; setting the page without smooth scroll and idling first
	 * makes that fragment exist.
	 */
	private Fragment page(int i) throws Exception {
		main = TestUtil.start();
		main.getSupportFragmentManager().findFragmentByTag("menu").getView().findViewById(R.id.menu_skin).performClick();
		theme = Robolectric.buildActivity(ActivityTheme.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((ViewPager) theme.findViewById(R.id.theme_pager)).setCurrentItem(i, false);
		TestUtil.idle();
		return theme.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.theme_pager + ":" + i);
	}

	/**
	 * Casts the background to ColorDrawable, so a title with any other kind of background fails
	 * with a ClassCastException.
	 */
	private static int color(Fragment f) {
		return ((ColorDrawable) f.getView().findViewById(R.id.main_title_layout).getBackground()).getColor();
	}

	private int title() {
		return color(main.getSupportFragmentManager().findFragmentById(R.id.main_content));
	}

	private static View cell(Fragment f, int i) {
		return ((ViewGroup) f.getView()).getChildAt(i);
	}

	private static boolean checked(Fragment f, int i) {
		return cell(f, i).findViewById(R.id.theme_check).getVisibility() == View.VISIBLE;
	}

	private static SkinInfo user(String p) {
		SkinInfo s = new SkinInfo();
		s.type = 1;
		s.path = p;
		return s;
	}

	// grid: add cell + asset skins; tapping one makes it current and re-skins the home screen
	@Test
	public void tapSkin() throws Exception {
		Fragment f = page(0);
		// Three cells: the add cell at 0 and, as the later checks show, asset skins at 1 and 2.
		assertEquals(3, ((GridView) f.getView()).getCount());
		assertEquals(View.VISIBLE, cell(f, 0).findViewById(R.id.theme_add).getVisibility());
		assertFalse(checked(f, 2));
		assertEquals(0xff2196f3, title());
		// Tapping asset cell 2 is expected to set skin type 1, store its asset path and give the
		// home title a new colour.
		cell(f, 2).performClick();
		assertEquals(1, SkinManager.getSkinType(a));
		assertEquals("skin/skin_2.png", SkinManager.getCurrentSkin(a).path);
		assertTrue(checked(f, 2));
		assertEquals(0x33000000, title());
	}

	private void pick(Fragment f, Uri uri) throws Exception {
		cell(f, 0).performClick();
		Intent i = shadowOf(theme).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, i.getAction());
		shadowOf(theme).receiveResult(i, Activity.RESULT_OK, new Intent().setData(uri));
		TestUtil.idle();
	}

	// add cell: a picked file becomes the current user skin; an unresolvable uri only toasts
	@Test
	public void addSkin() throws Exception {
		Fragment f = page(0);
		File file = new File(a.getExternalCacheDir(), "my.png");
		Files.copy(a.getAssets().open("skin/skin_1.png"), file.toPath());
		pick(f, Uri.fromFile(file));
		// Relies on SkinInfo equality: the current skin must equal a type 1 skin with the copied
		// file's path, shown as the new cell 3.
		assertEquals(user(file.getPath()), SkinManager.getCurrentSkin(a));
		assertTrue(checked(f, 3));
		assertEquals(0x33000000, title());
		// A content uri that nothing answers gives only the toast, so the grid keeps four cells.
		pick(f, Uri.parse("content://none/1"));
		assertEquals(a.getString(R.string.skin_result_null), ShadowToast.getTextOfLatestToast());
		assertEquals(4, ((GridView) f.getView()).getCount());
	}

	// long press: an asset skin only toasts; SkinItemDialog deletes a user skin
	@Test
	public void deleteSkin() throws Exception {
		SkinManager.addSkin(a, user("/u.png"));
		Fragment f = page(0);
		// Cell 1 is an asset skin, so the long press toasts and opens no alert; cell 3 is the user
		// skin added before the page opened.
		cell(f, 1).performLongClick();
		TestUtil.idle();
		assertEquals(a.getString(R.string.skin_cannot_delete), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		cell(f, 3).performLongClick();
		TestUtil.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestUtil.idle();
		assertEquals(3, ((GridView) f.getView()).getCount());
	}

	private static RecyclerView swatches(Fragment f) {
		return (RecyclerView) f.getView().findViewById(R.id.recyler_view);
	}

	private static Fragment child(Fragment f, String tag) {
		return f.getChildFragmentManager().findFragmentByTag(tag);
	}

	// theme colour: a swatch switches to a colour skin; rainbow opens the bars, a bar move stores, back returns
	@Test
	public void themeColor() throws Exception {
		// Starting from an image skin shows that a swatch tap switches the type back to 0.
		SkinManager.setSkinType(a, 1);
		MyApplication.instance.reloadSkin();
		Fragment f = page(1);
		RecyclerView rv = swatches(f);
		rv.getChildAt(0).performClick();
		TestUtil.idle();
		assertEquals(0, SkinManager.getSkinType(a));
		assertEquals(0xffe62f17, title());
		assertEquals(0xffe62f17, color(child(f, "TEMPLET_BODY_TAG")));
		assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.color_select).getVisibility());
		// Swatch 12 is scrolled into view first because findViewHolderForAdapterPosition gives
		// null for an item that is not laid out.
		rv.scrollToPosition(12);
		TestUtil.idle();
		rv.findViewHolderForAdapterPosition(12).itemView.performClick();
		ViewFlipper flip = (ViewFlipper) f.getView().findViewById(R.id.color_bottom);
		assertEquals(1, flip.getDisplayedChild());
		flip.findViewById(R.id.HueSeekBar).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// One right key press is expected to move the hue bar to 183.6 at full saturation and
		// value, and the colour is stored and applied at once.
		int c = Color.HSVToColor(new float[] { 183.6f, 1, 1 });
		assertEquals(c, SkinManager.getThemeColor(a));
		assertEquals(c, title());
		assertEquals(c, color(child(f, "TEMPLET_BODY_TAG")));
		flip.findViewById(R.id.bar_back).performClick();
		assertEquals(0, flip.getDisplayedChild());
	}

	// accent colour: a swatch stores it and the preview's control bar shows it
	@Test
	public void accentColor() throws Exception {
		Fragment f = page(2);
		swatches(f).getChildAt(1).performClick();
		TestUtil.idle();
		assertEquals(0xffffcd2e, SkinManager.getAccentColor(a));
		assertEquals(0, SkinManager.getSkinType(a));
		ProgressBar bar = (ProgressBar) child(f, "TEMPLET_BOTTOM_TAG").getView().findViewById(R.id.main_music_progress);
		// The progress layer is expected to be a ClipDrawable around a plain colour, and that
		// colour must be the chosen accent.
		Drawable d = ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
		assertEquals(0xffffcd2e, ((ColorDrawable) ((ClipDrawable) d).getDrawable()).getColor());
	}

	// SkinManager: type picks colour or image state, adding is unique, only user skins delete, current falls back
	@Test
	public void rules() {
		SkinManager.setThemeColor(a, 1);
		SkinManager.setAccentColor(a, 2);
		// With no type stored the state is light and uses the theme colour 1; with type 1 it is
		// not light and uses the accent value 2.
		assertTrue(SkinManager.getSkinState(a).isLight());
		assertEquals(1, SkinManager.getSkinState(a).themeColor);
		SkinManager.setSkinType(a, 1);
		assertFalse(SkinManager.getSkinState(a).isLight());
		assertEquals(2, SkinManager.getSkinState(a).themeColor);
		SkinInfo u = user("/u"), v = user("/v");
		SkinManager.addSkin(a, u);
		SkinManager.addSkin(a, v);
		// Adding u again is ignored, so the list holds the two asset skins, then u, then v.
		SkinManager.addSkin(a, u);
		List<SkinInfo> l = SkinManager.getSkinList(a);
		assertEquals(4, l.size());
		assertEquals(v, l.get(3));
		SkinManager.deleteSkin(a, v);
		assertEquals(u, SkinManager.getCurrentSkin(a));
		SkinManager.deleteSkin(a, u);
		assertEquals(l.subList(0, 2), SkinManager.getSkinList(a));
		// With both user skins gone only the asset skins remain and the first one becomes current.
		assertEquals(l.get(0), SkinManager.getCurrentSkin(a));
		SkinManager.setCurrentSkin(a, l.get(1));
		// An asset skin is not deleted, so it stays current.
		SkinManager.deleteSkin(a, l.get(1));
		assertEquals(l.get(1), SkinManager.getCurrentSkin(a));
	}
}
