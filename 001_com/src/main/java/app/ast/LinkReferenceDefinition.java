/*
 * Node whose label is set through setLabel after construction; visitors reach it via
 * visitLinkReferenceDefinition.
 */
package app.ast;

/**
 * Link reference definition.
 */
public class LinkReferenceDefinition extends Node {
  private String label;

  @Override
  public void accept(Visitor visitor) {
    visitor.visitLinkReferenceDefinition(this);
  }

  public void setLabel(String label) {
    this.label = label;
  }
}
