/*
 * Block node holding a delimiter string, null until setDelimiter runs; visitors reach it through
 * visitEmphasis.
 */
package app.ast;

public class Emphasis extends Block {
  private String delimiter;
    
  @Override
  public void accept(Visitor visitor) {
    visitor.visitEmphasis(this);
  }

  public String getDelimiter() {
    return delimiter;
  }

  public void setDelimiter(String delimiter) {
    this.delimiter = delimiter;
  }

}
