/*
 * Holds the child views of a recycler list card, looked up once from the item layout so that
 * binding code can fill a card without repeated lookups. The constructor hides the picture mask
 * and tag row, sets the card player's view mode and applies the arrow's night-mode setting. On
 * tablets it also scales text and margins to the activity's window state. The bitmap field is not
 * filled here; callers store and read it through setBitmap and getBitmap.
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
import com.vivo.Tips.activity.BaseExportActivity;
import com.vivo.Tips.utils.ReflectionUtils;
import com.vivo.Tips.utils.MultiWindowHelper;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.Tips.view.AlignTextView;
import com.vivo.Tips.view.CardPlayer2;
import androidx.cardview.widget.CardView;

public class MultiWindowCardViewHolder extends RecyclerView.ViewHolder {
    public AlignTextView descView;
    public TextView titleView;
    public ImageView markView;
    public RelativeLayout contentLayout;
    public CardView cardView;
    public CardPlayer2 cardPlayer;
    public LinearLayout headerLayout;
    public TextView timeView;
    public TextView countView;
    public ImageView arrowView;
    public ImageView iconView;
    public FrameLayout frameLayout;
    public ImageView shareView;
    public VButton actionButton;
    public ImageView favoriteView;
    public LinearLayout tagLayout;
    public CardView smallCardView;
    public Bitmap bitmap;
    public ImageView playView;
    public FrameLayout maskLayout;

    public MultiWindowCardViewHolder(View view) {
        super(view);
        // Each lookup yields null if the layout lacks that id. Later calls on cardPlayer,
        // arrowView, titleView, descView and countView assume their ids exist.
        headerLayout = (LinearLayout) view.findViewById(R.id.header_container);
        cardPlayer = (CardPlayer2) view.findViewById(R.id.card_player);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content);
        iconView = (ImageView) view.findViewById(R.id.card_thumb);
        titleView = (TextView) view.findViewById(R.id.card_title);
        markView = (ImageView) view.findViewById(R.id.mark_iv);
        arrowView = (ImageView) view.findViewById(R.id.mark_iv);
        frameLayout = (FrameLayout) view.findViewById(R.id.action_container);
        shareView = (ImageView) view.findViewById(R.id.share_iv);
        favoriteView = (ImageView) view.findViewById(R.id.like_iv);
        descView = (AlignTextView) view.findViewById(R.id.card_desc);
        actionButton = (VButton) view.findViewById(R.id.card_button);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_container);
        timeView = (TextView) view.findViewById(R.id.card_duration);
        FrameLayout frameLayout2 = (FrameLayout) view.findViewById(R.id.card_picture_mask);
        maskLayout = frameLayout2;
        // Visibility 8 is View.GONE, so the mask and the tag row take no space until code
        // elsewhere shows them.
        ViewUtils.setVisibilitySafe(frameLayout2, 8);
        ViewUtils.setVisibilitySafe(tagLayout, 8);
        cardPlayer.setCustomViewMode(1);
        countView = (TextView) view.findViewById(R.id.card_count_text);
        cardView = (CardView) view.findViewById(R.id.card_item_image);
        // Applies night-mode handling to the arrow with value 0 as defined by ReflectionUtils.
        ReflectionUtils.setNightMode(arrowView, 0);
        smallCardView = (CardView) view.findViewById(R.id.card_small_img);
        playView = (ImageView) view.findViewById(R.id.card_play_iv);
        // The layout is adjusted only here, once, so a window-state change after the holder is
        // built is not reflected in it.
        if (ViewUtils.isTablet()) {
            applyWindowLayout(view);
        }
    }

    /**
     * Requires the view's context to be a BaseExportActivity, since it is cast directly; any other
     * context throws ClassCastException. One-third landscape and picture mode both select the
     * compact sizes.
     */
    private void applyWindowLayout(View view) {
        boolean isTablet = ViewUtils.isTablet();
        boolean isPictureMode = false;
        boolean isOneThird = isTablet && ((BaseExportActivity) view.getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.LANDSCAPE_ONE_THIRD;
        if (isTablet && ((BaseExportActivity) view.getContext()).getWindowState() == MultiWindowHelper.ActivityWindowState.PICTURE_MODE) {
            isPictureMode = true;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, a normal window gets a 22 dip title
        // with a 20 dp top margin, and a compact one gets a 16 dip title with an 8 dp margin.
        titleView.setTextSize(1, (!isOneThird && !isPictureMode) ? 22.0f : 16.0f);
        layoutParams.topMargin = ViewUtils.dpToPxByContext(view.getContext(), (isOneThird || isPictureMode) ? 8.0f : 20.0f);
        titleView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        // Description text is 14 dip with a 6 dp margin normally, and 12 dip with 4 dp when
        // compact.
        descView.setTextSize(1, (!isOneThird && !isPictureMode) ? 14.0f : 12.0f);
        layoutParams2.topMargin = ViewUtils.dpToPxByContext(view.getContext(), (isOneThird || isPictureMode) ? 4.0f : 6.0f);
        descView.setLayoutParams(layoutParams2);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) countView.getLayoutParams();
        // Compact windows get 10 dip count text with a 2 dp margin, others 14 dip with 8 dp. Each
        // changed params object is set back on its view so the new margin takes effect.
        countView.setTextSize(1, (isOneThird || isPictureMode) ? 10.0f : 14.0f);
        layoutParams3.topMargin = ViewUtils.dpToPxByContext(view.getContext(), (isOneThird || isPictureMode) ? 2.0f : 8.0f);
        countView.setLayoutParams(layoutParams3);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public CardPlayer2 getCardPlayer() {
        return cardPlayer;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
