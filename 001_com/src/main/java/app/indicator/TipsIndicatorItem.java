/*
 * Holds an indicator Type with optional title and content strings, which are set only through the
 * constructors and read back through getters.
 */
package app.indicator;

import com.vivo.mvvm.tips.helper.indictor.Type;

public class TipsIndicatorItem {

    private Type type;

    private String title ;

    private String content ;

    /**
     * Leaves title and content null.
     */
    public TipsIndicatorItem(Type type) {
        this.type = type;
    }

    public TipsIndicatorItem(Type type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
