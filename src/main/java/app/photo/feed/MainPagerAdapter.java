/*
 * Supplies the main screen's pager with a new fragment for each position it asks for. The page
 * count is fixed when the adapter is built.
 */
package app.photo.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.feed.FeedFragment;
import app.feed.ImageFeedFragment;
import app.feed.HomeFragment;

/**
 * Pages of the main screen: 0 the home menu, 1 the text feed, every other page the image feed.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Taken as given. Each position from 2 up to count-1 gets its own ImageFeedFragment, and a
     * count of 2 or less leaves the image feed out.
     */
    public final int count;

    public MainPagerAdapter(Context context, FragmentManager fm, int behavior, int count) {
        super(fm, behavior);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for the position.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FeedFragment();
            default:
                return new ImageFeedFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
