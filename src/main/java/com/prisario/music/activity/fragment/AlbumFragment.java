/*
 * Shows the music sets for one setId, or the albums of one artist, in a recycler that switches
 * between list and grid layouts. onCreateView reads setId and artist from the arguments, wires the
 * title bar and adapter, then applies the stored layout mode and the skin. queryData supplies the
 * data, which arrives through onDataLoaded and is handed to the adapter. The artist variant (setId
 * -5 with an artist name) is the one ArtistFragment puts in its pager, and it hides its own title
 * bar.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MoreMenuPopup;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.util.MusicLibraryUtil;
import com.prisario.music.util.PreferenceUtil;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.lb.library.ScreenUtil;
import com.player.media.audio.R;

import java.util.List;

public class AlbumFragment extends BaseFragment implements View.OnClickListener {
	
    private String artist;
    int setId;

    /**
     * AlbumAdapter and AlbumHolder read colors and default images from this field. applySkin
     * replaces it, so later binds pick up the new theme.
     */
    SkinState skin = MyApplication.instance.skinState;

	private MusicRecyclerView recyclerView;
    private View titleLayout;
    private View emptyView;
    
    private AlbumAdapter adapter;
    
	public static AlbumFragment newInstanceById(int setId) {
    	Bundle args = new Bundle();
        args.putInt("setId", setId);
        
    	AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static AlbumFragment newInstanceByArtist(String artist) {
    	Bundle args = new Bundle();
    	args.putString("artist", artist);
        // queryData and onCreateView test for -5 together with a non-null artist to select
        // artist-album mode.
        args.putInt("setId", -5);
        
    	AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    
    
    @Override
    protected final void onDataLoaded(Object data) {
    	// The adapter only exists once onCreateView has run, so data delivered before then is not
    	// applied.
    	if (adapter != null) {
    		adapter.setItems((List) data);
    	}
    }

    @Override
    protected final Object queryData() {
		// With -5 and an artist, the artist's albums are listed. Any other combination, including
		// -5 without an artist, asks for the sets of setId.
		return setId == -5 && artist != null ? MusicSetManager.getInstance().getAlbumsByArtist(artist) : 
				MusicSetManager.getInstance().getMusicSets(setId);
    }

    public final void setLayoutMode(int layoutMode) {
    	// Does nothing until onCreateView has found the recycler. onCreateView creates the adapter
    	// before calling this, because the adapter's mode is set here.
    	if (recyclerView != null) {
			LinearLayoutManager layoutManager;
			// Mode 0 gives a list; any other value gives a grid.
			if (layoutMode == 0) {
				layoutManager = new LinearLayoutManager(activity);
				adapter.setGridMode(false, ListStyle.listImageSize);
			} else {
				// A grid has 2 columns in portrait and 3 in landscape. Each cell's image width is
				// the screen width divided by the column count, so a 1080 px portrait screen gives
				// 540 px images.
				int verticalCount = 2;
				if (ScreenUtil.isLandscape(activity)) {
					verticalCount = 3;
				}
				layoutManager = new GridLayoutManager(activity, verticalCount);
				adapter.setGridMode(true, ScreenUtil.getScreenWidth(activity) / verticalCount);
			}
			// setGridMode only stores values. Rows created under the new layout manager use them.
			recyclerView.setLayoutManager(layoutManager);
		}
	}

    @Override
    public final void applySkin() {
		skin = MyApplication.instance.skinState;
		setEmptyViewSkin(emptyView, skin);
		titleLayout.setBackgroundColor(skin.getTitleColor());
		
    	// Rebinding every row makes holders re-read text colors and default images from the new
    	// skin.
    	adapter.notifyDataSetChanged();
	}
	
    @Override
	public final void applyStatusBarStyle() {
		WidgetUtil.setupStatusBar(this);
	}
	
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.album_back:
			goBack();
			break;
		case R.id.album_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		case R.id.album_more:
			(new MoreMenuPopup(activity, setId)).show(view);
			break;
		}
	}
	
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (getArguments() != null) {
			// Missing arguments fall back to -5 with a null artist, so the plain set query is
			// used.
			setId = getArguments().getInt("setId", -5);
			artist = getArguments().getString("artist", null);
		} else {
			setId = -5;
		}
		
    	View view = inflater.inflate(R.layout.fragment_album, null);
    	
    	emptyView = view.findViewById(R.id.layout_list_empty);
        titleLayout = view.findViewById(R.id.main_title_layout);

        // Artist mode hides the title bar, so the back, search and more buttons are wired only in
        // the other modes.
        if (setId == -5 && artist != null) {
	        titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.findViewById(R.id.album_back).setOnClickListener(this);
			titleLayout.findViewById(R.id.album_search).setOnClickListener(this);
			titleLayout.findViewById(R.id.album_more).setOnClickListener(this);
			
			((TextView) titleLayout.findViewById(R.id.album_title)).setText(
					MusicLibraryUtil.getSetTitle(setId));
			
			((BaseActivity) activity).setActionBarHeight(titleLayout);
		}

        
        recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new AlbumAdapter(this, inflater);
        // The layout mode is read per setId, so each set keeps its own list or grid choice.
        setLayoutMode(PreferenceUtil.getInstance().getLayoutMode(setId));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        
    	WidgetUtil.setupStatusBar(this);
    	// applySkin touches titleLayout, emptyView and the adapter, so it runs only after all
    	// three exist.
    	applySkin();
        return view;
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
