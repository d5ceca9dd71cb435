/*
 * Delimiter node holding a code point and a char, each set separately with nothing here keeping
 * them in step; a char holds values only up to 0xFFFF.
 */
package app.ast;

public class Entity extends Delimiter {
    private int codePoint;
    private char character;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitEntity(this);
    }
   
    public char getCharacter() {
        return character;
    }

    public int getCodePoint() {
        return codePoint;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    public void setCodePoint(int codePoint) {
        this.codePoint = codePoint;
    }
}
