/*
 * Block node with no state of its own; accept dispatches to visitBlockQuote.
 */
package app.ast;

/**
 * Block quote node.
 */
public class BlockQuote extends Block {

  @Override
  public void accept(Visitor visitor) {
    visitor.visitBlockQuote(this);
  }
}
