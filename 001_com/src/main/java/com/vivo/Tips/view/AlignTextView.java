/*
 * A TextView limited to two lines that paints a rounded duration badge after the end of its last
 * line of text. The constructor scales the badge and its font by display density and by the
 * font-scale factor from getLimitSize. onSizeChanged then measures the text and duration bounds
 * that onDraw uses for placement. setText trims the input and shortens it to fit two rows minus
 * the badge, and setDurationText decides whether the badge is drawn at all. In onDraw the badge
 * follows the text on the same line when there is room; otherwise it moves to a second row, or the
 * text is ellipsized.
 */
package com.vivo.Tips.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vivo.Tips.TipsApplication;
import com.vivo.Tips.activity.BaseActivity;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.FontSizeUtils;
import com.vivo.Tips.utils.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class AlignTextView extends TextView {

    private static final String TAG = "AlignTextView";

    private Path bubblePath = new Path();

    private Rect textBounds = new Rect();
    private Rect durationBounds = new Rect();

    Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//计算字符的宽度
    private Paint durationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String durationText;
    private int bubbleWidth;
    private int bubbleHeight;
    private int bubbleMargin;
    private int cornerRadius;
    /**
     * Set lazily from getHeight() on the first single-line draw and never refreshed afterwards;
     * the badge bottom mirrors its top inside this height.
     */
    private int viewHeight;
    /**
     * Available content width used for every "does the badge fit" check; a screen-based estimate
     * until onSizeChanged replaces it with the measured width.
     */
    private int maxWidth;
    /**
     * False until setDurationText is called; while false, onDraw paints only the text.
     */
    private boolean hasDuration;

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //保证最多2行
        setMaxLines(2);

        //气泡基础尺寸
        float limitSize = getLimitSize();
        float density = getResources().getDisplayMetrics().density;

        // Example: density 3 and limitSize 1.0 give a 90 x 42 px badge, while the margin is not
        // font-scaled: (int) 13.5 = 13 px.
        bubbleWidth = (int) (30 * density * limitSize);
        bubbleHeight = (int) (14 * density * limitSize);
        bubbleMargin = (int) (4.5 * density);

        durationPaint.setTextSize(8 * density * limitSize);
        durationPaint.setStyle(Paint.Style.FILL);
        // Starts as the view's text colour; setDurationTextColor can override it later.
        durationPaint.setColor(getPaint().getColor());

        bubblePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        cornerRadius = (int) (2 * density * limitSize);
        // Provisional width before layout: the screen width minus 24dp of padding on each side.
        maxWidth = getResources().getDisplayMetrics().widthPixels - ViewUtils.dpToPxByContext(getContext(), (float) 24) * 2;
    }

    /**
     * Cuts the text to just before the end of the second line, appends "...", and re-sets it,
     * which causes another layout and draw.
     */
    private void ellipsizeText(Layout layout) {
        if (layout == null) {
            return;
        }

        try {
            String fullText = layout.getText().toString();

            int end = layout.getLineEnd(0);
            int start = layout.getLineEnd(1);
            if (start >= end * 2) {
                start = end * 2 - 5;
            } else {
                start = start - 4;
            }
            start = Math.max(start, 0);
            // When start is 0 or at or past the end of the text, the text is set again unchanged.
            if (start > 0 && start < fullText.length()) {
                fullText = fullText.substring(0, start) + "...";
            }
            // Resolves to this class's setText(String), so the trimming and width limit run again
            // on the shortened text.
            setText(fullText);
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e =" + e);
        }
    }

    /**
     * Traces a rectangle with quadratic-curve corners of cornerRadius and fills it with
     * bubblePaint; the one bubblePath is reset and reused on every draw.
     */
    private void drawBubble(Canvas canvas, int left, int top, int right, int bottom) {
        // 左上角
        bubblePath.reset();
        bubblePath.moveTo(left, top + cornerRadius);
        bubblePath.quadTo(left, top, left + cornerRadius, top);

        // 右上角
        bubblePath.lineTo(right - cornerRadius, top);
        bubblePath.quadTo(right, top, right, top + cornerRadius);

        // 右下角
        bubblePath.lineTo(right, bottom - cornerRadius);
        bubblePath.quadTo(right, bottom, right - cornerRadius, bottom);

        // 左下角
        bubblePath.lineTo(left + cornerRadius, bottom);
        bubblePath.quadTo(left, bottom, left, bottom - cornerRadius);

        // 回到起始点，闭合路径
        bubblePath.lineTo(left, top - cornerRadius);
        bubblePath.close();

        // 绘制气泡
        canvas.drawPath(bubblePath, bubblePaint);
    }

    /**
     * Looks up the font-scale factor for the user's font size level, capped at level 7, or at 5
     * for a non-foldable-small window whose screen width reaches the short side, or for a foldable
     * small window in multi-window mode.
     */
    private float getLimitSize() {
        Context context = getContext();

        int fontSizeLevel = FontSizeUtils.getFontSizeLevel(context);
        float[] fontScaleLevels = FontSizeUtils.loadFontScaleLevels();
        int maxLevel = 7;
        if (!ViewUtils.isFoldableSmallWindow(context) && TipsApplication.screenWidth >= TipsApplication.screenShortSide ||
        (ViewUtils.isFoldableSmallWindow(context) && ((BaseActivity) context).isInMultiWindowMode())) {
            maxLevel = 5;
        }
        // Levels are 1-based: a level of 7 capped to 5 reads index 4 of the table.
        int level = Math.min(fontSizeLevel, maxLevel) - 1;
        float limitSize = fontScaleLevels[level];

        return limitSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasDuration) {
            return;
        }

        int lines = getLineCount();
        Layout layout = getLayout();

        // Width of the last line; the badge is positioned from where that line ends.
        float lastLineWidth = (layout != null) ? layout.getLineWidth(lines - 1) : 0;

        // Default baseline: the middle of the badge plus half the text height, which centres the
        // digits vertically.
        float durationTextY  = bubbleHeight / 2f + durationBounds.height() / 2f;
        float translateX = 0, translateY = 0;

        // Every translation below is undone by the matching restore, so later drawing on this
        // canvas is unaffected.
        canvas.save();

        int bubbleLeft = 0, bubbleTop = 0, bubbleRight, bubbleBottom;

        if (lines == 1) {
            // Example: with maxWidth 900, badge 90 and margin 13, a last line up to 797 px keeps
            // the badge on the same line.
            if (bubbleWidth + lastLineWidth + bubbleMargin <= maxWidth) {
                // With this shift, the badge's left edge lands at paddingStart + lastLineWidth +
                // margin, which is one margin after the text ends.
                translateX = bubbleWidth + bubbleMargin;

                canvas.translate(translateX, translateY);

                bubbleLeft = (int) (getPaddingStart() + lastLineWidth - bubbleWidth);
                bubbleTop = (int) (getPaddingTop() + getLineSpacingExtra() / 2);
                bubbleRight = (int) (getPaddingStart() + lastLineWidth);
                if (viewHeight == 0) viewHeight = getHeight();
                bubbleBottom = viewHeight - bubbleTop;

                drawBubble(canvas, bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);

                // Equal to half of the badge's vertical midpoint plus half of the default centred
                // baseline.
                durationTextY = (bubbleBottom + bubbleTop + bubbleHeight + durationBounds.height()) / 4f;
            }
            // 一行放不下气泡，需要另起一行
            else {
                // 单行变成两行时，需要单独处理
                setLines(2);

                translateX = 0;
                // Moves down one text row: the measured text height plus the extra line spacing.
                translateY = textBounds.height() + getLineSpacingExtra();

                canvas.translate(translateX, translateY);

                bubbleLeft = getPaddingStart();
                bubbleTop = (int) (getPaddingTop() + getLineSpacingExtra());
                bubbleRight = getPaddingStart() + bubbleWidth;
                bubbleBottom = (int) (getPaddingTop() + textBounds.height() + getLineSpacingExtra() * 2.5);

                drawBubble(canvas, bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);
            }
        } else if (lines == 2) {
            // Same fit test as for one line. If it fails, ellipsizeText shortens the text and
            // triggers a redraw; this pass still draws the badge at the current last-line end.
            if (bubbleWidth + lastLineWidth + bubbleMargin <= maxWidth) {
                translateX = bubbleWidth + bubbleMargin;
                canvas.translate(translateX, translateY);
            } else {
                ellipsizeText(layout);
            }

            bubbleLeft = (int) (getPaddingStart() + lastLineWidth - bubbleWidth);
            // The top is taken from half the view height, so the badge sits in the lower row.
            bubbleTop = (int) (getHeight() / 2 + getLineSpacingExtra() / 2);
            bubbleRight = (int) (getPaddingStart() + lastLineWidth);
            bubbleBottom = (int) (getHeight() - getLineSpacingExtra() / 2);

            drawBubble(canvas, bubbleLeft, bubbleTop, bubbleRight, bubbleBottom);

            durationTextY = bubbleHeight / 2f + durationBounds.height() / 2f - getLineSpacingExtra() / 4f;
        }

        // 移到气泡左上角再绘制时长文字
        canvas.translate(bubbleLeft, bubbleTop);

        // Centres the text horizontally using the bounds measured in onSizeChanged.
        float durationTextX = bubbleWidth / 2f - durationBounds.width() / 2f;

        canvas.drawText(durationText, 0, durationText.length(), durationTextX, durationTextY, durationPaint);

        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Replaces the screen-based estimate with the real content width once the view has a size.
        maxWidth = getWidth() - getPaddingStart() - getPaddingEnd();

        // Only the height of these bounds is used, as the row offset when the badge moves to a
        // second row.
        CharSequence text = getText().toString().trim();
        getPaint().getTextBounds(text.toString(), 0, text.length(), textBounds);

        // durationBounds is measured only here, on a size change.
        if (!TextUtils.isEmpty(durationText)) {
            durationPaint.getTextBounds(durationText, 0, durationText.length(), durationBounds);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Each time the view becomes visible, the corner radius is recomputed from the current
        // font scale, and the view is redrawn only if the radius changed.
        if (visibility == View.VISIBLE) {
            float limitSize = getLimitSize();
            float density = getResources().getDisplayMetrics().density;
            int filletRadius = ViewUtils.getFilletRadius((int) (density * 2 * limitSize));
            if (filletRadius != cornerRadius) {
                cornerRadius = filletRadius;
                invalidate();
            }
        }
    }

    public void setDurationBgColor(int color) {
        bubblePaint.setColor(color);
    }

    public void setDurationText(String durationText) {
        // Hides the badge for a zero duration written in ASCII digits or in Arabic-Indic digits.
        hasDuration = !TextUtils.equals("00:00", durationText) && !TextUtils.equals("\u0660\u0660:\u0660\u0660", durationText);
        this.durationText = durationText;
        invalidate();
    }

    public void setDurationTextColor(int color) {
        durationPaint.setColor(color);
    }

    /**
     * Overloads TextView.setText for String input. It removes newlines, then drops five characters
     * at a time until the measured width is below two rows minus the badge. Example: maxWidth 900
     * and badge 90 give a 1710 px limit. It stops once five or fewer characters remain.
     */
    public void setText(String text) {
        try {
            text = text.trim().replace("\n", "");
            if (measurePaint != null) {
                float measureWidth = measurePaint.measureText(text);
                while (measureWidth >= maxWidth * 2 - bubbleWidth && text.length() > 5) {
                    text = text.substring(0, text.length() - 5);
                    measureWidth = measurePaint.measureText(text);
                }
            }
        } catch (Exception e) {
            LogUtils2.logError(TAG, "e =" + e);
        }
        super.setText(text);
    }
}
