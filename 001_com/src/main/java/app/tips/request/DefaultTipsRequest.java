/*
 * Ties a SceneRequest built from the given type and params to a new TipsRequestExecutor, returned
 * on each getSource call.
 */
package app.tips.request;

import com.vivo.mvvm.common.Constants;

import tips.request.SceneRequest;
import tips.request.ResultProvider;

import java.util.Map;

public class DefaultTipsRequest extends SceneRequest {

  public DefaultTipsRequest(Constants.RequestType type, Map map) {
    super(type, map);
  }

  @Override
  public ResultProvider getSource() {
    return new TipsRequestExecutor(this);
  }
}
