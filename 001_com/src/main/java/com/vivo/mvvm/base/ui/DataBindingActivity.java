/*
 * Activity base that builds a data binding from a subclass-supplied StateBinding and sets it as
 * the content view. It then calls the subclass hooks in a fixed order: initParams, binding
 * creation, onBindingReady, observeData, bindEvents, onViewsReady. Activity-scoped ViewModels come
 * from a FragmentViewModelProvider held by each instance.
 */
package com.vivo.mvvm.base.ui;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import app.state.holder.StateBinding;
import app.viewmodel2.FragmentViewModelProvider;

public abstract class DataBindingActivity extends AppCompatActivity {
    private ViewDataBinding binding;

    private final FragmentViewModelProvider viewModelHelper = new FragmentViewModelProvider();

    protected abstract StateBinding getBindingConfig();

    protected abstract void initParams();

    protected void onBindingReady() {
    }

    protected void onViewsReady() {
    }

    protected void bindEvents() {
    }

    protected void observeData() {
    }

    /**
     * Variables are set in order, the owner first and then each SparseArray entry, so an entry
     * that uses the same id as getType replaces the owner.
     */
    private ViewDataBinding createBinding(StateBinding bCfg) {
        ViewDataBinding binding = DataBindingUtil.setContentView(this, bCfg.getKey());
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.setLifecycleOwner(this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before getBindingConfig, so the config may depend on values read here.
        initParams();
        binding = createBinding(getBindingConfig());
        onBindingReady();
        observeData();
        bindEvents();
        onViewsReady();
    }

    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        return (T) viewModelHelper.getActivityViewModel(this, cls);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.unbind();
        binding = null;
    }
}
