/*
 * Holds one search result row, skins it at creation, and handles its clicks. The menu icon opens a
 * menu dialog for the bound song within the parent's set. A tap elsewhere hides the keyboard and
 * starts playback of that song in the parent's set. SearchAdapter sets the music field and the
 * menu click listener on each bind.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Song;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.MusicHolderBase;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class SearchHolder extends MusicHolderBase implements View.OnClickListener {
	
	ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;
    
    View stateView;
    Song music;
	final SearchFragment parent;

    public SearchHolder(SearchFragment fragment, View rootView) {
    	super(rootView);
    	parent = fragment;
    	
    	albumImage = (ImageView) rootView.findViewById(R.id.music_item_album);

		menuButton = (ImageView) rootView.findViewById(R.id.music_item_menu);
		titleText = (TextView) rootView.findViewById(R.id.music_item_title);
		artistText = (TextView) rootView.findViewById(R.id.music_item_artist);
		splitter = rootView.findViewById(R.id.music_item_splite);
		stateView = rootView.findViewById(R.id.music_item_state);

		// Light skins get the dark menu icon; all other skins get the white one.
		menuButton.setImageResource(parent.skin.isLight() ?
				R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		// The splitter may be missing from the layout, so it is colored only when found.
		if (splitter != null) {
			splitter.setBackgroundColor(parent.skin.getDividerColor());
		}
		
		stateView.setBackgroundColor(parent.skin.themeColor);
		
		itemView.setOnClickListener(this);
    	ViewUtil.setBackground(itemView, parent.skin.getItemBackground());
    }
    
    @Override
    public final void onClick(View view) {
    	if (view == menuButton) {
	    	MusicMenuDialog.newInstance(music, parent.musicSet).show(parent.getFragmentManagerCompat(), null);
	    } else {
	    	// The keyboard is closed using the search box's window token before playback starts.
	    	parent.inputMethodManager.hideSoftInputFromWindow(
					parent.searchEdit.getWindowToken(), 0);
	    	MusicPlayService.startPlay(parent.activity, parent.musicSet, music);
	    }
    }
}
