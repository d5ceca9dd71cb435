/*
 * Ties a TipIdListRequest built from the given type and params to a new TipsRequestExecutor,
 * returned on each getSource call.
 */
package app.tips.request;

import com.vivo.mvvm.common.Constants;

import java.util.Map;

import tips.request.ResultProvider;
import tips.request.TipIdListRequest;

public class CachedTipsRequest extends TipIdListRequest {

  public CachedTipsRequest(Constants.RequestType type, Map map) {
    super(type, map);
  }

  @Override
  public ResultProvider getSource() {
    return new TipsRequestExecutor(this);
  }
}
