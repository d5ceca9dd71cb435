/*
 * Block node with no state of its own; accept dispatches to visitStrong.
 */
package app.ast;

public class Strong extends Block {

    @Override
    public void accept(Visitor visitor){
        visitor.visitStrong(this);
    }
}
