package app.text;

import android.text.Spanned;

public abstract class SpanUtils {
    /**
     * 判断 Span 终点位置
     *
     * @param offset 终点位置
     * @return Span 终点是否等于 offset
     */
    public static boolean isSpanEndAt(int offset, CharSequence text, Object span) {
        return text instanceof Spanned
                && ((Spanned) text).getSpanEnd(span) == offset;
    }

    /**
     * 判断 Span 起始位置
     *
     * @param offset 起始位置
     * @return Span 起点是否等于 offset
     */
    public static boolean isSpanStartAt(int offset, CharSequence text, Object span) {
        return text instanceof Spanned
                && ((Spanned) text).getSpanStart(span) == offset;
    }
}
