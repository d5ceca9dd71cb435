package tips.request;

import app.response2.Result;

import com.vivo.mvvm.common.Constants.RequestType;

import java.util.Map;

/**
 * Creates a result for a request type and its parameters.
 */
public interface RequestFactory {
  /**
   * Builds a result for the given type and parameter map.
   */
  Result createRequest(RequestType requestType, Map params);
}
