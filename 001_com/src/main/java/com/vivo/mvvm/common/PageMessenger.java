/*
 * Dispatcher of Result events; each posted event goes to addOrUpdate for storage.
 */
package com.vivo.mvvm.common;

import com.vivo.mvvm.base.domain.dispatch.Dispatcher;

import result.Result;

public class PageMessenger extends Dispatcher<Result> {
    @Override
    protected void post(Result event) {
        addOrUpdate(event);
    }
}
