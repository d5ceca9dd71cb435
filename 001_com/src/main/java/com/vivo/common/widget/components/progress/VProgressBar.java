package com.vivo.common.widget.components.progress;

/**
 * Kept only as a deprecated alias of the torviria progress bar.
 */
@Deprecated
public class VProgressBar extends com.torviria.widget.components.progress.VProgressBar {
    protected VProgressBar() {
        super(null);
    }
}
