/*
 * Delimiter node holding one char, set after construction and visited through visitCharacter; the
 * name shadows java.lang.Character within this package.
 */
package app.ast;

public class Character extends Delimiter {
    private char character;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitCharacter(this);
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }
}
