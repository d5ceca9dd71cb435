/*
 * Declares the int source codes as interface constants, which are implicitly public static final,
 * together with the Source annotation, which lets Android lint check that values passed where the
 * annotation is applied are among the listed codes.
 */
package com.vivo.Tips.data.entry;

import androidx.annotation.IntDef;

/**
 * 定义source枚举
 */
public interface PageSource {
    /**
     * 启动源
     */
    int SUB_UNKNOWN = -1;
    int SUB_AI_AGENT = 5;
    int SUB_AUTHOR_HOMEPAGE = 16;
    int SUB_BANNER = 19;
    int SUB_BANNER_COLD_BOOT = 17;
    int SUB_COLD_BOOT = 18;
    int SUB_EASY_SHARE = 30;
    int SUB_EASY_SHARE_NOTIFY = 31;
    int SUB_FLOATING_BALL = 7;
    /**
     * Shares the value 14 with SUB_GUIDE_NOTIFI, so a stored 14 cannot tell the two apart.
     */
    int SUB_FREEZE = 14;
    int SUB_GLOBAL_SEARCH = 3;
    int SUB_GUIDE_NOTIFI = 14;
    int SUB_H5_DEEP_LINK = 11;
    int SUB_H5_TEMPELTE_LIST = 28;
    int SUB_HELP_GUIDE = 27;
    int SUB_HIBOARD = 4;
    int SUB_LAUNCHER = 1;
    int SUB_NOTIFY = 2;
    int SUB_OTHER = 0;
    /**
     * Equals SUB_NOTIFY, since both are 2.
     */
    int SUB_PUSH_NOTIFY = 2;
    int SUB_SEARCH = 24;
    int SUB_SELECT_SKILL = 20;
    int SUB_SETTINGS_SUGGESTION = 12;
    int SUB_SKILL_SDK = 10;
    int SUB_SMART_NOTIFY = 9;
    int SUB_SPACE = 6;
    int SUB_SUGGESTION_LIST = 29;
    int SUB_SYSTEM_UPGRADE = 13;
    int SUB_TIPS_CARD = 22;
    int SUB_TIPS_GUIDE = 23;
    int SUB_TIPS_LIST = 21;
    int SUB_UPGRADE_LOG = 26;
    int SUB_UPSIDE = 15;
    int RELATED_CONTENT = 25;
    /**
     * 从v建议点进列表
     */
    int SUB_V_SUGGESTION_TO_LIST = 32;
    /**
     * v建议列表点进二级页
     */
    int SUB_V_SUGGESTION_TO_TIPS = 33;

    /**
     * SUB_UNKNOWN (-1), SUB_OTHER (0), SUB_FREEZE and SUB_PUSH_NOTIFY are not in the list; lint
     * reports the first two where a Source value is expected, while 14 and 2 pass through
     * SUB_GUIDE_NOTIFI and SUB_NOTIFY.
     */
    @IntDef({SUB_LAUNCHER, SUB_NOTIFY, SUB_GLOBAL_SEARCH, SUB_HIBOARD, SUB_AI_AGENT, SUB_SPACE, SUB_FLOATING_BALL, SUB_SMART_NOTIFY, SUB_SKILL_SDK, SUB_H5_DEEP_LINK, SUB_SETTINGS_SUGGESTION, SUB_SYSTEM_UPGRADE, SUB_GUIDE_NOTIFI, SUB_UPSIDE, SUB_AUTHOR_HOMEPAGE, SUB_COLD_BOOT, SUB_BANNER_COLD_BOOT, SUB_BANNER, SUB_TIPS_LIST, SUB_SELECT_SKILL, SUB_TIPS_CARD, SUB_HELP_GUIDE, SUB_SUGGESTION_LIST, SUB_H5_TEMPELTE_LIST, SUB_EASY_SHARE, SUB_EASY_SHARE_NOTIFY, RELATED_CONTENT, SUB_UPGRADE_LOG, SUB_V_SUGGESTION_TO_LIST, SUB_V_SUGGESTION_TO_TIPS,SUB_TIPS_GUIDE,SUB_SEARCH})
    @interface Source {
    }
}
