/*
 * Lists the songs of one music set taken from the "set" argument, reloading them off the UI thread
 * through BaseFragment's queryData and onDataLoaded. onCreateView reads the set and wires up the
 * title (hidden when nested in a parent fragment), the list and the adapter, then applies the
 * skin, so every view must be found before applySkin runs. SongAdapter binds each song with the
 * skin's colours and marks the song the play queue is playing. SongHolder turns a row tap into
 * playback of the set from that song, and a menu tap into the song menu. Skin and song changes
 * relayed by MyApplication just redraw the rows.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs of the set passed under "set". A row tap plays the set from that song; the row menu
 * opens the song menu.
 */
public final class MusicSongsFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Read from the arguments in onCreateView, which runs before the background query that uses
	 * it.
	 */
	private Music set;
	/**
	 * Taken when the fragment is constructed and refreshed in applySkin; rows are bound with this
	 * copy.
	 */
	private SkinState skin = MyApplication.instance.skinState;
	/**
	 * Starts empty, so the adapter counts zero rows until the first load; onDataLoaded replaces it
	 * as a whole.
	 */
	private List<Song> songs = new ArrayList<Song>();
	private View titleLayout;
	private View emptyView;
	private SongAdapter adapter;

	public static MusicSongsFragment newInstance(Music set) {
		Bundle args = new Bundle();
		args.putSerializable("set", set);
		MusicSongsFragment fragment = new MusicSongsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected final Object queryData() {
		// Runs on a background thread; its list reaches onDataLoaded only while the view exists.
		return MusicSetManager.getInstance().getMusicsInSet(set);
	}

	@Override
	protected final void onDataLoaded(Object data) {
		// The list is swapped, not merged; the unchecked cast relies on queryData returning this
		// list type.
		songs = (List<Song>) data;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void applySkin() {
		skin = MyApplication.instance.skinState;
		titleLayout.setBackgroundColor(skin.getTitleColor());
		setEmptyViewSkin(emptyView, skin);
		// Rows are rebound so they pick up the new colours and menu icon.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void applyStatusBarStyle() {
		WidgetUtil.setupStatusBar(this);
	}

	@Override
	public final void onMusicChanged(Song song) {
		// Redraws every row so the playing marker moves to the new song.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View view) {
		goBack();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		set = (Music) getArguments().getSerializable("set");
		View view = inflater.inflate(R.layout.fragment_music_songs, null);
		titleLayout = view.findViewById(R.id.main_title_layout);
		// Inside the artist page (a child fragment) the page's own header is the title.
		if (getParentFragment() != null) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.findViewById(R.id.songs_back).setOnClickListener(this);
			((TextView) titleLayout.findViewById(R.id.songs_title)).setText(set.getName());
			((BaseActivity) activity).setActionBarHeight(titleLayout);
			WidgetUtil.setupStatusBar(this);
		}
		emptyView = view.findViewById(R.id.layout_list_empty);
		MusicRecyclerView recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(emptyView);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		adapter = new SongAdapter(inflater);
		recyclerView.setAdapter(adapter);
		// Called last, because it needs titleLayout, emptyView and adapter, all set above.
		applySkin();
		return view;
	}

	private final class SongAdapter extends MusicAdapterBase {
		private final LayoutInflater inflater;

		SongAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public final int getDataCount() {
			return songs.size();
		}

		@Override
		public final MusicHolderBase onCreateHolder() {
			return new SongHolder(inflater.inflate(R.layout.fragment_music_list_item, null));
		}

		@Override
		public final void onBindHolder(MusicHolderBase baseHolder, int position) {
			SongHolder holder = (SongHolder) baseHolder;
			Song song = songs.get(position);
			// Kept on the holder so a click knows which song the reused row currently shows.
			holder.song = song;
			ListStyle.loadMusicImage(holder.albumImage, song, skin.getDefaultImage(-1, false));
			holder.titleText.setText(song.getTitle());
			holder.titleText.setTextColor(skin.getTextColor());
			holder.artistText.setText(song.getArtist());
			holder.artistText.setTextColor(skin.getSubTextColor());
			holder.menuButton.setImageResource(skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
			// The playing song is marked.
			holder.stateView.setBackgroundColor(skin.themeColor);
			// Compares against the queue's current song; a null current song hides every marker,
			// since equals(null) is false.
			holder.stateView.setVisibility(song.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())
					? View.VISIBLE : View.GONE);
			// The divider view is optional; when findViewById found none, it is skipped.
			if (holder.splitter != null)
				holder.splitter.setBackgroundColor(skin.getDividerColor());
			ViewUtil.setBackground(holder.itemView, skin.getItemBackground());
		}
	}

	private final class SongHolder extends MusicHolderBase implements View.OnClickListener {
		final ImageView albumImage;
		final ImageView menuButton;
		final TextView titleText;
		final TextView artistText;
		final View stateView;
		final View splitter;
		Song song;

		SongHolder(View view) {
			super(view);
			albumImage = (ImageView) view.findViewById(R.id.music_item_album);
			menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
			titleText = (TextView) view.findViewById(R.id.music_item_title);
			artistText = (TextView) view.findViewById(R.id.music_item_artist);
			stateView = view.findViewById(R.id.music_item_state);
			splitter = view.findViewById(R.id.music_item_splite);
			view.setOnClickListener(this);
			menuButton.setOnClickListener(this);
		}

		@Override
		public final void onClick(View view) {
			// The menu button opens the song menu for this song within the set; any other click on
			// the row starts playback of the set from this song.
			if (view == menuButton)
				MusicMenuDialog.newInstance(song, set).show(getFragmentManagerCompat(), null);
			else
				MusicPlayService.startPlay(activity, set, song);
		}
	}
}
