/*
 * Block node with no state of its own; accept dispatches to visitSoftLineBreak.
 */
package app.ast;

public class SoftLineBreak extends Block {
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitSoftLineBreak(this);
    }
}
