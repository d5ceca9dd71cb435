package com.vivo.Tips.data.recommendsubject;

import com.vivo.Tips.activity.BaseExportActivity;

/**
 * Abstract base with no members of its own; detail screens for recommended subjects inherit
 * everything from BaseExportActivity.
 */
public abstract class RecommendSubjectDetailView extends BaseExportActivity {
}
