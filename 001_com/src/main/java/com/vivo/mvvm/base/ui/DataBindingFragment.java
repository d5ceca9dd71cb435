/*
 * Fragment base that inflates a data binding from a subclass-supplied StateBinding and returns its
 * root as the fragment view. initParams runs in onCreate, the binding is built in onCreateView,
 * and initViews, observeData and bindEvents follow in onViewCreated. The binding is unbound when
 * the view is destroyed but only released in onDestroy. ViewModels are resolved per fragment or
 * per host activity.
 */
package com.vivo.mvvm.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.state.holder.StateBinding;

import app.viewmodel2.FragmentViewModelProvider;

public abstract class DataBindingFragment<B extends ViewDataBinding> extends Fragment {
    private ViewDataBinding binding;

    private final FragmentViewModelProvider viewModelHelper = new FragmentViewModelProvider();

    /**
     * Set in onAttach by casting the context, which throws ClassCastException for any host that is
     * not an AppCompatActivity.
     */
    protected AppCompatActivity activity;

    protected abstract StateBinding getBindingConfig();

    protected abstract void initParams();

    protected void initViews() {
    }

    protected void bindEvents() {
    }

    protected void observeData() {
    }

    private ViewDataBinding inflateBinding(LayoutInflater inflater,
                                           ViewGroup container,
                                           StateBinding bCfg) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                bCfg.getKey(), container, false);
        // Uses the view's lifecycle, not the fragment's, so layout observers stop when the view is
        // destroyed even if the fragment survives.
        binding.setLifecycleOwner(this.getViewLifecycleOwner());
        binding.setVariable(bCfg.getType(), bCfg.getOwner());
        SparseArray<Object> viewModels = bCfg.getValues();
        for (int i = 0, size = viewModels.size(); i < size; i++) {
            int type = viewModels.keyAt(i);
            Object value = viewModels.valueAt(i);
            binding.setVariable(type, value);
        }
        return binding;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        StateBinding bindingConfig = getBindingConfig();
        ViewDataBinding binding = inflateBinding(inflater, container, bindingConfig);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        observeData();
        bindEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field still points at this unbound binding until onDestroy or the next onCreateView,
        // so getBinding called in between returns it.
        binding.unbind();
    }

    protected <T extends ViewModel> T getFragmentViewModel(Class<T> cls) {
        return (T) viewModelHelper.getFragmentViewModel(this, cls);
    }

    protected <T extends ViewModel> T getActivityViewModel(Class<T> cls) {
        // Uses the activity field, so calling this before onAttach passes null.
        return (T) viewModelHelper.getActivityViewModel(activity, cls);
    }

    @SuppressWarnings("unchecked")
    protected final B getBinding() {
        // Unchecked cast: the layout from getBindingConfig must inflate to B, or the caller gets a
        // ClassCastException at the point of use.
        return (B) binding;
    }
}
