/*
 * Node, not a Block, with no state; accept calls visitHardBreak.
 */
package app.ast;

public class HardBreak extends Node {
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitHardBreak(this);
    }
}
