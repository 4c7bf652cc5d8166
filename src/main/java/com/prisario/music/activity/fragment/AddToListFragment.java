/*
 * Lets the user pick songs from the whole library to add to one set, the Music passed under the
 * "set" argument. existingList holds songs already in that set and selectedList holds the new
 * picks. refreshSelection derives the select-all check and the count tip by comparing both lists
 * against the adapter's rows. Saving shows a loading dialog and hands the fragment to
 * SaveSelectionThread. The picks survive recreation through MemoryCache, written in
 * onSaveInstanceState and read back in onCreateView, which must run before loadData, applySkin or
 * refreshSelection because they all use its views and adapter.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.ad.LoadingDialog;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.util.MemoryCache;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.DrawableUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

import java.util.ArrayList;

public final class AddToListFragment extends BaseFragment implements View.OnClickListener {
	private ImageView selectAllView;
	private EditAdapter adapter;
	private MusicRecyclerView recyclerView;
	private View titleLayout;
	private TextView tipView;
	private TextView saveView;
	private View emptyView;
	/**
	 * The set the songs are added to; it is never null after onCreateView, which falls back to new
	 * Music(-1) when no argument was given.
	 */
	Music musicSet;
	/**
	 * Songs newly picked on this screen; package-visible so helpers in this package can reach it.
	 */
	final ArrayList selectedList = new ArrayList();
	/**
	 * Songs already in musicSet; select-all leaves these out of selectedList.
	 */
	final ArrayList existingList = new ArrayList();
	SkinState skinState = MyApplication.instance.skinState;

	public static AddToListFragment newInstance(Music paramMusic) {
		AddToListFragment localAddToListFragment = new AddToListFragment();
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("set", paramMusic);
		localAddToListFragment.setArguments(localBundle);
		return localAddToListFragment;
	}

	/**
	 * Called once a selection is saved: the saved selection is no longer restored on recreation.
	 */
	static void reload() {
		MemoryCache.put("FragmentAddToList_select", new ArrayList());
	}

	/**
	 * The box counts as checked only when every row is either picked or already in the set and at
	 * least one song is picked. With 10 rows, 3 existing and 7 selected it is checked, while a set
	 * that already holds all 10 songs leaves it unchecked.
	 */
	final void refreshSelection() {
		boolean allSelected = (!this.selectedList.isEmpty())
				&& (this.selectedList.size() + this.existingList.size() == this.adapter.getItemCount());
		this.selectAllView.setSelected(allSelected);
		this.tipView.setText(getString(R.string.select_musics, this.selectedList.size()));
	}

	@Override
	public final void applySkin() {
		// The app skin is read again so that a theme change made since the last call takes effect,
		// and notifyDataSetChanged then rebinds the rows.
		this.skinState = MyApplication.instance.skinState;
		this.titleLayout.setBackgroundColor(this.skinState.getTitleColor());
		this.selectAllView.setImageDrawable(this.skinState.getCheckDrawable(this.activity));
		this.adapter.notifyDataSetChanged();
		ViewUtil.setBackground(this.saveView, DrawableUtil.createSelector(0x1affffff, 0x0dffffff));
		setEmptyViewSkin(this.emptyView, this.skinState);
	}

	@Override
	public final void loadData() {
		// Both lists are rebuilt from MusicSetManager, so any picks that were not saved are
		// dropped.
		this.selectedList.clear();
		this.existingList.clear();
		this.existingList.addAll(MusicSetManager.getInstance().getMusicsInSet(this.musicSet));
		this.adapter.setData(MusicSetManager.getInstance().getAllMusics());
		refreshSelection();
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.main_info_back:
			goBack();
			return;
		case R.id.main_info_selectall:
			// The view is toggled first and the list is rebuilt from the new state. When checked,
			// every adapter row not already in the set is picked (10 rows with 3 existing gives
			// 7); when unchecked, nothing is picked.
			paramView.setSelected(!paramView.isSelected());
			this.selectedList.clear();
			if (paramView.isSelected()) {
				this.selectedList.addAll(this.adapter.list);
				this.selectedList.removeAll(this.existingList);
			}
			this.adapter.notifyDataSetChanged();
			refreshSelection();
			return;
		case R.id.main_info_save:
			LoadingDialog.show(this.activity);
			// The dialog is shown before the background save starts; onDestroyView dismisses it if
			// the view goes away first.
			new SaveSelectionThread(this).start();
			return;
		default:
			return;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		Bundle localBundle = getArguments();
		if (localBundle != null)
			this.musicSet = ((Music) localBundle.getSerializable("set"));
		// A missing or null argument still yields a set object, so the title and the
		// MusicSetManager calls below never get null.
		if (this.musicSet == null)
			this.musicSet = new Music(-1);
		View localView = paramLayoutInflater.inflate(R.layout.fragment_add_to_list, null);
		this.emptyView = localView.findViewById(R.id.layout_list_empty);
		this.recyclerView = ((MusicRecyclerView) localView.findViewById(R.id.recyclerview));
		this.recyclerView.setEmptyView(localView.findViewById(R.id.layout_list_empty));
		this.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		this.adapter = new EditAdapter(this, paramLayoutInflater);
		this.recyclerView.setAdapter(this.adapter);
		this.titleLayout = localView.findViewById(R.id.main_title_layout);
		this.titleLayout.findViewById(R.id.main_info_back).setOnClickListener(this);
		this.tipView = ((TextView) this.titleLayout.findViewById(R.id.main_info_tip));
		TextView localTextView = (TextView) this.titleLayout.findViewById(R.id.main_info_title);
		localTextView.setText(this.activity.getString(R.string.add_to) + " " + this.musicSet.getName());
		this.selectAllView = ((ImageView) this.titleLayout.findViewById(R.id.main_info_selectall));
		this.selectAllView.setOnClickListener(this);
		this.saveView = ((TextView) localView.findViewById(R.id.main_info_save));
		this.saveView.setOnClickListener(this);
		((MainActivity) this.activity).setActionBarHeight(this.titleLayout);
		// On recreation the selection comes back from MemoryCache instead of being cleared by
		// loadData (a new process has none to give). The existing songs and the rows are reloaded
		// fresh.
		if (paramBundle != null) {
			this.selectedList.clear();
			ArrayList saved = (ArrayList) MemoryCache.get("FragmentAddToList_select");
			if (saved != null)
				this.selectedList.addAll(saved);
			this.existingList.clear();
			this.existingList.addAll(MusicSetManager.getInstance().getMusicsInSet(this.musicSet));
			this.adapter.setData(MusicSetManager.getInstance().getAllMusics());
			refreshSelection();
		} else {
			loadData();
		}
		applySkin();
		return localView;
	}

	@Override
	public final void onDestroyView() {
		// Any save dialog still showing is dismissed here so it does not outlive this view.
		LoadingDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public final void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// Only the picks are kept; on recreation the existing songs and the rows are reloaded from
		// MusicSetManager.
		MemoryCache.put("FragmentAddToList_select", this.selectedList);
	}
}
