/*
 * Block node with no state of its own; accept dispatches to visitFooter.
 */
package app.ast;

public class Footer extends Block{
    
  @Override
  public void accept(Visitor visitor) {
    visitor.visitFooter(this);
  }
}
