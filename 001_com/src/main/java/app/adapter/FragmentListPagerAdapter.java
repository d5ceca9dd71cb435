/*
 * Serves the fragments of a caller-supplied list to a ViewPager and treats a null list as empty.
 * getItemPosition gives the pager either a fragment's current index in the list or a signal that
 * the fragment is gone.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A fragment pager over a list; getCount, getItemPosition and getItem are the pager's count, position lookup and item
 * overrides.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List mFragmentList;

    public FragmentListPagerAdapter(FragmentManager fm, List mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        if (this.mFragmentList == null) {
            return 0;
        }
        return this.mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (!(object == null || this.mFragmentList == null || !this.mFragmentList.contains(object))) {
            return this.mFragmentList.indexOf(object);
        }
        // -2 is PagerAdapter.POSITION_NONE. A fragment that is null, missing from the list, or
        // held while the list is null is therefore dropped by the pager on notifyDataSetChanged.
        return -2;
    }

    @Override
    public Fragment getItem(int i2) {
        if (this.mFragmentList == null) {
            return null;
        }
        return (Fragment) this.mFragmentList.get(i2);
    }
}
