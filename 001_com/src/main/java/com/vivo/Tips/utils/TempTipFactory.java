/*
 * Hands out blank TipItems with unique negative ids: the counter starts at -1, so decrementAndGet
 * yields -2, -3 and so on, atomically across threads.
 */
package com.vivo.Tips.utils;

import com.vivo.Tips.data.entry.TipItem;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class TempTipFactory {
    private static volatile AtomicInteger sIdCounter = new AtomicInteger(-1);

    public TempTipFactory() {
    }

    public static TipItem newTempTip() {
        TipItem tip = new TipItem();
        tip.setId(sIdCounter.decrementAndGet());
        return tip;
    }
}
