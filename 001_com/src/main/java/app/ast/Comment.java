/*
 * Node holding a comment string fixed at construction; accept dispatches to visitComment.
 */
package app.ast;

public class Comment extends Node{
    
    private String comment;

    public Comment(String comment) {
        this.comment=comment;
    }

    @Override
    public void accept(Visitor visitor){
        visitor.visitComment(this);
    }
    
    
}
