/*
 * Abstract BaseExportActivity subclass whose concrete subclasses must implement bindBanner and
 * updateBanner, each taking a Result.
 */
package com.vivo.Tips.data.banner;

import app.result.Result;

import com.vivo.Tips.activity.BaseExportActivity;

/**
 * Banner view。
 */
public abstract class PelroTecView extends BaseExportActivity {
    public abstract void bindBanner(Result result);
    public abstract void updateBanner(Result result);
}
