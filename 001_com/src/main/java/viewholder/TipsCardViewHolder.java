/*
 * Holds the child views of a tips list card, found once in the constructor so binding code can
 * reach them directly. Setup hides the picture mask and tag row and shows the experience button
 * only when ViewUtils.isRom13OrAbove returns false. It also sets the card player's view mode. The
 * bitmap field is supplied by callers through setBitmap.
 */
package viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.button.VButton;
import com.vivo.Tips.R;
import com.vivo.Tips.utils.AccessibilityUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.AlignTextView;
import com.vivo.Tips.view.CardPlayer2;
import com.vivo.Tips.view.ExperienceButton;
import androidx.cardview.widget.CardView;

public class TipsCardViewHolder extends RecyclerView.ViewHolder {
    public AlignTextView descView;
    public TextView titleView;
    public ImageView markView;
    public RelativeLayout contentLayout;
    public CardView cardView;
    public CardPlayer2 cardPlayer;
    public ImageView thumbView;
    public RelativeLayout bottomLayout;
    public TextView timeView;
    public TextView countView;
    public FrameLayout maskLayout;
    public ImageView arrowView;
    public ImageView iconView;
    public FrameLayout frameLayout;
    public ImageView shareView;
    public VButton actionButton;
    public ImageView favoriteView;
    public LinearLayout tagLayout;
    public ExperienceButton experienceButton;
    public Bitmap bitmap;
    public ImageView playView;

    /**
     * Unlike the multi-window holder, this one applies no size changes by window state. Lookups
     * return null for ids missing from the layout, and cardPlayer must exist because its mode is
     * set unconditionally.
     */
    public TipsCardViewHolder(View view) {
        super(view);
        contentLayout = (RelativeLayout) view.findViewById(R.id.card_container);
        iconView = (ImageView) view.findViewById(R.id.icon_iv);
        cardView = (CardView) view.findViewById(R.id.card_img);
        cardPlayer = (CardPlayer2) view.findViewById(R.id.card_player);
        thumbView = (ImageView) view.findViewById(R.id.card_thumb);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_container);
        arrowView = (ImageView) view.findViewById(R.id.arrow_iv);
        titleView = (TextView) view.findViewById(R.id.card_title);
        markView = (ImageView) view.findViewById(R.id.mark_iv);
        frameLayout = (FrameLayout) view.findViewById(R.id.action_container);
        shareView = (ImageView) view.findViewById(R.id.share_iv);
        favoriteView = (ImageView) view.findViewById(R.id.like_iv);
        descView = (AlignTextView) view.findViewById(R.id.card_desc);
        ExperienceButton experienceButton2 = (ExperienceButton) view.findViewById(R.id.atmosphere_bt);
        experienceButton = experienceButton2;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the button is removed from the
        // layout when isRom13OrAbove is true.
        ViewUtils.setVisibilitySafe(experienceButton2, ViewUtils.isRom13OrAbove() ? 8 : 0);
        actionButton = (VButton) view.findViewById(R.id.card_button);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_container);
        timeView = (TextView) view.findViewById(R.id.card_duration);
        countView = (TextView) view.findViewById(R.id.card_picture_count);
        FrameLayout frameLayout2 = (FrameLayout) view.findViewById(R.id.card_picture_mask);
        maskLayout = frameLayout2;
        // The mask and the tag row start as View.GONE, so neither takes space until binding code
        // shows it.
        ViewUtils.setVisibilitySafe(frameLayout2, 8);
        ViewUtils.setVisibilitySafe(tagLayout, 8);
        AccessibilityUtils.getInstance().setContentDescription(tagLayout, "", true);
        cardPlayer.setCustomViewMode(1);
        playView = (ImageView) view.findViewById(R.id.card_play_iv);
    }

    /**
     * Returns whatever bitmap a caller last stored with setBitmap, or null if none was set.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
