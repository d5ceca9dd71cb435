package scene;

import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.mvvm.bean.SingleTip;

import java.util.ArrayList;
import java.util.List;

import filter.ResultFilter;

/**
 * Filter for the new-function scene (scene type 5): the tips of that scene whose first view has
 * not been recorded yet (SingleTipController records it) come first, the ones already seen after
 * them; the order within each group is kept. Entries that are not SingleTip stay at the end.
 */
public class SceneFilter implements ResultFilter {

    @Override
    public List apply(List list) {
        // null gives null back; an empty list gives a new empty list.
        if (list == null) {
            return null;
        }
        ArrayList unseen = new ArrayList();
        ArrayList seen = new ArrayList();
        ArrayList others = new ArrayList();
        for (Object item : list) {
            if (item instanceof SingleTip) {
                // A recorded time of 0 or less means the tip has not been viewed yet.
                if (SharedPrefUtils.getInstance().getNewFunctionTime(((SingleTip) item).getId()) <= 0) {
                    unseen.add(item);
                } else {
                    seen.add(item);
                }
            } else {
                others.add(item);
            }
        }
        // The result is always a new list; the input list is left as it was. For example, [A seen,
        // B unseen, x, C unseen] becomes [B, C, A, x].
        ArrayList result = new ArrayList(list.size());
        result.addAll(unseen);
        result.addAll(seen);
        result.addAll(others);
        return result;
    }
}
