/*
 * Keeps every song of the search source and shows only those whose title or artist contains the
 * current keyword. setData replaces the full list and re-runs filter with the last keyword, so new
 * data keeps the active search. filter rebuilds the shown list, toggles the parent's cancel button
 * and refreshes.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Song;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.util.StringUtil;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SearchAdapter extends MusicAdapterBase {
	
	final SearchFragment parent;
	private LayoutInflater inflater;
	
	public SearchAdapter(SearchFragment fragment, LayoutInflater inflater) {
		super();
		parent = fragment;
		this.inflater = inflater;
	}

	/**
	 * The full source list; filteredItems is always rebuilt from this and is what rows are bound
	 * from.
	 */
	private final List allItems = new ArrayList();
    private final List filteredItems = new ArrayList();

    
    @Override
    public final void onBindHolder(MusicHolderBase baseHolder, int position) {
    	SearchHolder holder = (SearchHolder) baseHolder;
		Song music = (Song) filteredItems.get(position);
		
		ListStyle.loadMusicImage(holder.albumImage, music, parent.skin.getDefaultImage(-1, false));
						
		holder.titleText.setText(music.getTitle());
		holder.artistText.setText(music.getArtist());
		
		holder.titleText.setTextColor(parent.skin.getTextColor());
		holder.artistText.setTextColor(parent.skin.getSubTextColor());
		
		holder.stateView.setVisibility(View.GONE);
		holder.music = music;
		holder.menuButton.setOnClickListener(holder);
    }

    
    /**
     * 根据字符串过滤
     */
    public final void filter(String keyword) {
		// The keyword is stored so setData can re-apply it. An empty or null keyword shows all
		// songs and hides the cancel button.
		this.keyword = keyword;
		filteredItems.clear();
		if (StringUtil.isEmpty(keyword)) {
			parent.cancelButton.setVisibility(View.GONE);
			filteredItems.addAll(allItems);
		} else {
			parent.cancelButton.setVisibility(View.VISIBLE);
			Song music;
			
			for (Iterator iterator = allItems.iterator();
					iterator.hasNext();) {
				music = (Song) iterator.next();
				// Song fields are lowercased but the keyword is used as given, so callers pass it
				// lowercased, as SearchFragment does. For example, "lo" matches the title "Hello"
				// because "hello" contains it.
				if (music.getTitle().toLowerCase().contains(keyword)
						|| music.getArtist().toLowerCase().contains(keyword)) {
					filteredItems.add(music);
				}
			}
		}
		notifyDataSetChanged();
	}

    private String keyword;
    
    
    
    public final void setData(List newItems) {
		allItems.clear();
		allItems.addAll(newItems);
		// Re-filtering with the stored keyword keeps the list narrowed when data loads while text
		// is already typed.
		filter(keyword);
	}
    
    @Override
    public final int getDataCount() {
    	return filteredItems != null? filteredItems.size() : 0;
    }

    @Override
    public final MusicHolderBase onCreateHolder() {
    	View view = inflater.inflate(R.layout.fragment_music_list_item, null);
    	SearchHolder viewHolder = new SearchHolder(parent, view);
        return viewHolder;
    }
}
