package bindutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.text2.MarkdownConfig;
import io.noties.markwon.Markwon;

/**
 * Binding adapters of the single-tip page for its text: the plain content and the markdown
 * content, which replaces the plain one when the tip carries markdown.
 */
public class BindViewUtil {

    /** Shows the newer content text when the tip has one, else the old content. */
    public static void bindContent(TextView view, String content, String contentNew) {
        // An empty contentNew counts as absent, the same as null.
        view.setText(!TextUtils.isEmpty(contentNew) ? contentNew : content);
    }

    /** Markdown views show only when the tip carries markdown. */
    public static void bindMarkdownVisibility(View view, String markdownInput) {
        view.setVisibility(TextUtils.isEmpty(markdownInput) ? View.GONE : View.VISIBLE);
    }

    /** Renders the markdown; its images are resolved against the tip's base address. */
    public static void setMarkdown(TextView view, String markdownInput, String baseUrl) {
        // Empty markdown leaves the view's text as it was; visibility is bindMarkdownVisibility's
        // job.
        if (TextUtils.isEmpty(markdownInput)) {
            return;
        }
        // A new Markwon is built on every bind, carrying this tip's baseUrl.
        Markwon.builder(view.getContext())
                .usePlugin(MarkdownConfig.create(view.getContext(), baseUrl))
                .build()
                .setMarkdown(view, markdownInput);
    }
}
