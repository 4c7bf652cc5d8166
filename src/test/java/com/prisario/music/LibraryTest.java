/*
 * Robolectric tests for the library screens and for the MusicSetManager data they show. Each test
 * seeds songs and sets through MusicSetManager and TestUtil.song, then starts MainActivity. It
 * finds the fragment in main_content and lays its recycler view out on a 4000-pixel square so the
 * rows it needs have holders. Rows are compared as concatenated title and artist strings. click
 * runs TestUtil.idle after each tap, so each assertion sees the state after that idle.
 */
package com.prisario.music;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.prisario.ad.LoadingDialog;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.ArtistFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.PlayQueue;
import com.prisario.music.util.MemoryCache;
import com.prisario.music.util.PreferenceUtil;
import com.player.media.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_TITLE;
import static com.prisario.music.TestUtil.idle;
import static com.prisario.music.TestUtil.song;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * The activity under test; every test sets it before using top() or row(int).
	 */
	private MainActivity a;
	/**
	 * The shared library store, seeded before each activity start.
	 */
	private final MusicSetManager m = MusicSetManager.getInstance();

	private Fragment top() {
		return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * Measures and lays out on each call at 4000x4000, so holders exist for positions past a
	 * normal screen. If the position still has no holder, findViewHolderForAdapterPosition gives
	 * null and this throws NullPointerException.
	 */
	private static View row(Fragment f, int i) {
		RecyclerView r = f.getView().findViewById(R.id.recyclerview);
		int s = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
		r.measure(s, s);
		r.layout(0, 0, 4000, 4000);
		return r.findViewHolderForAdapterPosition(i).itemView;
	}

	private View row(int i) {
		return row(top(), i);
	}

	private static String t(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Title and artist run together with no separator; a playlist row's artist field holds its
	 * count, so "Favourite" and "2 songs" read "Favourite2 songs".
	 */
	private static String t(View v) {
		return t(v, R.id.music_item_title) + t(v, R.id.music_item_artist);
	}

	private static void click(View v) throws Exception {
		v.performClick();
		idle();
	}

	private PlayQueue queue() {
		return MyApplication.instance.getPlayQueue();
	}

	// Home: counts per kind, playlist rows, "+" creates a playlist and refuses an empty name.
	@Test
	public void home() throws Exception {
		// Music(1) is Favourite. It gets two songs by artists X and Y, both on album P, with
		// genres rock and pop.
		m.addMusicsToSet(new Music(1), Arrays.asList(song("A", "X", "P", "rock"), song("B", "Y", "P", "pop")));
		a = TestUtil.start();
		// Row 0 is the home header with the count banners, and playlist rows start at 1.
		View h = row(0);
		// Order is songs, artists, albums, genres, folders: 2 songs, artists X and Y, album P,
		// rock and pop, and one shared folder.
		assertEquals("(2)(2)(1)(2)(1)", t(h, R.id.main_local_count) + t(h, R.id.main_artist_count)
				+ t(h, R.id.main_album_count) + t(h, R.id.main_genre_count) + t(h, R.id.main_folder_count));
		assertEquals("Favourite2 songs", t(row(1)));
		click(h.findViewById(R.id.main_playlist_add));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// OK with an empty name shows a toast and leaves the dialog open.
		click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		((EditText) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0)).setText("Mine");
		click(d.getButton(AlertDialog.BUTTON_POSITIVE));
		// The new playlist follows Favourite at row 2 and is empty.
		assertEquals("Mine0 songs", t(row(2)));
	}

	// Home: the favourite row never drags; a dragged playlist row keeps its place after a reload.
	@Test
	public void drag() throws Exception {
		// Home then lists Favourite at row 1, P1 at row 2 and P2 at row 3.
		m.createMusicSet("P1");
		m.createMusicSet("P2");
		a = TestUtil.start();
		// Called only to lay out, so holders up to row 3 exist before the callback uses them.
		row(3);
		RecyclerView r = top().getView().findViewById(R.id.recyclerview);
		// The first item decoration is expected to be the ItemTouchHelper, and its callback is
		// read by reflection from mCallback.
		ItemTouchHelper.Callback c = ReflectionHelpers.getField(r.getItemDecorationAt(0), "mCallback");
		// No flags means Favourite cannot be picked up.
		assertEquals(0, c.getMovementFlags(r, r.findViewHolderForAdapterPosition(1)));
		// Moves P2 onto P1 directly, without touch events.
		c.onMove(r, r.findViewHolderForAdapterPosition(3), r.findViewHolderForAdapterPosition(2));
		idle();
		((BaseFragment) top()).loadData();
		idle();
		assertEquals("Favourite0 songsP20 songsP10 songs", t(row(1)) + t(row(2)) + t(row(3)));
	}

	// Playlists screen: recent play / recent add / favourite counts, playlists, a banner opens its set.
	@Test
	public void playlists() throws Exception {
		// B is added but never played, so recently played holds 1 song and recently added holds 2.
		Song s = song("A", "X", "P", "rock");
		song("B", "X", "P", "rock");
		m.addRecentPlay(s);
		m.createMusicSet("P1");
		a = TestUtil.start();
		click(row(0).findViewById(R.id.main_list_banner));
		View h = row(0);
		// The figures are 1 played, 2 added, 0 favourites, and a header count of 1 playlist.
		assertEquals("1 songs2 songs0 songs ( 1 )", t(h, R.id.list_recent_play_artist) + t(h, R.id.list_recent_add_artist)
				+ t(h, R.id.list_favourite_artist) + t(h, R.id.main_list_artist));
		assertEquals("P10 songs", t(row(1)));
		click(h.findViewById(R.id.list_recent_add_banner));
		assertEquals("Recently added", t(top().getView(), R.id.songs_title));
		// Recently added is newest first, so B comes before A.
		assertEquals("BXAX", t(row(0)) + t(row(1)));
	}

	// A set's songs: a tap plays that set from the tapped song.
	@Test
	public void songs() throws Exception {
		// Favourite holds C then A, while B is only in the library.
		Song s = song("A", "X", "P", "rock"), c = song("C", "Y", "P", "rock");
		song("B", "X", "P", "rock");
		m.addMusicsToSet(new Music(1), Arrays.asList(c, s));
		a = TestUtil.start();
		// The first tap opens Favourite at home row 1. The second taps that set's row 1, which is
		// A.
		click(row(1));
		click(row(1));
		// The queue is the whole set in its order, not just the tapped song.
		assertEquals(Arrays.asList(c, s), queue().getMusicList());
		assertEquals(s, queue().getCurrentMusic());
		assertTrue(MyApplication.instance.getPlayController().isPlaying());
	}

	// Set menu "add songs": songs in the list disabled (a tap leaves them out), the ticked one is
	// saved and the lists refresh.
	@Test
	public void addSongs() throws Exception {
		Music p = m.createMusicSet("P1");
		m.addMusicsToSet(p, Arrays.asList(song("A", "X", "P", "rock")));
		song("B", "X", "P", "rock");
		Song c = song("C", "X", "P", "rock");
		a = TestUtil.start();
		// Row 2 is P1, after the header and Favourite, and item 1 of its menu adds songs.
		click(row(2).findViewById(R.id.music_item_menu));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		View v = top().getView();
		// Row 0 is A, already in P1, so its menu is disabled.
		assertFalse(row(0).findViewById(R.id.music_item_menu).isEnabled());
		// Tapping A selects nothing, while row 2, C, becomes the one selection.
		click(row(0));
		click(row(2));
		assertEquals("1 selected", t(v, R.id.main_info_tip));
		click(v.findViewById(R.id.main_info_save));
		// The save finishes behind a loading dialog. This polls the main looper up to 500 times,
		// 10 ms apart (about 5 s), until the dialog closes.
		for (int i = 0; i < 500 && LoadingDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		idle();
		assertEquals("P12 songs", t(row(2)));
		// C is appended after A, at index 1.
		assertEquals(c, m.getMusicsInSet(p).get(1));
	}

	// "Add songs" restored in a new process, whose memory holds no selection: it opens with none.
	@Test
	public void addSongsRestored() throws Exception {
		m.createMusicSet("P1");
		// Built directly rather than through TestUtil.start, so its controller can save instance
		// state.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		a = c.get();
		idle();
		click(row(2).findViewById(R.id.music_item_menu));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		Bundle b = new Bundle();
		c.saveInstanceState(b);
		// Clearing the selection held in MemoryCache under this key leaves only the saved Bundle
		// for the restored screen.
		MemoryCache.put("FragmentAddToList_select", null);
		a = Robolectric.buildActivity(MainActivity.class).setup(b).get();
		idle();
		assertEquals("0 selected", t(top().getView(), R.id.main_info_tip));
	}

	// Artists: list/grid switch saved; an artist opens its page with its songs and albums.
	@Test
	public void albums() throws Exception {
		// Artists are X (A, B) and Y (C), and albums are P (A, C) and Q (B).
		song("A", "X", "P", "rock");
		song("B", "X", "Q", "rock");
		song("C", "Y", "P", "pop");
		a = TestUtil.start();
		click(row(0).findViewById(R.id.main_artist_banner));
		assertEquals("X2 songs", t(row(0)));
		click(top().getView().findViewById(R.id.album_more));
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
		// Menu item 1 picks the grid, stored as mode 1 under key -4, the code rules uses for the
		// artist count.
		assertEquals(1, PreferenceUtil.getInstance().getLayoutMode(-4));
		assertTrue(((RecyclerView) top().getView().findViewById(R.id.recyclerview)).getLayoutManager() instanceof GridLayoutManager);
		// In the grid, row 1 is Y.
		click(row(1));
		ArtistFragment f = (ArtistFragment) top();
		assertEquals("Y", t(f.getView(), R.id.artist_title));
		Fragment songs = f.getChildFragmentManager().getFragments().get(0);
		Fragment albums = f.getChildFragmentManager().getFragments().get(1);
		assertEquals("CY", t(row(songs, 0)));
		// The album row counts all of P's songs, A and C, not just Y's one.
		assertEquals("P2 songs", t(row(albums, 0)));
	}

	// Folders: name, count and parent path; a tap opens the folder's songs.
	@Test
	public void folders() throws Exception {
		song("A", "X", "P", "rock");
		// D sits in o/x, a second folder besides the music folder that TestUtil.song uses.
		m.addMusic("D", "Y", "Q", "pop", TestUtil.file("o/x/D.mp3").getPath(), 1);
		a = TestUtil.start();
		click(row(0).findViewById(R.id.main_folder_banner));
		String root = Environment.getExternalStorageDirectory().getPath();
		// Row 0 is the music folder: 1 song, with the storage root as its parent path.
		assertEquals("music1 songs" + root, t(row(0)) + t(row(0), R.id.music_item_des));
		click(row(1));
		// The title is the folder's own name, not its full path.
		assertEquals("x", t(top().getView(), R.id.songs_title));
		assertEquals("DY", t(row(0)));
	}

	// Search: typing narrows on title or artist, cancel clears, a tap plays within all songs.
	@Test
	public void search() throws Exception {
		song("Rock", "Zed", "P", "rock");
		song("Jazz", "Rob", "P", "rock");
		song("Pop", "Kim", "P", "rock");
		a = TestUtil.start();
		click(top().getView().findViewById(R.id.main_search));
		View v = top().getView();
		EditText e = v.findViewById(R.id.main_search_edittext);
		// The leading space and the upper case still match: "Jazz" by Rob through its artist and
		// "Rock" through its title; Pop by Kim drops out.
		e.setText(" RO");
		assertEquals("JazzRobRockZed", t(row(0)) + t(row(1)));
		click(v.findViewById(R.id.main_search_cancel));
		assertEquals(3, ((RecyclerView) v.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
		e.setText("ro");
		// Under the filter "ro", row 1 is Rock, and the queue still gets all 3 songs.
		click(row(1));
		assertEquals(3, queue().getMusicList().size());
		assertEquals("Rock", queue().getCurrentMusic().getTitle());
	}

	// Scan from the side menu: tags read, a file without tags named by its file name, home counts follow.
	@Test
	public void scan() throws Exception {
		// one.mp3 gets title and artist tags, two.mp3 has none, and notes.txt is not counted.
		File f = TestUtil.file("a/one.mp3");
		ShadowMediaMetadataRetriever.addMetadata(f.getPath(), METADATA_KEY_TITLE, "Uno");
		ShadowMediaMetadataRetriever.addMetadata(f.getPath(), METADATA_KEY_ARTIST, "X");
		TestUtil.file("b/two.mp3");
		TestUtil.file("b/notes.txt");
		a = TestUtil.start();
		click(a.findViewById(R.id.menu_scan));
		Intent i = shadowOf(a).getNextStartedActivity();
		ScanMusicActivity s = Robolectric.buildActivity(ScanMusicActivity.class, i).setup().get();
		click(s.findViewById(R.id.scan_start));
		assertEquals("2 songs found", t(s.getWindow().getDecorView(), R.id.scan_result));
		View h = row(0);
		// The three figures are 2 songs, 2 artists (X and Unknown) and 2 folders (a and b).
		assertEquals("(2)(2)(2)", t(h, R.id.main_local_count) + t(h, R.id.main_artist_count) + t(h, R.id.main_folder_count));
		Song u = m.getAllMusics().get(0), w = m.getAllMusics().get(1);
		// The untagged file takes its file name without extension, and Unknown for artist and
		// genre.
		assertEquals("UnoXtwoUnknownUnknown", u.getTitle() + u.getArtist() + w.getTitle() + w.getArtist() + w.getGenre());
	}

	// Library SQL: counts per kind, playlist order (favourite first), entries once in order, recent sets newest first.
	@Test
	public void rules() throws Exception {
		Song x = song("A", "X", "P", "rock"), y = song("B", "Y", "Q", "rock"), z = song("C", "Z", "Q", "rock");
		Song w = m.addMusic("D", "X", "P", "rock", TestUtil.file("o/D.mp3").getPath(), 1);
		m.addMusic("A2", "X", "P", "rock", x.getPath(), 1);
		// Codes -1, -4, -5, -8, -6 give songs 4, artists 3, albums 2, genres 1 and folders 2. A2
		// reuses x's path and adds no song, and the folders are music and o.
		assertEquals("43212", "" + m.getMusicCount(-1) + m.getMusicCount(-4) + m.getMusicCount(-5) + m.getMusicCount(-8) + m.getMusicCount(-6));
		// Music(1) is Favourite.
		Music p = m.createMusicSet("P"), q = m.createMusicSet("Q"), f = new Music(1);
		p.setSortIndex(2);
		q.setSortIndex(1);
		f.setSortIndex(3);
		m.updateMusicSetSort(Arrays.asList(p, q, f));
		String s = "";
		for (Music set : m.getMusicSets(true))
			s += set.getName();
		// Favourite stays first despite the largest index, and the rest follow by index: Q at 1,
		// then P at 2.
		assertEquals("FavouriteQP", s);
		// false leaves Favourite out, which leaves only P and Q.
		assertEquals(2, m.getMusicSets(false).size());
		m.addMusicsToSet(q, Arrays.asList(z, x));
		m.addMusicsToSet(q, Arrays.asList(x, y));
		// x is not added twice and y is appended, so Q holds z, x, y.
		assertEquals(Arrays.asList(z, x, y), m.getMusicsInSet(q));
		m.addRecentPlay(x);
		m.addRecentPlay(y);
		m.addRecentPlay(x);
		// Music(-2) is recently played: replaying x moves it to the front instead of adding a
		// second entry.
		assertEquals(Arrays.asList(x, y), m.getMusicsInSet(new Music(-2)));
		// Music(-3) is recently added, and w was the last new song, since A2 reused a path.
		assertEquals(w, m.getMusicsInSet(new Music(-3)).get(0));
	}
}
