/*
 * Node with destination and title fixed at construction; toString renders both, e.g.
 * Image{destination=a.png, title=null} when no title was given.
 */
package app.ast;

public class Image extends Node {
  private String destination;
  private String title;

  public Image(String destination, String title) {
    this.destination = destination;
    this.title = title;
  }

  @Override
  public void accept(Visitor visitor) {
    visitor.visitImage(this);
  }

  @Override
  protected String toStringAttributes() {
    return "destination=" + destination + ", title=" + title;
  }

  public String getDestination() {
    return destination;
  }
}
