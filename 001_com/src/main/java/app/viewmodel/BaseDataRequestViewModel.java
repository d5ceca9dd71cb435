/*
 * Base for view models that load one data set from a Bundle: initFromArguments copies the bundle,
 * params map and request type into State holders once and then calls the subclass hook, and
 * buildResult turns a network response into a Result, handing successful payloads to
 * parseResponse. Subclasses supply parseResponse and loadData, and results are exposed through the
 * versioned live data from getConfig.
 */
package app.viewmodel;

import android.os.Bundle;

import result.Result;
import app.response2.ResponseInfo;
import app.state.holder.BaseStateHolder;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.base.state.State;
import com.vivo.mvvm.common.Constants;

import java.util.HashMap;
import java.util.Map;

import livedata.version.MutableVersionedLiveData;
import livedata.version.VersionedLiveData;

public abstract class BaseDataRequestViewModel extends BaseStateHolder {

  protected final MutableVersionedLiveData dataHolder = new MutableVersionedLiveData();

  protected final State bundleState = new State(new Bundle());

  protected final State paramsState = new State(new HashMap<String, String>());

  protected final State requestTypeState = new State(Constants.RequestType.DEFAULT);

  /**
   * Runs only while loaded is false and sets it at the end, so later calls keep the first
   * arguments and skip the hook.
   */
  public void initFromArguments(Bundle arguments) {
    if (!this.loaded) {
      LogUtils2.logInfo("BaseDataRequestViewModel", "initFromArguments");
      // With null arguments the states keep their defaults: an empty Bundle, an empty map and
      // RequestType.DEFAULT.
      if (arguments != null) {
        bundleState.set(arguments);
      }
      Map map = parseParamsMap(arguments);
      if (map != null) {
        paramsState.set(map);
      } else {
        LogUtils2.logInfo("BaseDataRequestViewModel", "initFromArguments, params is null");
      }
      initRequestType(arguments);
      onInitFromArguments(arguments);
      this.loaded = true;
    }
  }

  public VersionedLiveData getConfig() {
    return dataHolder;
  }

  protected void onInitFromArguments(Bundle arguments) {

  }

  /**
   * Returns the map stored under request_unique_params_map, or null when the bundle or entry is
   * missing or the entry cannot be read as a Map.
   */
  private Map parseParamsMap(Bundle arguments) {
    Map map = null;
    try {
      if (arguments != null) {
        map = (Map) arguments.getSerializable("request_unique_params_map");
        if (map != null) {
          LogUtils2.logInfo("BaseDataRequestViewModel", "initParamsMap");
          return map;
        } else {
          LogUtils2.logInfo("BaseDataRequestViewModel", "initParamsMap null");
        }
      } else {
        LogUtils2.logInfo("BaseDataRequestViewModel", "initParamsMap bundle null");
      }
    } catch (Exception e) {
      LogUtils2.logInfo("BaseDataRequestViewModel", "paramsMap serializable error:" + e);
    }

    return null;
  }

  /**
   * A missing entry falls back to DEFAULT; a read failure leaves the state at its current value.
   */
  private void initRequestType(Bundle arguments) {
    if (arguments == null) {
      return;
    }
    try {
      Constants.RequestType requestType = (Constants.RequestType) arguments.getSerializable("request_type");
      LogUtils2.logInfo("BaseDataRequestViewModel", "requestType:" + requestType);
      if (requestType == null) {
        requestType = Constants.RequestType.DEFAULT;
      }
      requestTypeState.set(requestType);
    } catch (Exception e) {
      LogUtils2.logInfo("BaseDataRequestViewModel", "initRequestType error." + e);
    }
  }

  /**
   * A null response or a null ResponseInfo both yield a server-error result; a failed status keeps
   * the server's own ResponseInfo.
   */
  public Result buildResult(app.response2.Result response) {
    if (response != null) {
      ResponseInfo info = response.getResponse();
      Object data = response.getPayload();
      if (info != null) {
        if (info.isSuccess()) {
          return parseResponse(data);
        } else {
          LogUtils2.logInfo("BaseDataRequestViewModel", "getPageIntent responseStatus failed "
                + " status_code:" + info.getStatus() + "  msg:" + info.getMessage());
          return Result.ofRequest(info);
        }
      }
    }
    return Result.ofRequest(new ResponseInfo(Constants.ResponseStatus.TYPE_SERVER_ERROR));
  }

  /**
   * Called only for successful responses, with the raw payload, which may be null.
   */
  public abstract Result parseResponse(Object obj);

  public abstract void loadData();
}
