/** Stand-in for the maker's push SDK: the receiver's answer to an arriving notification. */
package com.vivo.push.model;

import android.content.Intent;

public class NotifyArriveCallbackByUser {

    private final Intent intent;
    private final boolean intercept;

    /**
     * @param intent    what a click on the notification starts
     * @param intercept true when the notification must not be shown
     */
    public NotifyArriveCallbackByUser(Intent intent, boolean intercept) {
        this.intent = intent;
        this.intercept = intercept;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isIntercept() {
        return intercept;
    }
}
