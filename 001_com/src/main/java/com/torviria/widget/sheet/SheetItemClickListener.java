/*
 * Callback run on a click, receiving the sheet dialog it belongs to.
 */
package com.torviria.widget.sheet;

public interface SheetItemClickListener {
    void onClick(SheetDialog dialog);
}
