/*
 * Holds the views of one album row, skins them once at creation, and turns clicks into navigation.
 * Tapping the menu icon opens a menu dialog for the bound set. Tapping anywhere else opens
 * ArtistFragment when the set's id is -4, or MusicSongsFragment otherwise. AlbumAdapter sets the
 * music field and the menu listener on each bind, and both clicks act on that field.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.view.MusicHolderBase;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class AlbumHolder extends MusicHolderBase implements View.OnClickListener {
	
	ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;
    View bottomView;
    
    Music music;
	final AlbumFragment parent;

    public AlbumHolder(AlbumFragment fragment, View rootView) {
    	super(rootView);
    	parent = fragment;
    	
    	albumImage = (ImageView) rootView.findViewById(R.id.music_item_album);

		menuButton = (ImageView) rootView.findViewById(R.id.music_item_menu);
		titleText = (TextView) rootView.findViewById(R.id.music_item_title);
		artistText = (TextView) rootView.findViewById(R.id.music_item_artist);
		splitter = rootView.findViewById(R.id.music_item_splite);
		bottomView = rootView.findViewById(R.id.bottom);

		// Light skins get the dark menu icon; all other skins get the white variant.
		menuButton.setImageResource(parent.skin.isLight() ?
				R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		
		 // Either the bottom view or the splitter may be missing from the inflated layout, so each
		 // is checked before coloring.
		 if (bottomView != null) {
	        	bottomView.setBackgroundColor(parent.skin.getBottomColor());
			}
		 
	    if (splitter != null) {
			splitter.setBackgroundColor(parent.skin.getDividerColor());
		}
	    itemView.setOnClickListener(this);
	    ViewUtil.setBackground(itemView, parent.skin.getItemBackground());
    }
    
    @Override
    public final void onClick(View view) {
    	if (view == menuButton) {
	    	MusicMenuDialog.newInstance(music).show(parent.getFragmentManagerCompat(), null);
	    } else {
	    	// An id of -4 is the same value ArtistFragment uses for its placeholder set.
	    	if (music.getId() == -4) {
				((MainActivity) parent.activity).showFragment(ArtistFragment.newInstance(music));
			} else {
				((MainActivity) parent.activity).showFragment(MusicSongsFragment.newInstance(music));
			}
	    }
    }
}
