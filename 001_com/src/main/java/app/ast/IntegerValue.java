/*
 * Block node holding an int value, 0 until setValue runs; visitors reach it through
 * visitIntegerValue.
 */
package app.ast;

public class IntegerValue extends Block {
    private int value;
    
    @Override
    public void accept(Visitor visitor){
        visitor.visitIntegerValue(this);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
