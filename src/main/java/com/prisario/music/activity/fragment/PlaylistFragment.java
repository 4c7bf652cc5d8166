/*
 * Builds the playlist screen. A header holds the recent-play, recent-add and favourite banners and
 * a bar with the playlist count and an add button; AlbumListAdapter lists the user's playlists
 * below it. onCreateView finds the header views, attaches the adapter and a drag helper that keeps
 * row 0 in place, starts loadData and then applies the skin. queryData collects three set counts
 * and the playlist list into a PlaylistSnapshot, and onDataLoaded writes that snapshot into the
 * views. onMusicChanged refreshes only the recent-play count, after a short delay. The adapter,
 * its holders and PlaylistCountUpdater read skin and countSuffix from this fragment.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.dialog.PlaylistAddDialog;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.util.MusicLibraryUtil;
import com.prisario.music.view.recycle.DragCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

public final class PlaylistFragment extends BaseFragment implements View.OnClickListener {
	SkinState skin;
	/**
	 * Package-visible so PlaylistCountUpdater can update it. It is also the view the delayed
	 * refresh is posted on.
	 */
	TextView recentPlayArtist;
	private View titleLayout;
	private View recentAddBanner;
	private ImageView recentAddMenu;
	private ImageView recentPlayMenu;
	private View recentPlayBanner;
	private ImageView recentAddImage;
	private ImageView recentPlayImage;
	private TextView recentPlayTitle;
	private TextView recentAddTitle;
	private TextView recentAddArtist;
	private ImageView favouriteImage;
	private TextView favouriteTitle;
	private TextView favouriteArtist;
	private ImageView favouriteMenu;
	private View favouriteBanner;
	private TextView mainListName;
	private TextView mainListArtist;
	private ImageView mainPlaylistAdd;
	private View mainListBanner;
	private View mainDivider;
	private View recentPlaySplit;
	private View recentAddSplit;
	private View favouriteSplit;
	/**
	 * Built in onCreateView as a space followed by a string resource, and appended to every count.
	 * For example, 12 becomes "12" + countSuffix.
	 */
	String countSuffix;
	/**
	 * Null until onCreateView. onDataLoaded uses it to tell whether the views exist yet.
	 */
	private AlbumListAdapter adapter;

	public PlaylistFragment() {
		// Holders and the adapter read this field. applySkin reads it again.
		skin = MyApplication.instance.skinState;
	}

	@Override
	public final void onMusicChanged(Song music) {
		super.onMusicChanged(music);
		if (recentPlayArtist != null) {
			// Posting on the view runs the updater on the UI thread 500 ms later. Nothing is
			// posted before the view exists.
			recentPlayArtist.postDelayed(new PlaylistCountUpdater(this), 500);
		}
	}

	@Override
	protected final Object queryData() {
		// All values go into one object so that onDataLoaded applies them together.
		PlaylistSnapshot snapshot = new PlaylistSnapshot();
		snapshot.recentAddCount = MusicSetManager.getInstance().getMusicCount(-3);
		snapshot.recentPlayCount = MusicSetManager.getInstance().getMusicCount(-2);
		snapshot.favouriteCount = MusicSetManager.getInstance().getMusicCount(1);
		// This list becomes the adapter's items. Reorders of it are saved through
		// SavePlaylistOrderTask.
		snapshot.playlists = MusicSetManager.getInstance().getMusicSets(false);
		return snapshot;
	}

	@Override
	protected final void onDataLoaded(Object loadData) {
		PlaylistSnapshot snapshot = (PlaylistSnapshot) loadData;
		// A result that arrives before onCreateView finds the views is dropped, because every text
		// view below would still be null.
		if (adapter == null) {
			return;
		}
		recentAddArtist.setText(snapshot.recentAddCount + countSuffix);
		recentPlayArtist.setText(snapshot.recentPlayCount + countSuffix);
		favouriteArtist.setText(snapshot.favouriteCount + countSuffix);
		adapter.setItems(snapshot.playlists);
		// The count comes from the adapter, so a null list shows " ( 0 )", and four playlists show
		// " ( 4 )".
		mainListArtist.setText(" ( " + adapter.getDataCount() + " )");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set first because onDataLoaded, PlaylistCountUpdater and the adapter's binds all append
		// it.
		countSuffix = " " + activity.getString(R.string.des_all_music);
		View maincontent = inflater.inflate(R.layout.fragment_playlist, null);
		// The header is inflated separately and given to the adapter through setHeaderView. That
		// is why AlbumListAdapter.onItemMove shifts every position down by one.
		View headerView = inflater.inflate(R.layout.fragment_playlist_header, null);
		recentPlayBanner = headerView.findViewById(R.id.list_recent_play_banner);
		recentPlayImage = (ImageView) recentPlayBanner.findViewById(R.id.list_recent_play_image);
		recentPlayTitle = (TextView) recentPlayBanner.findViewById(R.id.list_recent_play_title);
		recentPlayArtist = (TextView) recentPlayBanner.findViewById(R.id.list_recent_play_artist);
		recentPlayMenu = (ImageView) recentPlayBanner.findViewById(R.id.list_recent_play_menu);
		// Each banner has its own divider with the same id, so each divider is found inside its
		// own banner.
		recentPlaySplit = recentPlayBanner.findViewById(R.id.music_item_splite);
		recentPlayMenu.setOnClickListener(this);
		recentPlayBanner.setOnClickListener(this);
		recentAddBanner = headerView.findViewById(R.id.list_recent_add_banner);
		recentAddImage = (ImageView) recentAddBanner.findViewById(R.id.list_recent_add_image);
		recentAddTitle = (TextView) recentAddBanner.findViewById(R.id.list_recent_add_title);
		recentAddArtist = (TextView) recentAddBanner.findViewById(R.id.list_recent_add_artist);
		recentAddMenu = (ImageView) recentAddBanner.findViewById(R.id.list_recent_add_menu);
		recentAddSplit = recentAddBanner.findViewById(R.id.music_item_splite);
		recentAddMenu.setOnClickListener(this);
		recentAddBanner.setOnClickListener(this);
		favouriteBanner = headerView.findViewById(R.id.list_favourite_banner);
		favouriteImage = (ImageView) favouriteBanner.findViewById(R.id.list_favourite_image);
		favouriteTitle = (TextView) favouriteBanner.findViewById(R.id.list_favourite_title);
		favouriteArtist = (TextView) favouriteBanner.findViewById(R.id.list_favourite_artist);
		favouriteMenu = (ImageView) favouriteBanner.findViewById(R.id.list_favourite_menu);
		favouriteSplit = favouriteBanner.findViewById(R.id.music_item_splite);
		favouriteMenu.setOnClickListener(this);
		favouriteBanner.setOnClickListener(this);
		mainListBanner = headerView.findViewById(R.id.main_list_banner);
		mainListName = (TextView) mainListBanner.findViewById(R.id.main_list_name);
		mainListArtist = (TextView) mainListBanner.findViewById(R.id.main_list_artist);
		mainPlaylistAdd = (ImageView) mainListBanner.findViewById(R.id.main_playlist_add);
		mainDivider = headerView.findViewById(R.id.main_divider);
		mainPlaylistAdd.setOnClickListener(this);
		MusicRecyclerView recycleview = (MusicRecyclerView) maincontent.findViewById(R.id.recyclerview);
		adapter = new AlbumListAdapter(this, inflater);
		recycleview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		// The header is attached before setAdapter, so the first layout already includes it.
		adapter.setHeaderView(headerView);
		recycleview.setAdapter(adapter);
		// PlaylistDragFilter refuses position 0, the header row, so only playlist rows can be
		// dragged.
		new ItemTouchHelper(new DragCallback(new PlaylistDragFilter(this))).attachToRecyclerView(recycleview);
		titleLayout = maincontent.findViewById(R.id.main_title_layout);
		titleLayout.findViewById(R.id.music_back).setOnClickListener(this);
		((MainActivity) activity).setActionBarHeight(titleLayout);
		// loadData only starts a load. applySkin needs every view found above, so it runs
		// after them.
		loadData();
		applySkin();
		return maincontent;
	}

	@Override
	public final void applySkin() {
		// The skin is read again here so holders created after a skin change use the current one.
		skin = MyApplication.instance.skinState;
		titleLayout.setBackgroundColor(skin.getTitleColor());
		ViewUtil.setBackground(recentAddBanner, skin.getItemBackground());
		ViewUtil.setBackground(recentPlayBanner, skin.getItemBackground());
		ViewUtil.setBackground(favouriteBanner, skin.getItemBackground());
		mainListBanner.setBackgroundColor(skin.getBannerColor());
		recentAddTitle.setTextColor(skin.getTextColor());
		recentPlayTitle.setTextColor(skin.getTextColor());
		favouriteTitle.setTextColor(skin.getTextColor());
		mainListName.setTextColor(skin.getTextColor());
		mainListArtist.setTextColor(skin.getTextColor());
		recentAddArtist.setTextColor(skin.getSubTextColor());
		recentPlayArtist.setTextColor(skin.getSubTextColor());
		favouriteArtist.setTextColor(skin.getSubTextColor());
		recentAddSplit.setBackgroundColor(skin.getDividerColor());
		recentPlaySplit.setBackgroundColor(skin.getDividerColor());
		favouriteSplit.setBackgroundColor(skin.getDividerColor());
		mainDivider.setBackgroundColor(skin.getDividerColor());
		// isLight chooses between the two icon sets, for the menu icons and for the banner images
		// below.
		recentAddMenu.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		recentPlayMenu.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		favouriteMenu.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		mainPlaylistAdd.setImageResource(skin.isLight() ? R.drawable.ic_list_add : R.drawable.ic_list_add_w);
		recentPlayImage
				.setImageResource(skin.isLight() ? R.drawable.ic_recent_play : R.drawable.ic_recent_play_night);
		recentAddImage.setImageResource(skin.isLight() ? R.drawable.ic_recent_add : R.drawable.ic_recent_add_night);
		favouriteImage.setImageResource(skin.isLight() ? R.drawable.ic_favourite : R.drawable.ic_favourite_night);
		// Rebinding lets AlbumListAdapter reload row images with the default image from the new
		// skin.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void loadData() {
		WidgetUtil.loadData(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_back:
			// goBack is used here, while banner taps open new screens through MainActivity.
			goBack();
			break;
		case R.id.main_playlist_add:
			PlaylistAddDialog.newInstance(null, null, 0).show(getFragmentManagerCompat(), null);
			break;
		// Each banner opens MusicSongsFragment for its set, and its menu icon opens
		// MusicMenuDialog for the same set. The set is built anew by MusicLibraryUtil on every
		// click.
		case R.id.list_recent_play_banner:
			((MainActivity) activity)
					.showFragment(MusicSongsFragment.newInstance(MusicLibraryUtil.getRecentPlaySet(activity)));
			break;
		// Menu icons show options for the whole set without leaving this screen.
		case R.id.list_recent_play_menu:
			MusicMenuDialog.newInstance(MusicLibraryUtil.getRecentPlaySet(activity)).show(getFragmentManagerCompat(),
					null);
			break;
		case R.id.list_recent_add_banner:
			((MainActivity) activity)
					.showFragment(MusicSongsFragment.newInstance(MusicLibraryUtil.getRecentAddSet(activity)));
			break;
		case R.id.list_recent_add_menu:
			MusicMenuDialog.newInstance(MusicLibraryUtil.getRecentAddSet(activity)).show(getFragmentManagerCompat(),
					null);
			break;
		case R.id.list_favourite_banner:
			((MainActivity) activity)
					.showFragment(MusicSongsFragment.newInstance(MusicLibraryUtil.getFavouriteSet(activity)));
			break;
		case R.id.list_favourite_menu:
			MusicMenuDialog.newInstance(MusicLibraryUtil.getFavouriteSet(activity)).show(getFragmentManagerCompat(),
					null);
			break;
		}
	}
}
