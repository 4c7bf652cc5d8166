/*
 * Shows the play queue as a reorderable list with a heading of the form title(n/total).
 * onCreateView wires the clear, save and back buttons, then attaches a PlayListAdapter and an
 * ItemTouchHelper. Drags start from each row's album image rather than from a long press. It then
 * loads the queue. loadData and onMusicChanged rebuild the count text from the queue's current
 * index. PlayListAdapter and PlayListViewHolder read skin, title, countText and itemTouchHelper
 * from this fragment.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.ClearDialog;
import com.prisario.music.dialog.PlaylistAddDialog;
import com.prisario.music.entity.Song;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.view.recycle.DragCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

public class PlayExtraFragment extends BaseFragment implements View.OnClickListener {
	PlayListAdapter adapter;
	String title;
	SkinState skin;
	TextView countText;
	private View emptyView;
	ItemTouchHelper itemTouchHelper;

	public PlayExtraFragment() {
		// The play skin is taken once here, before any view exists, and holders read it when they
		// are created.
		skin = MyApplication.instance.skinState.getPlaySkin();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View maincontent = inflater.inflate(R.layout.fragment_play_extra, null);
		emptyView = maincontent.findViewById(R.id.layout_list_empty);
		// The title is prefixed to the count text by loadData, onMusicChanged and
		// PlayListAdapter.onItemMove.
		title = activity.getString(R.string.now_playing);
		countText = (TextView) maincontent.findViewById(R.id.music_play_now_playing);
		maincontent.findViewById(R.id.music_play_clear).setOnClickListener(this);
		maincontent.findViewById(R.id.music_play_save).setOnClickListener(this);
		maincontent.findViewById(R.id.music_play_back).setOnClickListener(this);
		MusicRecyclerView recycleview = (MusicRecyclerView) maincontent.findViewById(R.id.recyclerview);
		recycleview.setEmptyView(emptyView);
		setEmptyViewSkin(emptyView, skin);
		adapter = new PlayListAdapter(this, inflater);
		recycleview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
		recycleview.setAdapter(adapter);
		// No DragFilter is passed, and long-press drag is turned off. Drags start only when
		// PlayListViewHolder.onTouch calls startDrag on itemTouchHelper.
		DragCallback callback = new DragCallback(null);
		callback.disableLongPressDrag();
		itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(recycleview);
		View titleLayout = maincontent.findViewById(R.id.main_title_layout);
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		ViewUtil.setBackground(titleLayout,
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xcc000000, 0 }));
		// loadData uses adapter, countText and title, so it must run after all of them are set.
		loadData();
		return maincontent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_play_back:
			this.activity.onBackPressed();
			break;
		case R.id.music_play_save:
			PlaylistAddDialog.newInstance(null, null, 2).show(getFragmentManagerCompat(), null);
			break;
		case R.id.music_play_clear:
			ClearDialog.newInstance(3).show(getFragmentManagerCompat(), null);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onMusicChanged(Song music) {
		// A null song leaves the list and the count unchanged.
		if (music != null) {
			adapter.notifyDataSetChanged();
			int total = adapter.getItemCount();
			// The shown index is 1-based: current index 2 in a queue of 5 reads title + "(3/5)".
			// An empty queue reads "(0/0)".
			int index = total == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1;
			countText.setText(title + "(" + index + "/" + total + ")");
		}
	}

	@Override
	public final void loadData() {
		// The adapter keeps the list returned by getMusicList.
		adapter.setItems(MyApplication.instance.getPlayQueue().getMusicList());
		int total = adapter.getItemCount();
		int index = total == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1;
		countText.setText(title + "(" + index + "/" + total + ")");
	}
}
