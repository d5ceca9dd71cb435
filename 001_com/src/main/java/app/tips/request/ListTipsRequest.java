/*
 * Ties a CategoryListRequest built from the given type and params to a new TipsRequestExecutor,
 * returned on each getSource call.
 */
package app.tips.request;

import com.vivo.mvvm.common.Constants;

import java.util.Map;

import tips.request.CategoryListRequest;
import tips.request.ResultProvider;

public class ListTipsRequest extends CategoryListRequest {

  public ListTipsRequest(Constants.RequestType type, Map map) {
    super(type, map);
  }

  @Override
  public ResultProvider getSource() {
    return new TipsRequestExecutor(this);
  }
}
