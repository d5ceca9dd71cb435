/** Stand-in for the maker's tracking SDK: raised when its traffic for a module passes a limit. */
package com.vivo.vcodeimpl.event.alert;

import com.vivo.vcodeimpl.event.quality.bean.QualityInfo;

public interface AlertTrigger {

    void trigger(QualityInfo info, String moduleId);
}
