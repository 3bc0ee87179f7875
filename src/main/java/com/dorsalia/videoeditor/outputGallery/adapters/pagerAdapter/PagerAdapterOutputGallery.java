package com.dorsalia.videoeditor.outputGallery.adapters.pagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorsalia.videoeditor.outputGallery.config.configureOutputLibrary;

public class PagerAdapterOutputGallery extends FragmentStatePagerAdapter {
    //integer to count number of tabs
    int Tabcount;

    //Constructor to the class
    public PagerAdapterOutputGallery(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.Tabcount = tabCount;
    }

    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        return configureOutputLibrary.getfragment(position);
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // The tab count comes from the caller; getfragment only builds fragments for positions 0
        // to 10 and returns null for any other position.
        return Tabcount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 shows "OBJECT 1".
        return "OBJECT " + (position + 1);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }
}
