package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Song;
import com.prisario.music.view.MusicHolderBase;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

/**
 * A row in the song picker. Tapping anywhere on the row toggles the check mark.
 */
final class EditHolder extends MusicHolderBase implements View.OnClickListener {
	
	ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    View splitter;
    Song music;
	final AddToListFragment parent;
    
	
    public EditHolder(AddToListFragment fragment, View rootView) {
    	super(rootView);
    	parent = fragment;
    	
    	albumImage = (ImageView) rootView.findViewById(R.id.music_item_album);

		menuButton = (ImageView) rootView.findViewById(R.id.music_item_menu);
		titleText = (TextView) rootView.findViewById(R.id.music_item_title);
		artistText = (TextView) rootView.findViewById(R.id.music_item_artist);
		splitter = rootView.findViewById(R.id.music_item_splite);
		
		if (splitter != null) {
			splitter.setBackgroundColor(parent.skin.getDividerColor());
		}
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, parent.skin.getItemBackground());
	    titleText.setTextColor(parent.skin.getPrimaryTextColor());
	    artistText.setTextColor(parent.skin.getSecondaryTextColor());
	    // The menu button acts as the checkbox, and its selected state is the check mark.
	    menuButton.setImageDrawable(parent.skin.getCheckDrawable(parent.activity));
    }
    
    @Override
    public final void onClick(View view) {
    	// The new selected state decides whether the song is added to or removed from the parent's
    	// selection. The parent then refreshes its selection display.
    	menuButton.setSelected(!menuButton.isSelected());
    	if (menuButton.isSelected()) {
    		parent.selected.add(music);
    	} else {
    		parent.selected.remove(music);
    	}
    	parent.updateSelection();
    }
}
