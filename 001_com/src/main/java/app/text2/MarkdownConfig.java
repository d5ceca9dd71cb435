/*
 * Markwon plugin that styles headings and wires up image handling. Headings get StyledTitleSpans
 * in addition to their default spans. The theme sets a 3 dp heading break and zeroes the thematic
 * break height. Images are sized by LineBoundsAdjuster and have their destinations rewritten by
 * KeyedTextResolver using tag.
 */
package app.text2;

import android.content.Context;
import android.text.TextUtils;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

import org.commonmark.node.Heading;

public class MarkdownConfig extends AbstractMarkwonPlugin {
    private final Context appContext;
    private final String tag;

    MarkdownConfig(Context context, String str) {
        this.appContext = context.getApplicationContext();
        // A null or empty tag is stored as "", so KeyedTextResolver never receives null from here.
        this.tag = TextUtils.isEmpty(str) ? "" : str;
    }

    public static MarkdownConfig create(Context context, String str) {
        return new MarkdownConfig(context, str);
    }

    @Override // AbstractMarkwonPlugin
    public void configureVisitor(MarkwonVisitor.Builder builder) {
        super.configureVisitor(builder);
    }

    @Override // AbstractMarkwonPlugin
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // appendFactory combines these spans with any factory already registered for Heading
        // instead of replacing it.
        builder.appendFactory(Heading.class, new StyledTitleSpans());
    }

    @Override // AbstractMarkwonPlugin
    public void configureTheme(MarkwonTheme.Builder builder) {
        super.configureTheme(builder);
        // 3 dp is converted to pixels and truncated; a density of 2.75 gives 8.25, stored as 8.
        builder.headingBreakHeight((int) (this.appContext.getResources().getDisplayMetrics().density * 3.0f));
        builder.thematicBreakHeight(0);
    }

    @Override // AbstractMarkwonPlugin
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        builder.imageSizeResolver(new LineBoundsAdjuster());
        builder.imageDestinationProcessor(new KeyedTextResolver(this.tag));
    }
}
