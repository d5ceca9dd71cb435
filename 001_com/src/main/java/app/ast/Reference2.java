/*
 * Node with label, destination and title fixed at construction and readable through getters, with
 * no setters. Visitors reach it through visitReference, a method not named after the class.
 */
package app.ast;

/**
 * Link reference with label, destination and title.
 */
public class Reference2 extends Node{
  private String label;
  private String destination;
  private String title;

  public Reference2(String label,String destination,String title){
    this.label=label;
    this.destination=destination;
    this.title=title;
  }

  @Override
  public void accept(Visitor visitor){
    visitor.visitReference(this);
  }

  public String getDestination() {
      return destination;
  }

  public String getLabel() {
      return label;
  }
  
  public String getTitle() {
      return title;
  }
}
