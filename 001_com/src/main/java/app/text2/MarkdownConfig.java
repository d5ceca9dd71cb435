package app.text2;

import android.content.Context;
import android.text.TextUtils;

import f9.g_2;
import f9.j_2;
import f9.l_2;

import app.ast.i_2;

public class MarkdownConfig extends f9.a_2 {
    private final Context appContext;
    private final String tag;

    /**
     * Only the application context is kept, so the config never holds an Activity. A null or empty
     * tag becomes "".
     */
    MarkdownConfig(Context context, String str) {
        this.appContext = context.getApplicationContext();
        this.tag = TextUtils.isEmpty(str) ? "" : str;
    }

    public static MarkdownConfig create(Context context, String str) {
        return new MarkdownConfig(context, str);
    }

    @Override // f9.a_2
    public void b(l_2.b_2 builder) {
        super.b(builder);
    }

    @Override // f9.a_2
    public void d(j_2.a_2 builder) {
        builder.b(i_2.class, new StyledTitleSpans());
    }

    @Override // f9.a_2
    public void g(g9.a_2.a_3 builder) {
        super.g(builder);
        // This is density times 3, truncated: density 2.75 gives 8 pixels.
        builder.B((int) (this.appContext.getResources().getDisplayMetrics().density * 3.0f));
        builder.D(0);
    }

    @Override // f9.a_2
    public void k(g_2.b_2 builder) {
        builder.k(new LineBoundsAdjuster());
        builder.j(new KeyedTextResolver(this.tag));
    }
}
