/*
 * A process-wide singleton that keeps the launch origin and a copy of the current BrandAdvice
 * list, and sends analytics reports about them. updateBrandAdvices replaces the stored list and
 * reports each category's know status. reportKnowStatus re-reports that stored snapshot with one
 * id's state forced to 1, so it depends on an earlier update. reportBrandClick reports a given
 * list's names and ids joined with '&', along with the origin and the device brand.
 */
package com.vivo.mvvm.suggestionlist.helper;

import com.google.gson.Gson;
import com.vivo.Tips.utils.LogUtils2;
import com.vivo.Tips.utils.ReportUtils;
import com.vivo.Tips.utils.ViewUtils;
import com.vivo.mvvm.suggestionlist.bean.BrandAdvice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionListHelper {
    /**
     * A raw list of BrandAdvice objects that are cast back on each read, so any other element type
     * fails with ClassCastException there.
     */
    private ArrayList brandAdvices = new ArrayList();

    /**
     * Set by the activity from the "from" extra. It stays null until first set and keeps its value
     * across launches that carry no extras.
     */
    private String from;

    /**
     * The holder idiom creates INSTANCE lazily on the first getInstance call, and the JVM makes
     * class initialization thread safe.
     */
    private static abstract class SingletonHolder {

        private static final SuggestionListHelper INSTANCE = new SuggestionListHelper();
    }

    private SuggestionListHelper() {

    }

    public static SuggestionListHelper getInstance() {
        return SuggestionListHelper.SingletonHolder.INSTANCE;
    }

    public String getFrom() {
        return this.from;
    }

    public void reportKnowStatus(int pos) {
        // Nothing is sent until updateBrandAdvices has stored at least one entry. For example,
        // with stored ids 5 and 8, both with status 0, passing 8 reports states 0 and 1.
        if (brandAdvices.size() <= 0) {
            return;
        }
        List<ReportCategaryState> it = new ArrayList<>();
        for (int i = 0; i < brandAdvices.size(); i++) {
            ReportCategaryState reportCategaryState =
                    new ReportCategaryState();
            reportCategaryState.setClassname(
                    ((BrandAdvice) brandAdvices.get(i)).
                            getCategoryName());
            reportCategaryState.setId(
                    ((BrandAdvice) brandAdvices.get(i)).
                            getId());
            // the entry with the given id is reported as known
            reportCategaryState.setState(
                    ((BrandAdvice) brandAdvices.get(i)).
                            getId() == pos ? 1 : ((BrandAdvice) brandAdvices.get(i))
                            .getKnowStatus());
            it.add(reportCategaryState);
        }
        // Gson names the keys after the fields, giving an array such as
        // [{"class_name":"A","id":5,"state":0}].
        String reportCategaryInfo = new Gson().toJson(it);
        LogUtils2.logVerboseAlt("SuggestionListHelper",
                ("reportCategaryState =" + reportCategaryInfo));
        ReportUtils.report("46|41|3|12",
                1, 1, "info",
                reportCategaryInfo);
    }

    public void updateBrandAdvices(ArrayList arrayList) {
        // Copies the entries into the stored list, so later changes to the caller's list leave it
        // alone. The same entries are then reported with their own know status.
        brandAdvices.clear();
        brandAdvices.addAll(arrayList);
        List list = new ArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            ReportCategaryState reportCategaryState =
                    new ReportCategaryState();
            reportCategaryState.setClassname(((BrandAdvice) arrayList.get(i)).getCategoryName());
            reportCategaryState.setId(((BrandAdvice) arrayList.get(i)).getId());
            reportCategaryState.setState(((BrandAdvice) arrayList.get(i)).getKnowStatus());
            list.add(reportCategaryState);
        }
        String reportCategaryInfo = new Gson().toJson(list);
        LogUtils2.logVerboseAlt("SuggestionListHelper",
                ("reportCategaryState =" + reportCategaryInfo));
        ReportUtils.report("46|41|3|12",
                1, 1, "info",
                reportCategaryInfo);
    }

    public void reportBrandClick(ArrayList brandAdviceVOList) {
        StringBuilder classnames = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        // For categories "A" and "B" with ids 3 and 7, this builds "A&B" and "3&7". An empty list
        // gives two empty strings.
        for (int i = 0; i < brandAdviceVOList.size(); i++) {
            BrandAdvice brandAdviceVO =
                    (BrandAdvice) brandAdviceVOList.get(i);
            classnames.append(brandAdviceVO.getCategoryName());
            ids.append(brandAdviceVO.getId());
            if (i != brandAdviceVOList.size() - 1) {
                classnames.append("&");
                ids.append("&");
            }
        }
        // getInstance().getFrom() reads this same instance's origin.
        ReportUtils.report("46|41|1|7",
                1, 4, "e_from",
                getInstance().getFrom(), "device_brand",
                ViewUtils.getEasyShareBrand(), "class_name",
                classnames.toString(), "id",
                ids.toString());
    }

    /**
     * One row of the JSON report. Gson takes the key names from the fields, not from these
     * getters.
     */
    private class ReportCategaryState implements Serializable {
        String class_name;

        int id;
        int state;

        public String getClassname() {
            return this.class_name;
        }

        public int getId() {
            return this.id;
        }

        public int getState() {
            return this.state;
        }

        public void setClassname(String classname) {
            this.class_name = classname;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
