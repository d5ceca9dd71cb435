/*
 * Node with destination and title fixed at construction; toString renders both, e.g.
 * Link{destination=/x, title=t} for new Link("/x", "t").
 */
package app.ast;

public class Link extends Node {
  private String destination;
  private String title;

  public Link(String destination, String title) {
    this.destination = destination;
    this.title = title;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visitLink(this);
  }

  @Override
  protected String toStringAttributes() {
    return "destination=" + destination + ", title=" + title;
  }

  public String getDestination() {
    return destination;
  }
}
