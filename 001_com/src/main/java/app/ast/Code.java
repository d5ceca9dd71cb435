/*
 * Node whose content string is fixed at construction; accept dispatches to visitCode.
 */
package app.ast;

public class Code extends Node{
    private String content;

    public Code(String content){
        this.content=content;
    }

    @Override
    public void accept(Visitor visitor){
        visitor.visitCode(this);
    }
    
}
