/*
 * Builds the home screen: a header of library banners with song counts, a gift area, and a
 * playlist list below, all coloured from a skin state. The target argument picks the mode. 0 is
 * the interactive screen, while 1 or 2 forces the default or night background and leaves every
 * click listener and the drag helper off. queryData gathers counts and playlists into a MainData
 * snapshot, and onDataLoaded writes it to the banners and the adapter; loadData starts this
 * through WidgetUtil. Banner clicks navigate through MainActivity and may also trigger ads.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.ad.AdManager;
import com.prisario.appwall.AppWallAnimLayout;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.PlaylistAddDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicLibraryUtil;
import com.prisario.music.view.recycle.DragCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

import java.util.List;
import java.util.Random;

public class MainFragment extends BaseFragment implements OnClickListener {

	private View divider;
	private View rootView;

	private View listBanner;
	private View localBanner;
	private TextView listName;
	private TextView localName;
	private ImageView localImage;
	private TextView localCount;
	private ImageView localPlayButton;

	private View titleLayout;
	private View giftBanner;
	private TextView giftAdName;
	private PlaylistAdapter adapter;
	private AppWallAnimLayout giftLayout;
	private ImageView playlistAddButton;
	private ImageView playlistEditButton;
	
	private View albumBanner;
	private TextView albumName;
	private ImageView albumImage;
	private TextView albumCount;
	private View artistBanner;
	private TextView artistName;
	private ImageView artistImage;
	private TextView artistCount;
	private View genreBanner;
	private TextView genreName;
	private ImageView genreImage;
	private TextView genreCount;
	private View folderBanner;
	private TextView folderName;
	private ImageView folderImage;
	private TextView folderCount;

	/**
	 * True in landscape, where playlists show in a four-column grid instead of a vertical list. It
	 * is set on each onCreateView.
	 */
	boolean isGridLayout;

	/**
	 * Skin behind every colour on this screen. It starts as the application-wide state and may be
	 * replaced in applySkin depending on target. MusicViewHolder reads it too.
	 */
	SkinState skin = MyApplication.instance.skinState;

	/**
	 * 0 gives the normal home screen; 1 and 2 pick the default and night backgrounds in applySkin.
	 * It is read from the arguments in onCreateView.
	 */
	int target = 0;

	/**
	 * Keeps target in the arguments bundle rather than a field, so the framework restores it when
	 * it recreates the fragment.
	 */
	public static MainFragment newInstance(int target) {
		MainFragment mainFragment = new MainFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("target", target);
		mainFragment.setArguments(bundle);
		return mainFragment;
	}

	/**
	 * Posts the update to the view's message queue so the text is set on the UI thread. A null
	 * view, as before onCreateView has found the count views, is skipped.
	 */
	private void setCountText(final TextView view, final String text) {
		if (view != null) {
			view.post(new Runnable() {

				@Override
				public void run() {
					view.setText(text);
				}
			});
		}
	}

	/**
	 * Snapshot built by queryData and consumed by onDataLoaded.
	 */
	private static class MainData {
		/**
		 * Song count of the whole library, from set id -1. The other counts come from ids -4, -5,
		 * -6 and -8.
		 */
		int localCount;
		int artistCount;
		int albumCount;
		int folderCount;
		int genreCount;
		List<Music> playlists;
	}

	@Override
	protected final void onDataLoaded(Object data) {
		// data must be the object returned by queryData; any other type throws ClassCastException
		// here.
		MainData mainData = (MainData) data;
		// Counts are shown in parentheses, so 42 becomes "(42)".
		setCountText(localCount, "(" + mainData.localCount + ")");
		setCountText(artistCount, "(" + mainData.artistCount + ")");
		setCountText(albumCount, "(" + mainData.albumCount + ")");
		setCountText(genreCount, "(" + mainData.genreCount + ")");
		setCountText(folderCount, "(" + mainData.folderCount + ")");

		// Before onCreateView both the count views and the adapter are null, so a snapshot
		// arriving then changes nothing.
		if (adapter != null) {
			adapter.setPlaylists(mainData.playlists);
		}
	}

	@Override
	protected final Object queryData() {
		MainData mainData = new MainData();
		mainData.localCount = MusicSetManager.getInstance().getMusicCount(-1);

		// These ids match onClick, which opens artist (-4), album (-5) and genre (-8) sets with
		// the same values.
		mainData.artistCount = MusicSetManager.getInstance().getMusicCount(-4);
		mainData.albumCount = MusicSetManager.getInstance().getMusicCount(-5);
		mainData.folderCount = MusicSetManager.getInstance().getMusicCount(-6);
		mainData.genreCount = MusicSetManager.getInstance().getMusicCount(-8);

		mainData.playlists = MusicSetManager.getInstance().getMusicSets(true);
		return mainData;
	}

	/**
	 * Needs every view from onCreateView and the adapter, since it dereferences all of them.
	 * onCreateView calls it only after both exist.
	 */
	@Override
	public final void applySkin() {

		// 获取皮肤
		if (target == 1) {
			SkinState skinState = new SkinState();
			skinState.background = SkinManager.getDefaultBackground(activity);
			skin = skinState;
		} else if (target == 2) {
			SkinState skinState = new SkinState();
			skinState.background = SkinManager.getNightBackground(activity);
			if (MyApplication.instance.skinState.isLight()) {
				if (skin != null && !skin.isLight()) {
					skinState.themeColor = skin.themeColor;
				} else {
					SkinInfo skinInfo = SkinManager.getCurrentSkin(activity);
					skinState.themeColor = SkinManager.getSkinColor(activity, skinInfo);
				}
			} else {
				skinState.themeColor = MyApplication.instance.skinState.themeColor;
			}
			skin = skinState;
		} else {
			// Target 0, or any other value, shares the application-wide state object itself rather
			// than a copy.
			skin = MyApplication.instance.skinState;
		}

		// Light skins get an opaque light grey; others get a fully transparent root, so whatever
		// lies behind it shows through.
		if (skin.isLight()) {
			rootView.setBackgroundColor(0xfff1f1f1);
		} else {
			rootView.setBackgroundColor(0x00000000);
		}
		titleLayout.setBackgroundColor(skin.getTitleColor());

		ViewUtil.setBackground(localBanner, skin.getItemBackground());
		ViewUtil.setBackground(albumBanner, skin.getItemBackground());
		ViewUtil.setBackground(artistBanner, skin.getItemBackground());
		ViewUtil.setBackground(genreBanner, skin.getItemBackground());
		ViewUtil.setBackground(folderBanner, skin.getItemBackground());
		ViewUtil.setBackground(listBanner, skin.getItemBackground());
		// gift
		for (int i = 0; i < giftLayout.getChildCount(); i++) {
			giftLayout.getChildAt(i).setBackgroundColor(skin.getCardColor());
			TextView nameView = (TextView) giftLayout.getChildAt(i).findViewById(R.id.appwall_item_name);
			TextView detailView = (TextView) giftLayout.getChildAt(i).findViewById(R.id.appwall_item_details);
			nameView.setTextColor(skin.getTextColor());
			detailView.setTextColor(skin.getSubTextColor());
		}
		albumImage.setColorFilter(skin.getIconColor());
		artistImage.setColorFilter(skin.getIconColor());
		genreImage.setColorFilter(skin.getIconColor());
		folderImage.setColorFilter(skin.getIconColor());
		giftAdName.setTextColor(skin.getSubTextColor());
		giftAdName.setBackgroundColor(skin.getDividerColor());

		localName.setTextColor(skin.getTextColor());
		albumName.setTextColor(skin.getTextColor());
		artistName.setTextColor(skin.getTextColor());
		genreName.setTextColor(skin.getTextColor());
		folderName.setTextColor(skin.getTextColor());
		listName.setTextColor(skin.getTextColor());

		localCount.setTextColor(skin.getSubTextColor());
		albumCount.setTextColor(skin.getSubTextColor());
		artistCount.setTextColor(skin.getSubTextColor());
		genreCount.setTextColor(skin.getSubTextColor());
		folderCount.setTextColor(skin.getSubTextColor());
		// The local image and play button swap whole drawables for light or night versions instead
		// of being tinted.
		localImage.setImageResource(skin.isLight() ? R.drawable.ic_local_image : R.drawable.ic_local_image_night);
		localPlayButton.setImageResource(skin.isLight() ? R.drawable.ic_main_play : R.drawable.ic_main_play_night);

		divider.setBackgroundColor(skin.getDividerColor());
		playlistAddButton.setImageResource(skin.isLight() ? R.drawable.ic_list_add : R.drawable.ic_list_add_w);
		playlistEditButton.setImageResource(skin.isLight() ? R.drawable.ic_list_arrow : R.drawable.ic_list_arrow_night_2);

		// Rebinds the playlist rows so they pick up the new skin; the header views were recoloured
		// directly above.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void loadData() {
		// Delegates to WidgetUtil, the same call onCreateView makes at its end to fill the screen
		// the first time.
		WidgetUtil.loadData(this);
	}

	@Override
	public void onClick(View view) {
		// Most branches cast activity to MainActivity, so the fragment must be hosted there for
		// these clicks to work.
		switch (view.getId()) {
		case R.id.main_menu:
			((MainActivity) activity).toggleMenu();
			break;
		case R.id.main_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		case R.id.main_local_banner:
			((MainActivity) activity).showFragment(MusicSongsFragment.newInstance(MusicLibraryUtil.getAllMusicSet(activity)));
			break;
		case R.id.main_local_play:
			// Plays the whole library at once instead of opening its song list like the banner
			// does.
			MusicPlayService.startPlay(activity, MusicLibraryUtil.getAllMusicSet(activity), null);
			break;
		case R.id.main_album_banner:
			((MainActivity) activity).showFragment(AlbumFragment.newInstanceById(-5));
			break;
		case R.id.main_artist_banner:
			((MainActivity) activity).showFragment(AlbumFragment.newInstanceById(-4));
			break;
		case R.id.main_genre_banner:
			((MainActivity) activity).showFragment(AlbumFragment.newInstanceById(-8));
			break;
		case R.id.main_folder_banner:
			((MainActivity) activity).showFragment(new FolderFragment());
			break;
		case R.id.main_list_banner:
			((MainActivity) activity).showFragment(new PlaylistFragment());
			break;
		case R.id.main_playlist_add:
			PlaylistAddDialog.newInstance(null, null, 0).show(getFragmentManagerCompat(), null);
			break;
		}
		
		// Ad handling runs only for the six navigation banners, not for menu, search, play or add.
		// interstitialRandom is 1..7, so a click arms a pending interstitial with a 1-in-7 chance.
		// popupRandom is 1..4, so a ready popup shows with a 1-in-4 chance. An armed
		// interstitial shows on a later banner click, once it is loaded, and is then disarmed.
		// While a popup is enabled and ready, the interstitial path is skipped entirely.
		if (view.getId() == R.id.main_local_banner || view.getId() == R.id.main_album_banner|| view.getId() == R.id.main_artist_banner
				|| view.getId() == R.id.main_genre_banner || view.getId() == R.id.main_folder_banner || view.getId() == R.id.main_list_banner ) {
			// A new Random is made per click, and both numbers are drawn even when only one is
			// used.
			Random random = new Random();
			int interstitialRandom = random.nextInt(7) + 1;
			int popupRandom = random.nextInt(4) + 1;

			if (AdManager.getInstance().isPopupEnabled()) {
				if (MainActivity.isPopupReady()) {
					if (popupRandom == 1) {
						MainActivity.showPopup();
					}
				} else {
					if (AdManager.getInstance().isInterstitialLoaded() && MainActivity.isInterstitialPending()) {
						AdManager.getInstance().showInterstitial((MainActivity) activity);// 展示插屏广告
						MainActivity.setInterstitialPending(false);
					} else if (interstitialRandom == 1) {
						MainActivity.setInterstitialPending(true);
					}
				}
			} else {
				if (AdManager.getInstance().isInterstitialLoaded() && MainActivity.isInterstitialPending()) {
					AdManager.getInstance().showInterstitial((MainActivity) activity);// 展示插屏广告
					MainActivity.setInterstitialPending(false);
				} else if (interstitialRandom == 1) {
					MainActivity.setInterstitialPending(true);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("FragmentMain", "onCreateView");
		// target must be known before applySkin below, which picks the skin from it. Without
		// arguments it stays 0.
		if (getArguments() != null)
			target = getArguments().getInt("target", 0);

		// The header is inflated on its own and handed to the adapter with setHeaderView, rather
		// than placed in rootView.
		rootView = inflater.inflate(R.layout.fragment_main, null);
		View headerView = inflater.inflate(R.layout.fragment_main_header, null);

		titleLayout = rootView.findViewById(R.id.main_title_layout);
		localBanner = headerView.findViewById(R.id.main_local_banner);
		localName = (TextView) localBanner.findViewById(R.id.main_local_name);
		localCount = (TextView) localBanner.findViewById(R.id.main_local_count);
		localPlayButton = (ImageView) localBanner.findViewById(R.id.main_local_play);
		localImage = (ImageView) localBanner.findViewById(R.id.main_local_image);

		albumBanner = headerView.findViewById(R.id.main_album_banner);
		albumName = (TextView) albumBanner.findViewById(R.id.main_album_name);
		albumCount = (TextView) albumBanner.findViewById(R.id.main_album_count);
		albumImage = (ImageView) albumBanner.findViewById(R.id.main_album_image);
		artistBanner = headerView.findViewById(R.id.main_artist_banner);
		artistName = (TextView) artistBanner.findViewById(R.id.main_artist_name);
		artistCount = (TextView) artistBanner.findViewById(R.id.main_artist_count);
		artistImage = (ImageView) artistBanner.findViewById(R.id.main_artist_image);
		genreBanner = headerView.findViewById(R.id.main_genre_banner);
		genreName = (TextView) genreBanner.findViewById(R.id.main_genre_name);
		genreCount = (TextView) genreBanner.findViewById(R.id.main_genre_count);
		genreImage = (ImageView) genreBanner.findViewById(R.id.main_genre_image);
		folderBanner = headerView.findViewById(R.id.main_folder_banner);
		folderName = (TextView) folderBanner.findViewById(R.id.main_folder_name);
		folderCount = (TextView) folderBanner.findViewById(R.id.main_folder_count);
		folderImage = (ImageView) folderBanner.findViewById(R.id.main_folder_image);

		listBanner = headerView.findViewById(R.id.main_list_banner);
		listName = (TextView) listBanner.findViewById(R.id.main_list_name);
		playlistAddButton = (ImageView) listBanner.findViewById(R.id.main_playlist_add);
		playlistEditButton = (ImageView) listBanner.findViewById(R.id.main_playlist_edit);
		divider = headerView.findViewById(R.id.main_divider);
		giftBanner = headerView.findViewById(R.id.main_gift_banner);
		giftAdName = (TextView) giftBanner.findViewById(R.id.appwall_item_ad);

		giftLayout = (AppWallAnimLayout) headerView.findViewById(R.id.main_gift_layout);


		// list
		MusicRecyclerView recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(rootView.findViewById(R.id.layout_list_empty));
		adapter = new PlaylistAdapter(this, inflater);

		// Landscape uses a four-column grid with images a quarter of the screen wide, so 1920 px
		// gives 480 px. Portrait uses a vertical list sized by ListStyle.itemSize.
		isGridLayout = ScreenUtil.isLandscape(activity);
		if (isGridLayout) {
			adapter.setImageSize(ScreenUtil.getScreenWidth(activity) / 4);
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
		} else {
			adapter.setImageSize(ListStyle.itemSize);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		}

		adapter.setHeaderView(headerView);
		recyclerView.setAdapter(adapter);

		// Runs only once all header views and the adapter exist, since applySkin touches each of
		// them.
		applySkin();

		// With a non-zero target the screen is display-only: the gift banner is hidden, and no
		// click listener or drag helper is attached. MusicViewHolder likewise wires rows only for
		// target 0.
		if (target != 0) {
			giftBanner.setVisibility(View.GONE);
		} else {
			((MainActivity) activity).setActionBarHeight(titleLayout);
			rootView.findViewById(R.id.main_menu).setOnClickListener(this);
			rootView.findViewById(R.id.main_search).setOnClickListener(this);
			giftLayout.setOnClickListener(this);

			playlistAddButton.setOnClickListener(this);
			listBanner.setOnClickListener(this);
			folderBanner.setOnClickListener(this);
			genreBanner.setOnClickListener(this);
			artistBanner.setOnClickListener(this);
			albumBanner.setOnClickListener(this);
			localPlayButton.setOnClickListener(this);
			localBanner.setOnClickListener(this);

			// Lets playlist rows be dragged through ItemTouchHelper, with MainDragFilter passed to
			// DragCallback.
			DragCallback dragCallback = new DragCallback(new MainDragFilter(this));
			ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
			touchHelper.attachToRecyclerView(recyclerView);
		}

		// Starts the first data load once the views and adapter exist, so onDataLoaded has views
		// and an adapter to fill.
		WidgetUtil.loadData(this);
		return rootView;
	}
}
