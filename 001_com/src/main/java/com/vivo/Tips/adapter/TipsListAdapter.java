/*
 * Backs a RecyclerView with one row per subject and always one footer row after them. Subjects
 * arrive through setItems, which replaces the list, or addItems, which appends only ids not yet
 * present. setMode chooses the footer's look but does not refresh it; the footer changes the next
 * time it is bound. Row clicks are passed to an optional listener as the adapter position at the
 * moment of the click.
 */
package com.vivo.Tips.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vivo.Tips.R;
import com.vivo.Tips.data.entry.TipsListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject list of a category screen tab: one row per subject and a footer row after them. The
 * mode sets the footer: 1 while more pages may follow (loading), 2 at the end of the list, any
 * other value hides it.
 */
public class TipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subject rows use TYPE_ITEM; the single trailing row uses TYPE_FOOTER.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final LayoutInflater inflater;
    /**
     * May be the very list passed to setItems, since that method stores the reference rather than
     * copying it.
     */
    private ArrayList<TipsListItem> items = new ArrayList<TipsListItem>();
    private int mode = 0;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public TipsListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, so a caller changing it changes the rows and must notify the adapter
     * itself.
     */
    public ArrayList<TipsListItem> getItems() {
        return items;
    }

    /** Replaces the rows with list. */
    public void setItems(ArrayList<TipsListItem> list) {
        // A null list becomes an empty one, so getItemCount and indexOf never meet a null list.
        items = list == null ? new ArrayList<TipsListItem>() : list;
        notifyDataSetChanged();
    }

    /** Appends the subjects of list whose ids are not listed yet. */
    public void addItems(List<TipsListItem> list) {
        if (list != null) {
            for (TipsListItem item : list) {
                // Each id is checked against all rows, including ones added earlier in this same
                // call. For example, rows with ids 1 and 2 plus a list of ids 2, 3, 3 append id 3
                // only once.
                if (item != null && indexOf(item.getId()) < 0) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 1 shows the loading footer, 2 the end footer, and any other value hides both.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Linear search by id that skips null rows; returns -1 when no row has the id.
     */
    private int indexOf(int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so an empty list still has one row.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the subjects is the footer.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(inflater.inflate(R.layout.load_more_footer, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.tips_list_item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // Only mode 1 shows the loading parts, and only mode 2 shows the end container. Any
            // other mode hides all of them, though the footer row itself still exists.
            footer.loadingContainer.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            footer.progressBar.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            footer.loadingText.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            footer.endContainer.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
            if (mode == 1) {
                footer.loadingText.setText(R.string.loading_more);
            }
            return;
        }
        ItemHolder row = (ItemHolder) holder;
        TipsListItem item = items.get(position);
        // A null item clears the text rather than leaving a reused row's old title and
        // description.
        row.title.setText(item == null ? null : item.getTitle());
        row.desc.setText(item == null ? null : item.getContent());
        // Cancels the download of the holder's former item first, so it cannot land on this row
        // later.
        ImageLoader.getInstance().cancelDisplayTask(row.cover);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getCoverPicUrl(), row.cover);
        }
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it stays right after rows
                // move. NO_POSITION, which a row being removed can report, is ignored.
                int pos = row.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
    }

    /**
     * Looks up the cover, title and description views once, when the row is created.
     */
    private static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView desc;

        ItemHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover_view);
            title = (TextView) itemView.findViewById(R.id.title_text);
            desc = (TextView) itemView.findViewById(R.id.desc_text);
        }
    }

    /**
     * The footer's views for both states; onBindViewHolder switches them by mode.
     */
    private static final class FooterHolder extends RecyclerView.ViewHolder {
        final View endContainer;
        final View loadingContainer;
        final TextView loadingText;
        final View progressBar;

        FooterHolder(View itemView) {
            super(itemView);
            endContainer = itemView.findViewById(R.id.end_container);
            loadingContainer = itemView.findViewById(R.id.loading_container);
            loadingText = (TextView) itemView.findViewById(R.id.loading_text);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
