/*
 * Binds songs to check-mark rows for AddToListFragment. Songs already in the target list show a
 * disabled mark, and the others show whether they are in the current selection. setData replaces
 * the list and refreshes. onBindHolder reads the parent's existingList and selectedList on every
 * bind, so a refresh after those lists change updates the marks.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Song;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.player.media.audio.R;

import java.util.List;

final class EditAdapter extends MusicAdapterBase {
	
	final AddToListFragment parent;
    private LayoutInflater inflater;
    
    public EditAdapter(AddToListFragment fragment, LayoutInflater inflater) {
		super();
		parent = fragment;
		this.inflater = inflater;
	}

    List list;
    
    
    @Override
    public final void onBindHolder(MusicHolderBase baseHolder, int position) {
    	EditHolder holder = (EditHolder) baseHolder;
		Song music = (Song) list.get(position);
		
		ListStyle.loadMusicImage(holder.albumImage, music, parent.skinState.getDefaultImage(-1, false));
		holder.titleText.setText(music.getTitle());
		holder.artistText.setText(music.getArtist());
		holder.music = music;
		
		// Enabled and selected states are set on every bind because a holder can be reused for a
		// different song.
		if (parent.existingList.contains(music)) {
			holder.menuButton.setEnabled(false);
		} else {
			holder.menuButton.setEnabled(true);
			holder.menuButton.setSelected(parent.selectedList.contains(music));
		}
    }

    
    public final void setData(List newItems) {
		list = newItems;
		notifyDataSetChanged();
	}
    
    @Override
    public final int getDataCount() {
    	return list != null? list.size() : 0;
    }

    /**
     * Every row uses the same layout; EditHolder applies the parent's skin once when it is built.
     */
    @Override
    public final MusicHolderBase onCreateHolder() {
    	View view = inflater.inflate(R.layout.activity_music_edit_list_item, null);
    	EditHolder viewHolder = new EditHolder(parent, view);
        return viewHolder;
    }
}
