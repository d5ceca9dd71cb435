/*
 * Handles messages from the push SDK. For each arriving notification it decides whether to
 * suppress it and which screen a tap should open, and for one kind of pass-through message it
 * posts its own notification. onNotificationMessageArrived parses the skip content and validates
 * it with isValidEntry, which runs checkEntryJson and then checkRemoteData. It then builds the tap
 * target with createClickIntent, or with createFallbackIntent if that gives none. Every validation
 * outcome goes through reportPushResult, and the network-permission preference read from
 * SharedPrefUtils steers reporting, interception, the remote checks and the not-activated
 * notification.
 */
package com.vivo.Tips.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.vivo.Tips.MainActivity;
import com.vivo.Tips.activity.BannerActivity;
import com.vivo.Tips.activity.WebDetailActivity;
import com.vivo.Tips.data.entry.CustomPushEntry;
import com.vivo.Tips.data.entry.CustomPushEntryEntityV3;
import com.vivo.Tips.data.entry.CustomPushEntryEntityV6;
import com.vivo.Tips.data.entry.CustomPushEntryEntityV8;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion3;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion6;
import com.vivo.Tips.data.entry.CustomPushEntryWithVersion8;
import com.vivo.Tips.data.entry.PushNotifiInfo;
import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.entry.PelroTec;
import com.vivo.Tips.data.utils.CustomPushParser;
import com.vivo.Tips.utils.TipsUtils;
import com.vivo.Tips.utils.SharedPrefUtils;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.NotificationHandler;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.Category;
import com.vivo.mvvm.common.Constants;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.BasePushMessageReceiver;

import app.tips.intent.TipsDetailIntents;
import livecheck.LiveCheckManager;
import livecheck.LiveCheckMessage;
import livecheck.TipsStrings;
import app.data.DataRepository;
import app.result.Result;
import subject.SubjectDetailRepository;
import app.pelrotec.PelroTecRemoteDataSource;
import app.pelrotec.PelroTecRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides BasePushMessageReceiver; the arrival, pass-through, bind and log callbacks do work,
 * while the alias, tag and reg-id callbacks are empty.
 */
