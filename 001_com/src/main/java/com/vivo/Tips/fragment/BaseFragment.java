/*
 * Base fragment whose subclasses report whether their data has finished loading.
 */
package com.vivo.Tips.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment{

    /**
     * 子类是否已经装载完成
     */
    public  abstract boolean isDataLoaded();

}
