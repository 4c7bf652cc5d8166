/*
 * Shows one artist as a header image and name above a two-tab pager holding that artist's songs
 * and albums. onCreateView reads the set from the arguments and builds the songs fragment and an
 * artist-mode AlbumFragment as child pages. It then connects the pager to the tab strip and
 * restores the selected tab from saved state. onSaveInstanceState writes the current tab index for
 * that restore, and applySkin updates only the tab indicator color.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.adapter.TabPagerAdapter;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.view.PagerSlidingTabStrip;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.List;

public final class ArtistFragment extends BaseFragment implements View.OnClickListener {
	
	private SkinState skin = MyApplication.instance.skinState;

	private Music musicSet;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;

	public static ArtistFragment newInstance(Music musicSet) {
    	Bundle args = new Bundle();
        args.putSerializable("set", musicSet);
        
    	ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void applySkin() {
    	skin = MyApplication.instance.skinState;
		tabStrip.setIndicatorColor(skin.themeColor);
	}
	
    @Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.artist_back:
			goBack();
			break;
		case R.id.artist_search:
			((MainActivity) activity).showFragment(SearchFragment.newInstance());
			break;
		}
	}
	
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	if (getArguments() != null) {
			// The set is read back as a Serializable under "set", the key newInstance stores it
			// under.
			musicSet = (Music) getArguments().getSerializable("set");
		}
		// Without a set, a placeholder with id -4 and an empty name gives the tab fragments and
		// the title a non-null set.
		if (musicSet == null) {
			musicSet = new Music(-4, "");
		}
		
    	View view = inflater.inflate(R.layout.fragment_artist, null);
    	
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        pager = (ViewPager) view.findViewById(R.id.pager);
        
		List fragments = new ArrayList(2);
		fragments.add(MusicSongsFragment.newInstance(musicSet));
		// The albums tab is keyed by the artist's name, which AlbumFragment uses to query albums.
		fragments.add(AlbumFragment.newInstanceByArtist(musicSet.getName()));

		List titles = new ArrayList(2);
		titles.add(activity.getString(R.string.music));
		titles.add(activity.getString(R.string.album));

        // The child fragment manager ties the tab pages' lifecycle to this fragment rather than to
        // the activity.
        FragmentManager fragmentManager = getChildFragmentManager();
		TabPagerAdapter adapter = new TabPagerAdapter(fragmentManager, fragments, titles);
		pager.setAdapter(adapter);
		tabStrip.setViewPager(pager);
		
		
		ImageView artistImage = (ImageView) view.findViewById(R.id.artist_image);
		// The header image spans the screen width at a fixed 200 dp height, and falls back to the
		// large album drawable.
		ListStyle.loadSetImage(artistImage, musicSet, ScreenUtil.getScreenWidth(activity), 
				DensityUtil.dp2px(activity, 200F), R.drawable.th_album_large);
						
		TextView albumText = (TextView) view.findViewById(R.id.artist_title);
		albumText.setText(String.valueOf(musicSet.getName()));
		
		view.findViewById(R.id.artist_back).setOnClickListener(this);
		view.findViewById(R.id.artist_search).setOnClickListener(this);
		
        final View titleLayout = view.findViewById(R.id.main_title_layout);
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		
		// The title fades from translucent black downward and the tab strip fades upward, keeping
		// both readable over the header image.
		ViewUtil.setBackground(titleLayout, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xCC000000, 0}));
		ViewUtil.setBackground(view.findViewById(R.id.tabs_prarent), new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0xCC000000, 0}));
		
		// The tab is restored after setAdapter, because the pager needs its adapter before a
		// current item can be chosen.
		if (savedInstanceState != null) {
			pager.setCurrentItem(savedInstanceState.getInt("pager_index"));
		}
		applySkin();
        return view;
    }
	
    @Override
    public final void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Pairs with the restore in onCreateView; it uses the same "pager_index" key.
    	outState.putInt("pager_index", pager.getCurrentItem());
    }
}
