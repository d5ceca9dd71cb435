/*
 * Builds the spans for a heading: a fixed color resource, a size that follows the user's font size
 * level, and a custom typeface or plain bold depending on the API level.
 */
package app.text2;

import android.os.Build;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.TipsTypefaceUtils;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

import java.util.ArrayList;

public class StyledTitleSpans implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration config, RenderProps props) {
        int color = ContextCompat.getColor(TipsApplication.getInstance(), 2131099766);
        ArrayList list = new ArrayList<>();
        list.add(new ForegroundColorSpan(color));
        float fontScaleForLevel = FontSizeUtils.getFontScaleForLevel(FontSizeUtils.getFontSizeLevel(TipsApplication.getInstance()));
        // 14 dp is scaled by the level's factor and rounded half up; a factor of 1.15 gives 16.1 +
        // 0.5 = 16.6, so 16. The true flag makes the size dip rather than pixels.
        list.add(new AbsoluteSizeSpan((int) ((fontScaleForLevel * 14.0f) + 0.5f), true));
        // TypefaceSpan with a Typeface object exists only from API 28, so older devices fall back
        // to StyleSpan(1), which is Typeface.BOLD.
        if (Build.VERSION.SDK_INT >= 28) {
            list.add(TypefaceSpanFactory.createTypefaceSpan(TipsTypefaceUtils.getTypeface(60, 0, true, true)));
        } else {
            list.add(new StyleSpan(1));
        }
        return list.toArray();
    }
}
