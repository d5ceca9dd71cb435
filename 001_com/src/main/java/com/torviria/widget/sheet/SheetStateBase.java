/*
 * Empty abstract base type for sheet state; it declares no members.
 */
package com.torviria.widget.sheet;

public abstract class SheetStateBase {
}
