/*
 * Adjusts a banner pager's side padding when the responsive state flips, provided transitions are
 * enabled and the parent is a ViewGroup. It looks for a ViewPager2 as the first child of the
 * parent's first ViewGroup child. On a change it pads the pager's inner RecyclerView
 * asymmetrically after a post; on restore it clears the padding at once. Both paths re-scroll to
 * the current page, and the method always returns false.
 */
package app.response;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vivo.rxui.util.LogUtils;

import responsive.handler.ResponseHandler;
import responsive.attr.RxuiAttrs;

public class BannerResponse implements ResponseHandler {

    @Override
    public boolean apply(final View parent, final boolean isResponseChanged, final RxuiAttrs rxuiAttrs) {
        parent.getContext().getResources();
        LogUtils.logDebugIfEnabled("BannerResponse", "response: " + isResponseChanged);
        if (rxuiAttrs.getResponseAttrs().getTransition().isEnabled() && parent instanceof ViewGroup) {
            final ViewGroup host = (ViewGroup)parent;
            final int childCount = host.getChildCount();
            LogUtils.logWarning("BannerResponse", "childCount: " + childCount);
            if (childCount > 0) {
                ViewPager2 pager2 = null;
                for (int i = 0; i < childCount; i++) {
                    View view = host.getChildAt(i);
                    if (view instanceof ViewGroup) {
                        View childAt = ((ViewGroup) view).getChildAt(0);
                        if (childAt instanceof ViewPager2) {
                            pager2 = ((ViewPager2) childAt);
                        }
                        // The search stops at the first ViewGroup child even when its first child
                        // is not a ViewPager2, which leaves pager2 null.
                        break;
                    }
                }
                if (isResponseChanged) {
                    final ViewPager2 finalPager2 = pager2;
                    // Deferred with post, so the parent width is read on a later main-thread pass
                    // rather than during this call.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.logWarning("BannerResponse", "parent.getWidth(): " + parent.getWidth());
                            // Padding is derived from the parent width: for 1100 px, 1100 / 2.2 =
                            // 500, giving a start padding of 50 and an end padding of 550.
                            int paddingStart = (int) (parent.getWidth() / 2.2 * 0.1);
                            int paddingEnd = (int) (parent.getWidth() / 2.2 * 1.1);
                            LogUtils.logWarning("BannerResponse", "rxuiAttrs.getAndroidAttrs().getLayoutWidth(): " + rxuiAttrs.getAndroidAttrs().getLayoutWidth());
                            if (finalPager2 != null){
                                // Assumes the pager's first child is its RecyclerView. Scrolling
                                // to the current item keeps the same page shown after the padding
                                // changes.
                                RecyclerView recyclerView = (RecyclerView)finalPager2.getChildAt(0);
                                if (recyclerView != null) {
                                    recyclerView.setPadding(
                                            paddingStart,
                                            0,
                                            paddingEnd,
                                            0);
                                    recyclerView.scrollToPosition(finalPager2.getCurrentItem());
                                }
                            }
                        }
                    });
                } else {
                    if (pager2 != null) {
                        RecyclerView recyclerView = (RecyclerView)pager2.getChildAt(0);
                        if (recyclerView != null) {
                            recyclerView.setPadding(0, 0, 0, 0);
                            recyclerView.scrollToPosition(pager2.getCurrentItem());
                        }
                    }
                }
            }
        }

        return false;
    }
}
