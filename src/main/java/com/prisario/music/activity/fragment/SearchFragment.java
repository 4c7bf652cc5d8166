/*
 * A search screen over all songs, where an edit box filters the list as the user types. queryData
 * loads the songs of the all-music set, and onDataLoaded hands them to SearchAdapter. Each text
 * change is trimmed and lowercased before filter is called. The cancel button, input method
 * manager, edit box, skin and musicSet are package-visible because SearchAdapter and SearchHolder
 * use them, and onPause hides the soft keyboard.
 */
package com.prisario.music.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.WidgetUtil;
import com.player.media.audio.R;

import java.util.List;

public final class SearchFragment extends BaseFragment
	implements TextWatcher, View.OnClickListener {
	
	SkinState skin = MyApplication.instance.skinState;

	private MusicRecyclerView recyclerView;
	View cancelButton;
    
	InputMethodManager inputMethodManager;
	EditText searchEdit;
    private View titleLayout;
    private View emptyView;
    
    private SearchAdapter adapter;
    private LinearLayoutManager layoutManager;
    
    /**
     * SearchHolder passes this set along with the tapped song when playback starts or the song's
     * menu opens.
     */
    Music musicSet = Music.getAllMusicSet();
    
    public static SearchFragment newInstance() {
    	SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public final void onMusicChanged(Song msg) {
    }

    
    @Override
    protected final void onDataLoaded(Object data) {
    	// Handed straight to the adapter, which re-applies the keyword currently typed.
    	adapter.setData((List) data);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
    		int after) {
    }

    @Override
    protected final Object queryData() {
    	return MusicSetManager.getInstance().getMusicsInSet(musicSet);
    }

    
    @Override
    public final void applySkin() {
		skin = MyApplication.instance.skinState;
		setEmptyViewSkin(emptyView, skin);
		titleLayout.setBackgroundColor(skin.getTitleColor());
		
	    // The search text uses fixed translucent white colors whatever the skin.
	    searchEdit.setTextColor(0xccffffff);
	    searchEdit.setHintTextColor(0x80ffffff);
	    
    	// Rebinding lets the rows pick up the new skin's text colors.
    	adapter.notifyDataSetChanged();
	}
	
    @Override
	public final void applyStatusBarStyle() {
		WidgetUtil.setupStatusBar(this);
	}
	
    @Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_search_back:
			goBack();
			break;
		case R.id.main_search_cancel:
			// Clearing the text fires onTextChanged, which shows all songs again and hides this
			// button.
			searchEdit.setText("");
			break;
		}
	}
    
   @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	
		inputMethodManager = (InputMethodManager) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
    	
		View rootView = inflater.inflate(R.layout.fragment_search, null);
		emptyView = rootView.findViewById(R.id.layout_list_empty);
		
		 cancelButton = rootView.findViewById(R.id.main_search_cancel);
		cancelButton.setOnClickListener(this);
	    rootView.findViewById(R.id.main_search_back).setOnClickListener(this);
	    
        recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(emptyView);
    	layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        
       
        // The adapter is created before the edit box gets its listener, so text changes always
        // find an adapter.
        adapter = new SearchAdapter(this, inflater);
        recyclerView.setAdapter(adapter);
        
        
	    searchEdit = (EditText) rootView.findViewById(R.id.main_search_edittext);
	    searchEdit.addTextChangedListener(this);

	    titleLayout = rootView.findViewById(R.id.main_title_layout);
		
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		
	    WidgetUtil.setupStatusBar(this);
	    applySkin();
	    return rootView;
    }
	
    @Override
    public final void onPause() {
    	super.onPause();
    	// The keyboard is hidden only when a focused view with a window token exists, since
    	// hideSoftInputFromWindow needs that token.
    	if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
			if (activity.getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    	if (s == null) {
			adapter.filter(null);
		} else {
			// Input is trimmed and lowercased here because SearchAdapter lowercases only the song
			// fields. For example, "  Love " filters by "love".
			adapter.filter(s.toString().trim().toLowerCase());
		}
    }
}
