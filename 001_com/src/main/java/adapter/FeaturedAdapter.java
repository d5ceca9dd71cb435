/*
 * Supplies the pages of the featured banner from a list of FeaturedBean; BannerAdapter holds the
 * list and calls createBannerHolder and bindViewHolder. Each page shows the bean's aggregate-page
 * picture in a card whose content description names the item and its place in the list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VViewUtils;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.ReflectionUtils;
import androidx.cardview.widget.CardView;
import com.vivo.mvvm.aggregation.bean.FeaturedBean;
import app.imageloader.ImageLoaderHelper;
import banner.BannerAdapter;

import java.util.List;

public class FeaturedAdapter extends BannerAdapter<FeaturedBean, FeaturedAdapter.FeaturedHolder> {

    /**
     * Taken from the parent in createBannerHolder, so a holder must be created before bindItem
     * uses it.
     */
    private Context context;

    public FeaturedAdapter(List<FeaturedBean> datas) {
        super(datas);
    }

    @Override
    public void bindViewHolder(FeaturedHolder holder, FeaturedBean entryInfo, int position, int type) {
        bindItem(holder, entryInfo, position, type);
    }

    public void bindItem(FeaturedHolder holder, FeaturedBean entry, int position, int type) {
        // Position is zero-based, so one is added: the third of five items reads as 3 of 5.
        holder.cardView.setContentDescription(context.getString(R.string.tips_looping_picture_desc, entry.getTitle(),
                position + 1, getDataSize()));
        String coverPicUrl = entry.getAggregatePagePicUrl();
        // There is no tag check here, so each bind loads the picture again.
        ImageLoaderHelper.createLoader(context).switchLoader(0).load(coverPicUrl)
                .setPlaceholderRes(R.drawable.tips_suggestion_item_icon_default)
                .setErrorRes(R.drawable.tips_suggestion_item_icon_default).into(holder.coverImage);
    }

    @Override
    public FeaturedHolder createBannerHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tips_banner_item, parent, false);
        return new FeaturedHolder(view);
    }

    protected static class FeaturedHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        private final ImageView coverImage;

        FeaturedHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.careful_choice_item_root);
            coverImage = itemView.findViewById(R.id.careful_choice_sequential_frame_cover);
            VViewUtils.setClickAnimByTouchListener(cardView);
            ReflectionUtils.setNightMode(coverImage, 0);
        }
    }

}
