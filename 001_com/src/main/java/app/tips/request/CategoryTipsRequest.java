/*
 * Ties a ColdBootTipsRequest built from the given type and params to a new TipsRequestExecutor,
 * returned on each getSource call.
 */
package app.tips.request;

import com.vivo.mvvm.common.Constants;

import java.util.Map;

import tips.request.ColdBootTipsRequest;
import tips.request.ResultProvider;

public class CategoryTipsRequest extends ColdBootTipsRequest {

  public CategoryTipsRequest(Constants.RequestType type, Map map) {
    super(type, map);
  }

  @Override
  public ResultProvider getSource() {
    return new TipsRequestExecutor(this);
  }
}
