package com.vivo.common.widget.components.switches;

/**
 * Kept only as a deprecated alias of the torviria switch.
 */
@Deprecated
public class VMoveBoolButton extends com.torviria.widget.components.switches.VMoveBoolButton {
    protected VMoveBoolButton() {
        super(null);
    }
}
