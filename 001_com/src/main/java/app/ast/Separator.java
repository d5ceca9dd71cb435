/*
 * Node with no state of its own; accept dispatches to visitSeparator.
 */
package app.ast;

public class Separator extends Node {
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitSeparator(this);
    }
}
