package presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.Tips.data.entry.SubjectDetailInfoEntry;
import com.vivo.Tips.data.recommendsubject.RecommendSubjectDetailView;
import com.vivo.Tips.utils.HtmlUtils;
import com.vivo.Tips.utils.NetUtils;
import com.vivo.Tips.utils.ViewUtils;

import java.util.Map;

import app.net.NetDataTransfer;
import app.result.Result;

/**
 * Loads a recommended subject for its detail screen on a worker thread: first the subject by id,
 * then the page it points to (rich text or H5). Each result is handed to the view on the main
 * thread; after release nothing more reaches it.
 */
public class RecommendSubjectDetailPresenter {
    private static final String TAG_DETAIL = "RECOMMEND_SUBJECT_DETAIL";
    private RecommendSubjectDetailView view;
    private final HandlerThread workerThread;
    private final Handler workerHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecommendSubjectDetailPresenter(RecommendSubjectDetailView view) {
        this.view = view;
        // Each presenter owns one worker thread, which only release stops.
        workerThread = new HandlerThread("recommend_subject_detail");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public void requestDetail(final int subjectId) {
        // Requests run one at a time, in the order they were posted.
        workerHandler.post(() -> {
            Map<String, String> params = ViewUtils.getReportParams();
            params.put("id", String.valueOf(subjectId));
            Result result = NetDataTransfer.request(params, TAG_DETAIL,
                    NetUtils.getInstance().getSubjectByIdUrl(), SubjectDetailInfoEntry.class);
            // The addresses are joined on the worker before the result is posted, so the view only
            // sees the joined form.
            if (result.isSuccess() && result.getValue() instanceof SubjectDetailInfoEntry) {
                // The page addresses may come relative to the reply's base address.
                SubjectDetailInfoEntry entry = (SubjectDetailInfoEntry) result.getValue();
                String baseUrl = entry.getBaseUrl();
                if (!TextUtils.isEmpty(baseUrl)) {
                    entry.setRichTextUrl(ViewUtils.joinUrl(baseUrl, entry.getRichTextUrl()));
                    entry.setJumpH5Url(ViewUtils.joinUrl(baseUrl, entry.getJumpH5Url()));
                }
            }
            mainHandler.post(() -> {
                // The view is read when the post runs, so a result that arrives after release is
                // dropped.
                if (view != null) {
                    // onLoadFinished comes before onDetailLoaded, for failed results too.
                    view.onLoadFinished(result.isSuccess());
                    view.onDetailLoaded(result);
                }
            });
        });
    }

    public void requestContent(final String url) {
        workerHandler.post(() -> {
            Result result = HtmlUtils.fetchHtml(url);
            mainHandler.post(() -> {
                if (view != null) {
                    view.onUrlLoaded(result);
                }
            });
        });
    }

    /** Drops the view first, so no queued result reaches it, then stops the worker. */
    public void release() {
        view = null;
        // Queued work is removed. A request already running may still post, which the null view
        // then absorbs.
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        // After quit, later posts to the worker are not run.
        workerThread.quit();
    }
}
