/*
 * Declares one visit method per concrete node class, and each accept implementation calls exactly
 * its own one, e.g. Reference2 calls visitReference. Node#accept is abstract, so every concrete
 * node routes through here. Adding a node type means adding a method here, which every
 * implementing visitor must then provide.
 */
package app.ast;

/**
 * Node visitor, see {@link Node#accept}.
 */
public interface Visitor {
  void visitLinkReferenceDefinition(LinkReferenceDefinition linkReferenceDefinition);
  
  void visitHardBreak(HardBreak hardBreak);

  void visitLink(Link link);

  void visitEntity(Entity entity);

  void visitHtmlInline(HtmlInline htmlInline);

  void visitEmphasis(Emphasis emphasis);

  void visitBlockQuote(BlockQuote blockQuote);

  void visitIntegerValue(IntegerValue integerValue);

  void visitLiteral(Literal code);

  void visitFooter(Footer footerNode);

  void visitReference(Reference2 reference);

  void visitComment(Comment comment);

  void visitCharacter(Character character);

  void visitCode(Code code);

  void visitSeparator(Separator separator);

  void visitText(Text text);

  void visitSoftLineBreak(SoftLineBreak softLineBreak);

  void visitStrong(Strong strong);

  void visitOrderedList(OrderedList orderedList);

  void visitImage(Image image);

  void visitThematicBreak(ThematicBreak thematicBreak);  
}
