/*
 * Builds the syntax tree as linked lists: every node knows its parent, its first and last child,
 * and its previous and next sibling, and visitors reach each concrete type by double dispatch
 * through accept. appendChild, insertAfter and insertBefore each unlink the moved node first, so a
 * node sits in at most one sibling list at a time.
 */
package app.ast;

/**
 * Abstract syntax tree node.
 */
public abstract class Node {

  private Node parent = null;
  private Node firstChild = null;
  private Node lastChild = null;
  private Node prev = null;
  private Node next = null;

  /**
   * Accept the visitor.
   */
  abstract public void accept(Visitor visitor);

  public void appendChild(Node child) {
    // Unlinking happens before setParent, so a Block child given a non-Block parent throws after
    // it has already left its old place.
    child.unlink();
    child.setParent(this);
    if (this.lastChild != null) {
      this.lastChild.next = child;
      child.prev = this.lastChild;
      this.lastChild = child;
    } else {
      this.firstChild = child;
      this.lastChild = child;
    }
  }

  public Node getFirstChild() {
    return firstChild;
  }

  public Node getLastChild() {
    return lastChild;
  }

  public Node getNext() {
    return next;
  }

  public Node getParent() {
    return parent;
  }

  public Node getPrevious() {
    return prev;
  }

  /**
   * Insert the sibling node right after this node.
   */
  public void insertAfter(Node sibling) {
    // Both insert methods assign parent directly rather than through setParent, so subclass
    // overrides of setParent do not run for them.
    sibling.unlink();
    sibling.next = next;
    if (sibling.next != null) {
      sibling.next.prev = sibling;
    }
    sibling.prev = this;
    this.next = sibling;
    sibling.parent = this.parent;
    // With no next sibling the parent's lastChild is updated, which requires this node to have a
    // parent.
    if (sibling.next == null) {
        sibling.parent.lastChild = sibling;
    }
  }

  /**
   * Insert the sibling node right before this node.
   */
  public void insertBefore(Node sibling){
    sibling.unlink();
    sibling.prev=prev;
    if(sibling.prev!=null){
      sibling.prev.next=sibling;
    }
    sibling.next=this;
    prev=sibling;
    sibling.parent=this.parent;
    if(sibling.prev==null){
      sibling.parent.firstChild=sibling;
    }
  }

  protected void setParent(Node parent) {
    this.parent = parent;
  }

  protected String toStringAttributes() {
    return "";
  }

  public void unlink(){
    // Example: with children A, B, C, unlinking A sets the parent's firstChild to B, and unlinking
    // C sets lastChild to B.
    if(prev!=null){
        prev.next=next;
    }else if(parent!=null){
        parent.firstChild=next;
    }

    if(this.next!=null){
        next.prev=prev;
    }else if(parent!=null){
        parent.lastChild=prev;
    }
    parent=null;
    next=null;
    prev=null;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + toStringAttributes() + "}";
  }
}
