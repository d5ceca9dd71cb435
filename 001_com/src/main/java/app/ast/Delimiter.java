/*
 * Abstract Block with a canOpen flag that stays false until set; Character and Entity extend it.
 */
package app.ast;

public abstract class Delimiter extends Block {
    private boolean canOpen;

    public boolean getCanOpen() {
        return canOpen;
    }

    public void setCanOpen(boolean canOpen) {
        this.canOpen = canOpen;
    }
}
