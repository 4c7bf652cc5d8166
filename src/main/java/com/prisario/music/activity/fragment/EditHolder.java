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
			splitter.setBackgroundColor(parent.skinState.getDividerColor());
		}
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, parent.skinState.getItemBackground());
	    titleText.setTextColor(parent.skinState.getTextColor());
	    artistText.setTextColor(parent.skinState.getSubTextColor());
	    // The menu button acts as the checkbox, and its selected state is the check mark.
	    menuButton.setImageDrawable(parent.skinState.getCheckDrawable(parent.activity));
    }
    
    @Override
    public final void onClick(View view) {
    	// A song already in the target (disabled check mark) can't be ticked. Else the new selected
    	// state decides whether the song is added to or removed from the parent's selection. The
    	// parent then refreshes its selection display.
    	if (!menuButton.isEnabled())
    		return;
    	menuButton.setSelected(!menuButton.isSelected());
    	if (menuButton.isSelected()) {
    		parent.selectedList.add(music);
    	} else {
    		parent.selectedList.remove(music);
    	}
    	parent.refreshSelection();
    }
}
