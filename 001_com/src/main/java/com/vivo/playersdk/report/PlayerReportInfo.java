/*
 * Gathers startup timing for one playback and reports it once as a first-frame event. startPlay
 * resets the record and fills it from PlayerParams, and onPlayerEvent stores per-stage times in
 * avInfo. Whichever comes first of first frame, stop, error or release calls reportFirstFrame,
 * which sends toReportMap through ReportManager. The reported flag limits that send to at most
 * once per startPlay, and a playback whose playTime was never set is marked done without sending.
 * startPlay must run before anything can be reported, because reported starts true and only reset
 * clears it.
 */
package com.vivo.playersdk.report;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.report.ReportConstants;
import com.vivo.mediabase.report.ReportManager;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayerReportInfo {
    public String contentId;  //视频id标识
    public String startTime; //点击起播时间 系统时间戳,毫秒
    public String playTime; //触发播放时间 系统时间戳,毫秒
    public int preloadType = 0; //预加载类型
    public int playerType; //播放器类型的序号
    public String playUrl; //播放网络地址
    public long cacheSize; //播放地址的缓存大小
    public boolean useProxyCache; //是否使用local proxy
    public String cacheKey; //缓存key
    public boolean firstPlay; //是否首次播放本视频
    public int endType = -1; //结束类型，-1=未结束，0=首帧出现，1=停止，2=释放，3=播放错误，默认-1
    /**
     * Starts true so nothing is reported before the first startPlay; reset sets it false, and
     * reportFirstFrame sets it back the first time it runs.
     */
    private boolean reported = true;

    Map<String,String> extraInfo = new HashMap<>();
    /**
     * Static, so every instance in the process shares it: only the first reset anywhere gets
     * firstPlay true, and every later one gets false.
     */
    public static boolean firstPlayFlag = true;
    public String endTime; //结束时间 系统时间戳,毫秒

    public void putExtras(Map<String,String> map){
        extraInfo.putAll(map);
    }

    public FirstFrameInfo avInfo = new FirstFrameInfo();

    /**
     * Startup stage times kept as strings, with "-1" meaning the stage has not been seen yet; the
     * InUi fields hold the local System.currentTimeMillis taken when the matching event arrived,
     * beside the value the player sent in msg2.
     */
    public class FirstFrameInfo{
        public String prepare = "-1"; //触发prepare
        public String sniffStart = "-1"; // 开始 video sniffer
        public String sniffEnd = "-1"; // 结束 video sniffer
        public String formatUnpacked = "-1";  //完成 formatParser 解封装格式
        public String codecInitStart = "-1";  //开始 init code v,a
        public String codecInitEnd = "-1";  //完成 init code v,a
        public String decodeAStart = "-1";  //开始 decodeA
        public String decodeAEnd = "-1";  //完成 decodeA
        public String decodeVStart = "-1";  //开始 decodeV
        public String decodeVEnd = "-1";  //完成 decodeV
        public String firstFrame = "-1";  //第一帧
        public String onPrepared = "-1";  //prepared 回调

        public String formatUnpackedInUi = "-1";  //完成 formatParser 解封装格式（收到时的系统时间戳）
        public String codecInitEndInUi = "-1";  //完成 init code v,a（收到时的系统时间戳）
        public String firstFrameInUi = "-1"; //第一帧（收到时的系统时间戳）

        /**
         * Serializes all fifteen fields under snake_case keys; if put throws, the error is logged
         * and whatever was added so far is returned.
         */
        public String toJson(){
            JSONObject callbackJson = new JSONObject();
            try {
                callbackJson.put("prepare", prepare);
                callbackJson.put("sniff_start", sniffStart);
                callbackJson.put("sniff_end", sniffEnd);
                callbackJson.put("format_unpacked", formatUnpacked);
                callbackJson.put("codec_init_start", codecInitStart);
                callbackJson.put("codec_init_end", codecInitEnd);
                callbackJson.put("decode_a_start", decodeAStart);
                callbackJson.put("decode_a_end", decodeAEnd);
                callbackJson.put("decode_v_start", decodeVStart);
                callbackJson.put("decode_v_end", decodeVEnd);
                callbackJson.put("first_frame", firstFrame);
                callbackJson.put("on_prepared", onPrepared);
                callbackJson.put("format_unpacked_in_ui", formatUnpackedInUi);
                callbackJson.put("codec_init_end_in_ui", codecInitEndInUi);
                callbackJson.put("first_frame_in_ui", firstFrameInUi);
            } catch (Exception e) {
                LogEx.i("MediaFirstFrameInfo", "getPlayerAvInfo error", e);
            }
            return callbackJson.toString();
        }

        public void reset(){
            prepare = "-1";
            sniffStart = "-1";
            sniffEnd = "-1";
            formatUnpacked = "-1";
            codecInitStart = "-1";
            codecInitEnd = "-1";
            decodeAStart = "-1";
            decodeAEnd = "-1";
            decodeVStart = "-1";
            decodeVEnd = "-1";
            firstFrame = "-1";
            onPrepared = "-1";
            formatUnpackedInUi = "-1";
            codecInitEndInUi = "-1";
            firstFrameInUi = "-1";
        }
    }

    /**
     * A null playerParams returns before reset, so the previous playback's data stays in place.
     * playTime becomes startTime only when play is already triggered; otherwise it stays "-1"
     * until markPlayTimeIfUnset sets it.
     */
    public void startPlay(PlayerParams playerParams, Constants.PlayerType playerType, boolean isPlayTriggered) {
        if(playerParams == null){
            return;
        }
        this.reset();
        this.playerType = playerType.ordinal();
        this.playUrl = playerParams.getPlayUrl();
        this.cacheKey = playerParams.getCacheKey();
        this.contentId = playerParams.getContentId();
        this.startTime = String.valueOf(System.currentTimeMillis());
        if (isPlayTriggered) {
            this.playTime = startTime;
        }
        this.useProxyCache = playerParams.useProxyCache();
        if (this.useProxyCache) {
            // The cache is looked up by cacheKey when it is non-empty, otherwise by playUrl.
            this.cacheSize = VideoProxyCacheManager.getInstance().getVideoCacheSize(TextUtils.isEmpty(cacheKey)?playUrl:cacheKey);
        }else{
            this.cacheSize = 0;
        }

        // reset has already cleared preloadType, so it ends as 1023 (0x3ff) for a preload, as 1
        // when the cached size reaches the proxy's limit buffer size, and as 0 otherwise; for
        // example, cacheSize 2048 against a limit of 1024 gives 1.
        if (playerParams.isPreload()) {  //预加载

            this.preloadType |= 0x3ff;
        } else if (this.cacheSize >= VideoProxyCacheManager.getInstance().getLimitBufferSize() ) {

            this.preloadType |= 1;
        }
    }

    /**
     * Maps player event codes to avInfo stages and stores msg2 as the stage time; msg1 is not
     * used, and unknown codes are ignored.
     */
    public void onPlayerEvent(int event, int msg1, long msg2){
        if (event == 110){
            avInfo.sniffStart = String.valueOf(msg2);
        }else if (event == 111){
            avInfo.sniffEnd = String.valueOf(msg2);
        }else if (event == 113){
            avInfo.formatUnpacked = String.valueOf(msg2);
            avInfo.formatUnpackedInUi = String.valueOf(System.currentTimeMillis());
        }else if (event == 114){
            // Only the first codec-init-start event after reset is kept; later ones leave the
            // earliest time in place.
            if ("-1".equals(avInfo.codecInitStart)) {
                avInfo.codecInitStart = String.valueOf(msg2);
            }
        }else if (event == 115){
            avInfo.codecInitEnd = String.valueOf(msg2);
            avInfo.codecInitEndInUi = String.valueOf(System.currentTimeMillis());
        }else if (event == 104){
            avInfo.decodeAStart = String.valueOf(msg2);
        }else if (event == 106){
             avInfo.decodeAEnd = String.valueOf(msg2);
        }else if (event == 103){
            avInfo.decodeVStart = String.valueOf(msg2);
        }else if (event == 105){
           avInfo.decodeVEnd = String.valueOf(msg2);
        }else if (event == 100){
            avInfo.onPrepared = String.valueOf(msg2);
        }else if (event == 1002){
            avInfo.firstFrame = String.valueOf(msg2);
            avInfo.firstFrameInUi = String.valueOf(System.currentTimeMillis());
            // The first-frame event sets endType 0 and triggers the report, so a later stop, error
            // or release only changes endType and cannot report again.
            endType=0;
            reportFirstFrame();
        }
    }

    /**
     * Keeps the earliest prepare time; once it is set, later calls do nothing until the next
     * reset.
     */
    public void ensurePrepareTime() {
        if ("-1".equals(avInfo.prepare)) {
            avInfo.prepare = String.valueOf(System.currentTimeMillis());
        }
    }

    private void reportFirstFrame() {
        if (reported) {
            return;
        }
        // endTime and reported are set before the playTime check, so a playback whose playTime is
        // still "-1" is consumed without a report, and later calls return at once.
        endTime = String.valueOf(System.currentTimeMillis());
        reported = true;
        if ("-1".equals(playTime)) {
            return;
        }
        ReportManager.ReportInfo reportInfo
                = new ReportManager.ReportInfo(ReportConstants.REPORT_NAME_FIRST_FRAME, toReportMap());
        ReportManager.getInstance().onSingleDelayEvent(reportInfo);
    }

    public void markPlayTimeIfUnset() {
        if ("-1".equals(playTime)) {
            this.playTime = String.valueOf(System.currentTimeMillis());
        }
    }

    public void onPlayStopped() {
        // endType 1 is reported only if this stop comes before the first frame, an error or a
        // release.
        this.endType = 1;
        reportFirstFrame();
    }

    public void onPlayError() {
        this.endType = 3;
        reportFirstFrame();
    }

    public void onPlayRelease() {
        this.endType = 2;
        reportFirstFrame();
    }

    /**
     * Leaves endType, endTime and the startPlay fields alone; startPlay overwrites most of those
     * right after, and whichever end hook fires sets endType again.
     */
    public void reset(){
        this.firstPlay = firstPlayFlag;
        if (firstPlayFlag) {
            firstPlayFlag = false;
        }
        this.reported = false;
        this.preloadType = 0;
        avInfo.reset();
        playTime = "-1";
    }

    /**
     * Builds a fresh map on each call. String fields that are null or empty are left out, so an
     * endTime that was never set is skipped. Numeric and boolean fields are always included as
     * strings, and avInfo is nested as JSON text.
     */
    public Map<String,String> toReportMap(){
        Map<String,String> reportMap  = new HashMap<>();
        reportMap.put("first_play",String.valueOf(firstPlay));
        reportMap.put("player_type",String.valueOf(playerType));
        if(!TextUtils.isEmpty(playUrl)){
            reportMap.put("play_url",playUrl);
        }
        if(!TextUtils.isEmpty(playTime)){
            reportMap.put("play_time",playTime);
        }
        reportMap.put("use_local_proxy",String.valueOf(useProxyCache));
        reportMap.put("cache_size",String.valueOf(cacheSize));
        if(!TextUtils.isEmpty(contentId)){
            reportMap.put("content_id",contentId);
        }
        if(!TextUtils.isEmpty(startTime)){
            reportMap.put("start_time",startTime);
        }
        reportMap.put("preload_type",String.valueOf(preloadType));
        if(!TextUtils.isEmpty(endTime)){
            reportMap.put("end_time", endTime);
        }
        reportMap.put("end_type",String.valueOf(endType));
        reportMap.put("av_info",avInfo.toJson());
        return reportMap;
    }
}
