package banner;

import android.view.ViewGroup;

public interface BannerViewBinder {
    public Object createBannerHolder(ViewGroup parent, int viewType);

    /**
     * Index is the real data index, below size, even when the adapter loops.
     */
    public void bindViewHolder(Object holder, Object data, int index, int size);
}
