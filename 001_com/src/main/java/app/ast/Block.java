/*
 * Block nodes may only be appended under another Block, null included; getParent returns the
 * parent cast to Block.
 */
package app.ast;

public abstract class Block extends Node {

  @Override
  protected void setParent(Node parent) {
    if (!(parent instanceof Block)) {
      throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
    }
    super.setParent(parent);
  }

  @Override
  public Block getParent() {
    return (Block) super.getParent();
  }
}
