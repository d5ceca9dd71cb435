package com.vivo.Tips.share;

import com.tencent.tauth.IUiListener;

/** Hears the outcome of a QQ / QZone share that a page started. */
public interface ShareCallback extends IUiListener {
}