public class TipsPushMessageReceiver
  extends BasePushMessageReceiver
{
  /**
   * checkRemoteData, which may issue server requests, runs only after checkEntryJson passes, so a
   * rejected entry is reported by the check that rejected it.
   */
  private boolean isValidEntry(CustomPushEntryWithVersion entry)
  {
    if (!checkEntryJson(entry)) {
      return false;
    }
    return checkRemoteData(entry);
  }
  
  /**
   * Accepts only version 5 held in CustomPushEntryWithVersion3 and version 8 held in
   * CustomPushEntryWithVersion8; the version number and the runtime class must both match. Fail
   * reasons sent to reportPushResult are 1 for a null entry or entity, 2 for any other version, 3
   * for a negative content id and 4 for an unknown content type.
   */
  private boolean checkEntryJson(CustomPushEntryWithVersion entry)
  {
    if (entry == null)
    {
      LogUtils2.logError("TipsPushMessageReceiver", "checkJson: entry null");
      reportPushResult("", -1, -1, 0, 1);
      return false;
    }
    CustomPushEntryEntityV3 entity;
    // The version-8 entity is handled through the V3 type, so both versions go through the same id
    // and type checks below.
    if ((entry.getVersion() == 8) && ((entry instanceof CustomPushEntryWithVersion8)))
    {
      entity = ((CustomPushEntryWithVersion8)entry).getEntity();
    }
    else if ((entry.getVersion() == 5) && ((entry instanceof CustomPushEntryWithVersion3)))
    {
      entity = ((CustomPushEntryWithVersion3)entry).getEntity();
    }
    else
    {
      LogUtils2.logError("TipsPushMessageReceiver", "checkJson: not illegal version");
      reportPushResult("", -1, -1, 0, 2);
      return false;
    }
    if (entity == null)
    {
      LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "checkJson: entity null");
      reportPushResult("", -1, -1, 0, 1);
      return false;
    }
    // Zero is accepted; only negative ids are rejected.
    if (entity.getContentId() < 0)
    {
      LogUtils2.logError("TipsPushMessageReceiver", "checkJson: contentId is illegal...");
      reportPushResult("", -1, -1, 0, 3);
      return false;
    }
    // An unknown type also raises a live-check event carrying the entity's text, on top of the
    // normal report.
    if (isUnknownContentType(entity))
    {
      LiveCheckManager.getInstance().reportEvent("10036_7", "com.vivo.pushservice", "codeIndex", 2113, LiveCheckMessage.of(TipsStrings.getText(5), entity.toString()));
      LogUtils2.logError("TipsPushMessageReceiver", "checkJson: type is illegal...");
      reportPushResult("", -1, -1, 0, 4);
      return false;
    }
    LogUtils2.logError("TipsPushMessageReceiver", "checkJson: result = true");
    return true;
  }
  
  /**
   * Returns true when the pushed content is considered available. Version 8 is decided from the
   * entity alone. Every other version first needs network permission, then, depending on type,
   * queries DataRepository, PelroTecRemoteDataSource or SubjectDetailRepository. Each result is
   * reported with fail reason -1 on success, 6 when content is missing and 5 when network use is
   * not allowed.
   */
  private boolean checkRemoteData(CustomPushEntryWithVersion entry)
  {
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "checkRemoteData: start...");
    // found becomes 1 only when a server response is successful and non-empty; it is then copied
    // into state or used directly as the reported state.
    int found = 0;
    if (entry == null) {
      return false;
    }
    int version = entry.getVersion();
    int failReason = 6;
    // state defaults to 1. A path that makes no request, such as a version-3 type 4 or 9 entry,
    // therefore counts as success, and so does a null repository result.
    int state = 1;
    String title = "";
    // Version 8 entries are checked locally, without a request
    if ((version == 8) && ((entry instanceof CustomPushEntryWithVersion8)))
    {
      CustomPushEntryEntityV8 entity = ((CustomPushEntryWithVersion8)entry).getEntity();
      int contentType = entity.getContentType();
      int contentId;
      // Type 9 passes only with a non-empty jump URL; an empty URL gives state 0 and fail reason
      // 6.
      if (contentType == 9)
      {
        contentId = entity.getContentId();
        title = entity.getContentTitle();
        state = TextUtils.isEmpty(entity.getJumpUrl()) ? 0 : 1;
      }
      else if (contentType == 0)
      {
        contentId = entity.getContentId();
        title = entity.getContentTitle();
        // found is still 0 here, so a category id above zero gives state 0 and rejects the entry,
        // while 0 or less passes.
        state = entity.getCategoryId() <= 0 ? 1 : found;
      }
      else
      {
        // Other types report id -1 but keep state 1 and so pass.
        contentId = -1;
      }
      reportPushResult(title, contentId, contentType, state, state != 0 ? -1 : 6);
      LogUtils2.logVerbose("TipsPushMessageReceiver", "checkRemoteData: result = " + (state != 0));
      return state != 0;
    }
    // Every remaining path talks to the server, so without network permission the entry is
    // rejected with fail reason 5.
    if (!SharedPrefUtils.getInstance().isNetAllowed())
    {
      LogUtils2.logVerbose("TipsPushMessageReceiver", "checkRemoteData: net saveContinue,so break pre check...");
      reportPushResult("", -1, -1, 0, 5);
      return false;
    }
    int contentType;
    if ((entry instanceof CustomPushEntryWithVersion6))
    {
      CustomPushEntryEntityV6 entity = ((CustomPushEntryWithVersion6)entry).getEntity();
      contentType = entity.getContentType();
      // Version-6 type 0 entries query by id list, else by scene id, else by single tip id, in
      // that order of priority.
      if (entity.getContentType() == 0)
      {
        List<Integer> contentIds = entity.getContentIds();
        int contentId = entity.getContentId();
        String contentTitle = entity.getContentTitle();
        // Ids are joined with ";" and no trailing separator, e.g. [3, 7, 12] becomes "3;7;12".
        if ((contentIds != null) && (contentIds.size() > 0))
        {
          StringBuilder builder = new StringBuilder();
          for (int index = 0; index < contentIds.size(); index++) {
            if (index != contentIds.size() - 1)
            {
              builder.append(contentIds.get(index));
              builder.append(";");
            }
            else
            {
              builder.append(contentIds.get(index));
            }
          }
          DataRepository requester = DataRepository.getInstance();
          Map params = new HashMap<>();
          params.put("linkIds", builder.toString());
          app.response2.Result result = requester.requestData(Constants.RequestType.TYPE_TIPS_WITH_ID_LIST, params);
          // The payload is cast to ArrayList; success needs a successful response and at least one
          // item.
          if ((result.getResponse().isSuccess()) && (result.getPayload() != null) && (((ArrayList)result.getPayload()).size() > 0)) {
            found = 1;
          }
          // The id-list case reports show_type 8 instead of the entity's content type.
          reportPushResult(contentTitle, contentId, 8, found, found != 0 ? -1 : 6);
          return found != 0;
        }
        DataRepository requester = DataRepository.getInstance();
        Map params = new HashMap<>();
        // A positive category id makes the scene query replace the single-tip query.
        if (entity.getCategoryId() > 0)
        {
          params.put("sceneId", String.valueOf(entity.getCategoryId()));
          app.response2.Result result = requester.requestData(Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID, params);
          if ((result.getResponse().isSuccess()) && (result.getPayload() != null) && (((ArrayList)result.getPayload()).size() > 0)) {
            found = 1;
          }
          reportPushResult(contentTitle, contentId, contentType, found, found != 0 ? -1 : failReason);
          return found != 0;
        }
        params.put("tipId", String.valueOf(entity.getContentId()));
        app.response2.Result result = requester.requestData(Constants.RequestType.TYPE_TIPS_WITH_ID, params);
        if ((result.getResponse().isSuccess()) && (result.getPayload() != null) && (((ArrayList)result.getPayload()).size() > 0)) {
          found = 1;
        }
        reportPushResult(contentTitle, contentId, contentType, found, found != 0 ? -1 : failReason);
        return found != 0;
      }
    }
    else
    {
      contentType = -1;
    }
    boolean isVersion3 = entry instanceof CustomPushEntryWithVersion3;
    int contentId;
    // Version-3 type 0 entries repeat the scene-or-tip query, using the V3 entity's fields.
    if (isVersion3)
    {
      CustomPushEntryEntityV3 entity = ((CustomPushEntryWithVersion3)entry).getEntity();
      contentType = entity.getContentType();
      contentId = entity.getContentId();
      title = entity.getContentTitle();
      if (entity.getContentType() == 0)
      {
        DataRepository requester = DataRepository.getInstance();
        Map params = new HashMap<>();
        if (entity.getCategoryId() > 0)
        {
          params.put("sceneId", String.valueOf(entity.getCategoryId()));
          app.response2.Result result = requester.requestData(Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID, params);
          if ((result.getResponse().isSuccess()) && (result.getPayload() != null) && (((ArrayList)result.getPayload()).size() > 0)) {
            found = 1;
          }
          reportPushResult(title, contentId, contentType, found, found != 0 ? -1 : 6);
          return found != 0;
        }
        params.put("tipId", String.valueOf(entity.getContentId()));
        app.response2.Result result = requester.requestData(Constants.RequestType.TYPE_TIPS_WITH_ID, params);
        if ((result.getResponse().isSuccess()) && (result.getPayload() != null) && (((ArrayList)result.getPayload()).size() > 0)) {
          found = 1;
        }
        reportPushResult(title, contentId, contentType, found, found != 0 ? -1 : 6);
        return found != 0;
      }
    }
    else
    {
      contentId = -1;
    }
    // Types 5, 6 and 7 load a detail from PelroTecRemoteDataSource. Type 7 is requested as type 4,
    // the same mapping createBannerIntent uses for its banner-type extra.
    if ((isVersion3) && ((((CustomPushEntryWithVersion3)entry).getEntity().getContentType() == 7) || (((CustomPushEntryWithVersion3)entry).getEntity().getContentType() == 6) || (((CustomPushEntryWithVersion3)entry).getEntity().getContentType() == 5)))
    {
      PelroTecRepository repository = new PelroTecRemoteDataSource();
      CustomPushEntryEntityV3 entity = ((CustomPushEntryWithVersion3)entry).getEntity();
      contentType = entity.getContentType();
      contentId = entity.getContentId();
      title = entity.getContentTitle();
      Result result;
      if (entity.getContentType() == 7) {
        result = repository.loadDetail(entity.getContentId(), 4);
      } else {
        result = repository.loadDetail(entity.getContentId(), entity.getContentType());
      }
      // A non-null result sets state to 1 only when it is successful and carries an id above zero.
      if (result != null)
      {
        if ((result.isSuccess()) && (result.getValue() != null) && (((PelroTec)result.getValue()).getId() > 0)) {
          found = 1;
        }
        state = found;
      }
    }
    else if ((isVersion3) && (((CustomPushEntryWithVersion3)entry).getEntity().getContentType() == 8))
    {
      // Type 8 checks the subject detail and succeeds only for an id above zero, with null handled
      // as above.
      CustomPushEntryEntityV3 entity = ((CustomPushEntryWithVersion3)entry).getEntity();
      contentType = entity.getContentType();
      contentId = entity.getContentId();
      title = entity.getContentTitle();
      Result result = new SubjectDetailRepository().loadDetail(entity.getContentId());
      if (result != null)
      {
        if ((result.isSuccess()) && (result.getValue() != null) && (((SubjectDetailInfoEntry)result.getValue()).getId() > 0)) {
          found = 1;
        }
        state = found;
      }
    }
    // Content type 8 is reported as show_type 9; e.g. a found subject is reported with type 9,
    // state 1 and fail reason -1.
    reportPushResult(title, contentId, contentType == 8 ? 9 : contentType, state, state != 0 ? -1 : 6);
    LogUtils2.logVerbose("TipsPushMessageReceiver", "checkRemoteData: result = " + (state != 0));
    return state != 0;
  }
  
  /**
   * Builds the banner screen target: type 7 is passed as banner type 4, while types 5 and 6 pass
   * unchanged.
   */
  private Intent createBannerIntent(Context context, CustomPushEntryEntityV3 entity)
  {
    Intent intent = new Intent();
    intent.setClassName(context.getPackageName(), BannerActivity.class.getName());
    intent.putExtra("extra_web_id", entity.getContentId());
    if (entity.getContentType() == 7) {
      intent.putExtra("extra_web_banner_type", 4);
    } else {
      intent.putExtra("extra_web_banner_type", entity.getContentType());
    }
    intent.putExtra("extra_web_banner_title", entity.getContentTitle());
    intent.putExtra("cfrom", "notification");
    intent.putExtra("fromPushNoti", true);
    return intent;
  }
  
  /**
   * Builds the type 4 target: the main screen, given the content id as discoveryId.
   */
  private Intent createMainIntent(Context context, CustomPushEntryEntityV3 entity)
  {
    Intent intent = new Intent();
    intent.setClassName(context.getPackageName(), MainActivity.class.getName());
    intent.putExtra("fromPushNoti", true);
    intent.putExtra("pushTitle", entity.getContentTitle());
    intent.putExtra("discoveryId", entity.getContentId());
    intent.putExtra("cfrom", "notification");
    return intent;
  }
  
  /**
   * Builds the type 8 target, passing the content id as subject_id.
   */
  private Intent createWebDetailIntent(Context context, CustomPushEntryEntityV3 entity)
  {
    Intent intent = new Intent();
    intent.setClassName(context.getPackageName(), WebDetailActivity.class.getName());
    intent.putExtra("subject_id", entity.getContentId());
    intent.putExtra("cfrom", "notification");
    intent.putExtra("pushTitle", entity.getContentTitle());
    return intent;
  }
  
  /**
   * Builds the type 0 target: a positive category id opens the scene detail, otherwise the single
   * tip. Both branches add the same push extras.
   */
  private Intent createSceneIntent(Context context, CustomPushEntryEntityV3 entity)
  {
    Intent intent;
    if (entity.getCategoryId() > 0)
    {
      intent = TipsDetailIntents.buildSceneIdIntent(context, new Category(entity.getCategoryId(), entity.getContentTitle()), entity.getContentId(), "notification");
      intent.putExtra("fromPushNoti", true);
      intent.putExtra("pushTitle", entity.getContentTitle());
      intent.putExtra("pushId", entity.getContentId());
    }
    else
    {
      intent = TipsDetailIntents.buildTipIdIntent(context, entity.getContentId(), "notification");
      intent.putExtra("fromPushNoti", true);
      intent.putExtra("pushTitle", entity.getContentTitle());
      intent.putExtra("pushId", entity.getContentId());
    }
    return intent;
  }
  
  /**
   * Builds the target for version-8 type 9: WebDetailActivity on the entity's jump URL, with
   * is_filter false.
   */
  private Intent createJumpUrlIntent(Context context, CustomPushEntryEntityV8 entity)
  {
    Intent intent = new Intent();
    intent.setClassName(context.getPackageName(), WebDetailActivity.class.getName());
    intent.putExtra("subject_id", entity.getContentId());
    intent.putExtra("jump_h5_url", entity.getJumpUrl());
    intent.putExtra("cfrom", "notification");
    intent.putExtra("pushTitle", entity.getContentTitle());
    intent.putExtra("is_filter", false);
    return intent;
  }
  
  /**
   * Applies to pushes that are not msgType -1 content, and true means suppress. Empty or
   * unparseable content counts as msgType -1 and, like msgType 0, is suppressed when network use
   * is allowed. msgType 1 is suppressed only when it is not allowed, and any other msgType is
   * shown.
   */
  private boolean shouldInterceptMessage(Context context, String content)
  {
    CustomPushEntry entry;
    int msgType;
    // The assignment inside the condition means parsing runs only on non-empty content.
    if ((!TextUtils.isEmpty(content)) && ((entry = new CustomPushParser().parseCustomPush(content)) != null)) {
      msgType = entry.getMsgType();
    } else {
      msgType = -1;
    }
    SharedPrefUtils prefs = SharedPrefUtils.getInstance();
    if ((msgType != -1) && (msgType != 0))
    {
      if (msgType != 1) {
        return false;
      }
      return !prefs.isNetAllowed();
    }
    return prefs.isNetAllowed();
  }
  
  /**
   * When no specific target exists, any content that parses opens MainActivity; otherwise it
   * returns null, which makes onNotificationMessageArrived suppress the notification.
   */
  private Intent createFallbackIntent(Context context, String content)
  {
    if ((!TextUtils.isEmpty(content)) && (new CustomPushParser().parseCustomPush(content) != null))
    {
      Intent intent = new Intent();
      intent.setClassName(context.getPackageName(), "com.vivo.Tips.MainActivity");
      intent.putExtra("fromPushNoti", true);
      return intent;
    }
    return null;
  }
  
  /**
   * Builds the tap target for msgType -1 entries with the same version, id and type checks as
   * checkEntryJson, but without reporting. It returns null for anything it cannot map.
   */
  private Intent createClickIntent(Context context, String content)
  {
    CustomPushEntryWithVersion entry = new CustomPushParser().parseCustomPushWithVersion(content);
    if ((entry != null) && (entry.getMsgType() == -1))
    {
      CustomPushEntryEntityV3 entity;
      if ((entry.getVersion() == 8) && ((entry instanceof CustomPushEntryWithVersion8)))
      {
        entity = ((CustomPushEntryWithVersion8)entry).getEntity();
      }
      else
      {
        if ((entry.getVersion() != 5) || (!(entry instanceof CustomPushEntryWithVersion3))) {
          return null;
        }
        entity = ((CustomPushEntryWithVersion3)entry).getEntity();
      }
      if (entity == null) {
        return null;
      }
      if ((entity.getContentId() >= 0) && (!isUnknownContentType(entity)))
      {
        // Records a live-check message for each accepted entity before the target is chosen.
        LiveCheckManager.getInstance().addMessage("10036_7", LiveCheckMessage.of(TipsStrings.getText(6), entity.toString()));
        int contentType = entity.getContentType();
        // Type 0 goes to the scene intent; the switch dispatches the other accepted types.
        if (contentType != 0)
        {
          switch (contentType)
          {
            case 4:
              return createMainIntent(context, entity);
            case 5:
            case 6:
            case 7:
              return createBannerIntent(context, entity);
            case 8:
              return createWebDetailIntent(context, entity);
            case 9:
              // Type 9 has a target only for version 8. A version-5 type 9 entry reaches null
              // here, and the caller then tries createFallbackIntent.
              if ((entry.getVersion() == 8) && ((entry instanceof CustomPushEntryWithVersion8))) {
                return createJumpUrlIntent(context, ((CustomPushEntryWithVersion8)entry).getEntity());
              }
              break;
            default:
              break;
          }
          return null;
        }
        return createSceneIntent(context, entity);
      }
    }
    return null;
  }
  
  /**
   * The accepted types are 0, 4, 5, 6, 7, 8 and 9, matching the targets built in
   * createClickIntent, and a null entity counts as unknown.
   */
  private boolean isUnknownContentType(CustomPushEntryEntityV3 entity)
  {
    if (entity == null) {
      return true;
    }
    int type = entity.getContentType();
    return !((type == 0) || (type == 4) || (type == 7) || (type == 6) || (type == 5) || (type == 8) || (type == 9));
  }
  
  /**
   * Posts a notification for users without network permission. It returns at once when permission
   * is granted or no builder is available.
   */
  private void showNotActivatedNotification(Context context, PushNotifiInfo info)
  {
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "notifiNotActivatedUser");
    if (SharedPrefUtils.getInstance().isNetAllowed()) {
      return;
    }
    Notification.Builder builder = NotificationHandler.getInstance(context).createBuilder(context, "SmartNotification");
    if (builder == null) {
      return;
    }
    try
    {
      // The icon depends on the SDK level parsed from Build.VERSION.SDK. A parse failure is only
      // logged, and the notification goes on without an icon set here.
      if (26 <= Integer.parseInt(Build.VERSION.SDK))
      {
        builder.setSmallIcon(2131231348);
        builder.setExtras(TipsUtils.getInstance(context).getNotificationExtras());
      }
      else
      {
        builder.setSmallIcon(2131231344);
      }
    }
    catch (Exception e)
    {
      LogUtils2.logError("TipsPushMessageReceiver", "e = " + e);
    }
    builder.setShowWhen(true);
    builder.setWhen(System.currentTimeMillis());
    builder.setAutoCancel(true);
    builder.setTicker(info.getTitle());
    builder.setContentTitle(info.getTitle());
    builder.setContentText(info.getContent());
    builder.setOngoing(false);
    new Intent();
    int flags;
    // The PendingIntent flags differ from API 31 on.
    if (Build.VERSION.SDK_INT >= 31) {
      flags = 167772160;
    } else {
      flags = 134217728;
    }
    // Type 1 opens the scene detail for the info's category and type 0 opens MainActivity. Type 2
    // posts with no content intent, and any other type returns without posting.
    if (info.getType() != 2)
    {
      if (info.getType() == 1)
      {
        Intent intent = TipsDetailIntents.buildSceneIdIntent(context, new Category(info.getCategoryId()), info.getId(), "push");
        intent.putExtra("fromPushNoti", true);
        builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, flags));
      }
      else
      {
        if (info.getType() != 0) {
          return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.vivo.Tips.MainActivity");
        intent.putExtra("fromPushNoti", true);
        builder.setContentIntent(PendingIntent.getActivity(context, 1, intent, flags));
      }
    }
    // Cancelling and then notifying under the fixed id 10004 makes a new notice replace an earlier
    // one.
    NotificationManager manager = (NotificationManager)context.getSystemService("notification");
    manager.cancel(10004);
    manager.notify(10004, builder.build());
  }
  
  /**
   * Sends one "00007|046" event. With network permission it goes through ReportUtils.report with
   * isAllowNet "1", otherwise through ReportUtils.reportLocal with "0"; a failReason of -1 marks
   * success.
   */
  private void reportPushResult(String title, int contentId, int showType, int state, int failReason)
  {
    if (SharedPrefUtils.getInstance().isNetAllowed()) {
      ReportUtils.report("00007|046", 0, 7, "type", String.valueOf(0), "title", title, "id", String.valueOf(contentId), "show_type", String.valueOf(showType), "state", String.valueOf(state), "failReasoon", String.valueOf(failReason), "isAllowNet", "1");
    } else {
      ReportUtils.reportLocal("00007|046", 0, 7, "type", String.valueOf(0), "title", title, "id", String.valueOf(contentId), "show_type", String.valueOf(showType), "state", String.valueOf(state), "failReasoon", String.valueOf(failReason), "isAllowNet", "0");
    }
  }
  
  /**
   * Answers the SDK from the same preference that every other check in this class reads.
   */
  @Override
  public boolean isAllowNet(Context context)
  {
    SharedPrefUtils prefs = SharedPrefUtils.getInstance();
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "isAllowNet = " + prefs.isNetAllowed());
    return prefs.isNetAllowed();
  }
  
  /**
   * Lets the SDK handle the bind first, then logs the status code and app id.
   */
  @Override
  public void onBind(Context context, int statusCode, String appId)
  {
    super.onBind(context, statusCode, appId);
    String message = "statusCode:" + statusCode + ";appId:" + appId;
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onBind " + message);
  }
  
  @Override
  public void onDelAlias(Context context, int statusCode, List successList, List failList, String requestId) {}
  
  @Override
  public void onDelTags(Context context, int statusCode, List successList, List failList, String requestId) {}
  
  /**
   * Passes the log to the SDK's handling, then mirrors the message into this app's log.
   */
  @Override
  public void onLog(Context context, String msg, int level, boolean flag)
  {
    super.onLog(context, msg, level, flag);
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onLog msg:" + msg);
  }
  
  /**
   * For each arriving notification, decides whether to suppress it and what a tap opens.
   */
  @Override
  public NotifyArriveCallbackByUser onNotificationMessageArrived(Context context, UPSNotificationMessage message)
  {
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onNotificationMessageArrived");
    Intent intent = null;
    // intercept starts true; because the result also counts a null intent as suppression, an
    // exception before an intent exists always suppresses.
    boolean intercept = true;
    try
    {
      String skipContent;
      if (message != null)
      {
        skipContent = message.getSkipContent();
        TextUtils.isEmpty(skipContent);
      }
      else
      {
        skipContent = null;
      }
      LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onNotificationArrived customContentString:" + skipContent);
      CustomPushEntryWithVersion entry = new CustomPushParser().parseCustomPushWithVersion(skipContent);
      LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onNotificationArrived entry:" + entry);
      // msgType -1 marks versioned content pushes, which get full validation. Anything else uses
      // the preference rule in shouldInterceptMessage.
      if ((entry != null) && (entry.getMsgType() == -1))
      {
        intercept = !isValidEntry(entry);
        LogUtils2.logVerbose("TipsPushMessageReceiver", "onNotificationMessageArrived: isIntercept = " + intercept);
      }
      else
      {
        intercept = shouldInterceptMessage(context, skipContent);
      }
      // The tap intent is built even when the push is about to be suppressed.
      intent = createClickIntent(context, skipContent);
      LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "intent:" + intent + ", isIntercept:" + intercept);
      if (intent == null) {
        intent = createFallbackIntent(context, skipContent);
      }
    }
    catch (Exception e)
    {
      LogUtils2.logException("TipsPushMessageReceiver", e);
    }
    // Suppressed when validation failed or no tap target exists, e.g. a valid version-5 type 9
    // entry whose content then fails to parse for the fallback.
    return new NotifyArriveCallbackByUser(intent, (intent == null) || (intercept));
  }
  
  @Override
  public void onNotificationMessageClicked(Context context, UPSNotificationMessage message)
  {
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onNotificationClicked");
  }
  
  @Override
  public void onReceiveRegId(Context context, String regId) {}
  
  @Override
  public void onSetAlias(Context context, int statusCode, List successList, List failList, String requestId) {}
  
  @Override
  public void onSetTags(Context context, int statusCode, List successList, List failList, String requestId) {}
  
  /**
   * Parses pass-through messages as PushNotifiInfo JSON. Only msgType 41001 leads to a
   * notification; anything else, including bad JSON, is ignored after logging.
   */
  @Override
  public void onTransmissionMessage(Context context, UnvarnishedMessage message)
  {
    if (message != null)
    {
      LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onMessage message" + message.getMessage() + " tragetContent = " + message.getTragetContent());
      PushNotifiInfo info;
      if (!TextUtils.isEmpty(message.getMessage()))
      {
        Gson gson = new GsonBuilder().create();
        try
        {
          info = gson.fromJson(message.getMessage(), PushNotifiInfo.class);
        }
        catch (JsonSyntaxException e)
        {
          LogUtils2.logError("TipsPushMessageReceiver", "Serious error!!!Json ERROR!!!jsonContent:" + message.getTragetContent());
          info = null;
        }
        catch (Exception e)
        {
          LogUtils2.logException("TipsPushMessageReceiver", e);
          info = null;
        }
      }
      else
      {
        info = null;
      }
      if (info == null) {
        return;
      }
      if (info.getMsgType() == 41001) {
        showNotActivatedNotification(context, info);
      }
    }
  }
  
  /**
   * Lets the SDK handle the unbind first, then logs the status code and app id.
   */
  @Override
  public void onUnBind(Context context, int statusCode, String appId)
  {
    super.onUnBind(context, statusCode, appId);
    String message = "statusCode:" + statusCode + ";appId:" + appId;
    LogUtils2.logVerboseAlt("TipsPushMessageReceiver", "onUnBind " + message);
  }
}
