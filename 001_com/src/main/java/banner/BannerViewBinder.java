/*
 * BannerAdapter hooks: create a holder, then bind one item with its data index and the data count.
 */
package banner;

import android.view.ViewGroup;

public interface BannerViewBinder<T, VH> {
    public VH createBannerHolder(ViewGroup parent, int viewType);

    public void bindViewHolder(VH holder, T data, int index, int size);
}
