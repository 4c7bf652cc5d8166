/*
 * Binds a list of music sets to recycler rows for AlbumFragment, in either a grid or a list
 * layout. The fragment calls setGridMode before rows are created, so onCreateHolder picks the
 * matching layout and onBindHolder sizes the cover images. setItems swaps the backing list and
 * refreshes. Each bound row shows the set's name and its count followed by a localized label, in
 * colors taken from the fragment's current skin.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.player.media.audio.R;

import java.util.List;

final class AlbumAdapter extends MusicAdapterBase {
	
	/**
	 * Set by setGridMode. It decides both the inflated row layout and the default image handed to
	 * the image loader.
	 */
	private boolean gridMode;
	private int itemWidth;
	private String suffix;

	final AlbumFragment parent;
	private LayoutInflater inflater;
	
	public AlbumAdapter(AlbumFragment fragment, LayoutInflater inflater) {
		super();
		parent = fragment;
		this.inflater = inflater;
		// Built once, so each row's subtitle is just the count plus this text. For example, a
		// count of 12 becomes "12", a space, then the label.
		suffix = " " + parent.activity.getString(R.string.des_all_music);
	}

    private List items;
    
    
    
    public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
    
    @Override
    public final int getItemViewType(int position) {
        // Grid and list rows report different view types, so rows inflated from one layout are
        // kept apart from rows of the other.
        return gridMode? 1 : 2;
    }

    @Override
    public final void onBindHolder(MusicHolderBase baseHolder, int position) {
    	AlbumHolder holder = (AlbumHolder) baseHolder;
		Music music = (Music) items.get(position);
		
		ListStyle.loadSetImage(holder.albumImage, music, itemWidth,
				itemWidth, parent.skin.getDefaultImage(parent.setId, gridMode));
		
		holder.titleText.setText(music.getName());
		holder.titleText.setTextColor(parent.skin.getTextColor());
		holder.artistText.setText(music.getCount() + suffix);
		holder.artistText.setTextColor(parent.skin.getSubTextColor());				
		
		holder.music = music;
		holder.menuButton.setOnClickListener(holder);
    }

    
    
    public final void setGridMode(boolean gridMode, int itemWidth) {
    	this.itemWidth = itemWidth;
		this.gridMode = gridMode;
	}
    
    @Override
    public final int getDataCount() {
    	return items != null? items.size() : 0;
    }

    @Override
    public final MusicHolderBase onCreateHolder() {
    	View view = inflater.inflate(gridMode? R.layout.fragment_album_grid_item : 
    			R.layout.fragment_album_list_item, null);
    	AlbumHolder viewHolder = new AlbumHolder(parent, view);
        return viewHolder;
    }
}
