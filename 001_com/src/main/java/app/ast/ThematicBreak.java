/*
 * Block node with no state of its own; accept dispatches to visitThematicBreak.
 */
package app.ast;

public class ThematicBreak extends Block {
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitThematicBreak(this);
    }
}
