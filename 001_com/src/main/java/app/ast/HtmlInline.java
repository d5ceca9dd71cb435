/*
 * Block node holding an html string set through setHtml; accept dispatches to visitHtmlInline.
 */
package app.ast;

public class HtmlInline extends Block {
    private String html;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitHtmlInline(this);
    }

    public void setHtml(String html) {
        this.html = html;
    }

}
