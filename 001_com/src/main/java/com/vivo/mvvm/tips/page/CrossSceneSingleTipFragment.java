package com.vivo.mvvm.tips.page;

import android.os.Bundle;

import com.vivo.Tips.utils.LogUtils2;
import com.vivo.mvvm.bean.SingleTip;
import com.vivo.mvvm.common.Constants;
import com.vivo.mvvm.common.ui.DataRequestFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.tips.viewmodel.CrossSceneTipsRequestViewModel;

/**
 * Pager page standing at the edge of a scene: while it shows, it loads the tips of the scene next
 * to it (before or after), and its result (code 1003) reaches the tips page through the page
 * messenger, which joins those tips to the pager.
 */
public class CrossSceneSingleTipFragment
        extends DataRequestFragment<ArrayList<SingleTip>, CrossSceneTipsRequestViewModel> {

    /**
     * @param id          id of the scene to cross into
     * @param type        that scene's type
     * @param beforeCross true when the scene lies before the current one
     */
    public static CrossSceneSingleTipFragment newInstance(int id, int type, boolean beforeCross) {
        // Request params are strings, so id and type travel as their decimal text; for example, 12
        // becomes "12".
        HashMap<String, String> params = new HashMap<>();
        params.put("sceneId", String.valueOf(id));
        params.put("sceneType", String.valueOf(type));
        Bundle bundle = new Bundle();
        // HashMap is Serializable, which lets the map travel in the arguments bundle.
        bundle.putSerializable("request_unique_params_map", params);
        bundle.putSerializable("request_type", Constants.RequestType.TYPE_TIPS_WITH_SCENE_ID);
        // The crossed scene's id and side travel alongside the request params, unchanged.
        bundle.putInt("cross_scene_id", id);
        bundle.putBoolean("is_before_cross_scene", beforeCross);
        CrossSceneSingleTipFragment fragment = new CrossSceneSingleTipFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class getViewModelClass() {
        return CrossSceneTipsRequestViewModel.class;
    }

    /** The tips page's own toolbar stays on top; this page shows none. */
    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.logInfo("CrossSceneSingleTipFragment", "onCreate");
    }
}
