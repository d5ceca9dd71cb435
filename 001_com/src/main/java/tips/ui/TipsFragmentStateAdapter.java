/*
 * Serves one fragment per tip to a ViewPager2, keeping its own copy of the tip list. setData
 * replaces the copy only when identity, size or tip ids differ, and then refreshes everything.
 * getItemId reports tip ids and containsItem checks the ids recorded by createFragment, which the
 * pager uses to decide which fragments to keep.
 */
package tips.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.tips.bean.CrossSceneSingleTip;
import com.vivo.mvvm.tips.page.CrossSceneSingleTipFragment;
import com.vivo.mvvm.tips.page.SingleTipFragment;

import java.util.ArrayList;
import java.util.List;

public class TipsFragmentStateAdapter extends FragmentStateAdapter {
    private final ArrayList tips = new ArrayList();
    private final int fragmentStyle;
    /**
     * Ids of every fragment created; it is only appended to, so a created id keeps counting as
     * present and a repeated id is stored again.
     */
    private final List itemIds = new ArrayList();

    public TipsFragmentStateAdapter(Fragment fragmentActivity, int i) {
        super(fragmentActivity);
        this.fragmentStyle = i;
    }

    private boolean hasChanged(List list) {
        if (list == this.tips) {
            return false;
        }
        if (list == null || list.size() != this.tips.size()) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            SingleTip singleTip = (SingleTip) this.tips.get(i);
            SingleTip singleTip2 = (SingleTip) list.get(i);
            // Null entries on either side count as matching, and equal ids count as unchanged even
            // if other fields differ.
            if (singleTip != null && singleTip2 != null && singleTip2.getId() != singleTip.getId()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsItem(long j) {
        return this.itemIds.contains(Long.valueOf(j));
    }

    public Fragment createFragment(int i) {
        SingleTip singleTip = new SingleTip();
        if (this.tips.size() >= i) {
            singleTip = (SingleTip) this.tips.get(i);
        }
        this.itemIds.add(Long.valueOf(singleTip.getId()));
        // Cross-scene tips get a fragment built from the scene id, scene type and isBeforeCross;
        // all other tips get SingleTipFragment with the style from the constructor.
        if (singleTip instanceof CrossSceneSingleTip) {
            CrossSceneSingleTip crossSceneSingleTip = (CrossSceneSingleTip) singleTip;
            int id = crossSceneSingleTip.getCrossScene().getId();
            int type = crossSceneSingleTip.getCrossScene().getType();
            CrossSceneSingleTipFragment fragment = CrossSceneSingleTipFragment.newInstance(id, type, crossSceneSingleTip.isBeforeCross());
            return fragment;
        }
        return SingleTipFragment.newInstance(singleTip, fragmentStyle);
    }

    public void setData(List list) {
        if (!hasChanged(list)) {
            LogUtils2.logInfo("TipsFragmentStateAdapter", "setData no change.return");
            return;
        }
        LogUtils2.logInfo("TipsFragmentStateAdapter", "data change.");
        this.tips.clear();
        this.tips.addAll(list);
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.tips.size();
    }


    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= this.tips.size()) {
            return super.getItemId(position);
        }
        // A null tip reports id -1; a position outside the list falls back to the parent's default
        // id.
        return this.tips.get(position) != null ? ((SingleTip) this.tips.get(position)).getId() : -1;
    }
}
