/*
 * Binds a list of banner items into a RecyclerView, leaving holder creation and binding to
 * subclasses through BannerViewBinder and reporting item clicks to a BannerListener. In looping
 * mode it reports a very large item count and folds each position back onto a data index, so the
 * subclass and the listener receive real indices.
 */
package banner;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.rxui.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdapter<T, VH>  extends RecyclerView.Adapter implements BannerViewBinder<T, VH> {
    public List data = new ArrayList();;
    public BannerListener listener;

    public RecyclerView.ViewHolder holder;

    public boolean looping = false;
    public BannerAdapter(List data) {
        setData(data);
    }


    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    public void setItemClickListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for empty data even when looping, so the modulo in onBindViewHolder is not reached
     * with a size of 0.
     */
    public int getItemCount() {
        //looping设置为true时，数据很大保证左右滑动的效果
        return looping && getDataSize() > 0 ? 1000000 : getDataSize();
    }

    /**
     * Only stores the flag and does not notify the adapter.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = holder;
        LogUtils.logDebugIfEnabled("BannerAdapter", "onBindViewHolder:" + position + "," + holder.getLayoutPosition());
        //循环将position变为realPosition真正数据id
        if (looping)
            position %= getDataSize();
        // Example: with 3 items and looping on, adapter position 7 binds data index 1 with size 3,
        // and a click on that item reports 1.
        bindViewHolder((VH) holder, (T) data.get(position), position, getDataSize());
        int finalPosition = position;
        //item增加点击反馈
        this.holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != BannerAdapter.this.listener)
                    BannerAdapter.this.listener.onItemClick(finalPosition);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return (RecyclerView.ViewHolder) createBannerHolder(parent, viewType);
    }
}
