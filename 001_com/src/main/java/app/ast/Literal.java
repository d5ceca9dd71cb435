/*
 * Node with replaceable text; toString shows it under the literal key, so new Literal("x") prints
 * Literal{literal=x}.
 */
package app.ast;

public class Literal extends Node {
  private String text;

  public Literal(String text) {
    this.text = text;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visitLiteral(this);
  }

  @Override
  protected String toStringAttributes() {
    return "literal=" + text;
  }


  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text=text;
  }
}
