/*
 * Reads the AggregationInfo stored under "aggregation_key" in an argument Bundle, and logs when
 * the entry is absent or the read throws. A null bundle, a missing entry and any exception all end
 * in a null result, so callers must check for it. One such exception is a ClassCastException when
 * another type is stored under the key.
 */
package app.aggregation;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.aggregation.bean.AggregationInfo;

/**
 * 聚合参数读取器
 */
public class AggregationArgReader {
    /**
     * 从Bundle中读取聚合信息
     * @param bundle 包含聚合信息的Bundle
     * @return AggregationInfo对象，如果读取失败则返回null
     */
    public AggregationInfo fromBundle(Bundle bundle) {
        AggregationInfo aggregationInfo = null;
        LogUtils2.logInfo("AggregationController", "initTipsFromArguments");
        if (bundle != null) {
            try {
                // 获取聚合信息的序列化对象
                aggregationInfo = (AggregationInfo) bundle.getSerializable("aggregation_key");
                if (aggregationInfo == null){
                    // 如果聚合信息为空，记录日志
                    LogUtils2.logInfo("AggregationController", "initFromArguments null");
                }
            } catch (Exception e) {
                // 捕获异常并记录错误信息
                LogUtils2.logInfo("AggregationController", "guide serializable error:" + e);
            }
        }
        // 返回聚合信息对象（可能为null）
        return aggregationInfo;
    }

}
