/*
 * Shows the folders as one music set, queried under set code -6, in a vertical list under a title
 * bar with back, search and more buttons. BaseFragment drives loading: queryData supplies the list
 * and onDataLoaded hands it to FolderSongAdapter, whose rows read this fragment's skinState.
 * applySkin re-reads the app skin, restyles the title bar and empty view, and rebinds the rows.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MoreMenuPopup;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.util.MusicLibraryUtil;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.player.media.audio.R;

import java.util.List;

public final class FolderFragment extends BaseFragment implements OnClickListener {

	/**
	 * Shared with the adapter and the row holders, which read colours and default images from it;
	 * applySkin refreshes it.
	 */
	SkinState skinState = MyApplication.instance.skinState;

	private FolderSongAdapter adapter;
	private View emptyView;
	private MusicRecyclerView recyclerView;
	private View titleLayout;

	@Override
	protected final void onDataLoaded(Object data) {
		// Skips the update while no adapter exists yet.
		if (adapter != null)
			adapter.setFolders((List<Music>) data);
	}

	@Override
	protected final Object queryData() {
		// The same code -6 also picks the title, the more menu and the default folder image.
		return MusicSetManager.getInstance().getMusicSets(-6);
	}

	@Override
	public final void applySkin() {
		skinState = MyApplication.instance.skinState;
		setEmptyViewSkin(emptyView, skinState);
		titleLayout.setBackgroundColor(skinState.getTitleColor());
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void applyStatusBarStyle() {
		WidgetUtil.setupStatusBar(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.folder_back:
			goBack();
			break;
		case R.id.folder_more:
			new MoreMenuPopup(activity, -6).show(v);
			break;
		case R.id.folder_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		}
	}

	/**
	 * The adapter and the title bar must be set before the applySkin call at the end, because it
	 * uses both.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_folder, null);
		emptyView = layout.findViewById(R.id.layout_list_empty);
		recyclerView = (MusicRecyclerView) layout.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(emptyView);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		adapter = new FolderSongAdapter(this, inflater);
		recyclerView.setAdapter(adapter);

		titleLayout = layout.findViewById(R.id.main_title_layout);
		titleLayout.findViewById(R.id.folder_back).setOnClickListener(this);
		titleLayout.findViewById(R.id.folder_search).setOnClickListener(this);
		titleLayout.findViewById(R.id.folder_more).setOnClickListener(this);
		((TextView) titleLayout.findViewById(R.id.folder_title)).setText(MusicLibraryUtil.getSetTitle(-6));

		((BaseActivity) activity).setActionBarHeight(titleLayout);
		WidgetUtil.setupStatusBar(this);
		applySkin();
		return layout;
	}
}
