/*
 * Node with replaceable text, null until setText runs; accept dispatches to visitText.
 */
package app.ast;

public class Text extends Node {
    private String text;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitText(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
