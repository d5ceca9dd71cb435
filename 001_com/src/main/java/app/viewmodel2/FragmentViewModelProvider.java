/*
 * Returns ViewModels scoped to a fragment or to an activity through two lazily created
 * ViewModelProvider instances.
 */
package app.viewmodel2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FragmentViewModelProvider {

    private ViewModelProvider activityProvider;
    private ViewModelProvider fragmentProvider;

    public ViewModel getFragmentViewModel(Fragment fragment, Class modelClass){
        // The provider is built from the first fragment passed and then kept, so later calls with
        // another fragment still use the first owner's store.
        if(null == fragmentProvider){
            fragmentProvider = new ViewModelProvider(fragment);
        }
        return fragmentProvider.get(modelClass);
    }

    public ViewModel getActivityViewModel(FragmentActivity activity, Class modelClass){
        if(null == activityProvider){
            activityProvider = new ViewModelProvider(activity);
        }
        return activityProvider.get(modelClass);
    }
}
