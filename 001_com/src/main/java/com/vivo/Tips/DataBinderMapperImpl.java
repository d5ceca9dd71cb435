/*
 * Maps a data-binding layout resource id to its generated binding class. A static table turns each
 * of twelve layout ids into a small index. getDataBinder switches on that index, checks the root
 * view's tag against the expected layout tag string, and builds the matching binding. Ids missing
 * from the table give null, and a mapped id whose view has no tag or the wrong tag throws.
 */
package com.vivo.Tips;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityAggregationBinding;
import app.binding.ActivityCategoryBinding;
import app.binding.FragmentAggregationBinding;
import app.binding.FragmentCategoryBinding;
import app.binding.ToolbarLoadingBinding;
import app.binding.FragmentTipsBinding;
import app.binding.PreVerifyBinding;
import app.binding.SingleTipFragmentBinding;
import app.binding.SuggestionListActivityBinding;
import app.binding.SuggestionListFragmentBinding;
import app.binding.TipsDetailBinding;
import app.binding.PrimaryColorBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource id to an index from 1 to 12. SparseIntArray.get returns 0 for a
   * missing key, which getDataBinder reads as an id this mapper doesn't handle.
   */
  private static final SparseIntArray layoutIdMap;
  
  static {
    // The capacity of 12 matches the twelve entries put below, so the array doesn't have to grow
    // while it is filled.
    SparseIntArray sparseIntArray = new SparseIntArray(12);
    layoutIdMap = sparseIntArray;
    sparseIntArray.put(2131492893, 1);
    layoutIdMap.put(2131492895, 2);
    layoutIdMap.put(2131492905, 3);
    layoutIdMap.put(2131492907, 4);
    layoutIdMap.put(2131492947, 5);
    layoutIdMap.put(2131492949, 6);
    layoutIdMap.put(2131492950, 7);
    layoutIdMap.put(2131492954, 8);
    layoutIdMap.put(2131492956, 9);
    layoutIdMap.put(2131492957, 10);
    layoutIdMap.put(2131492958, 11);
    layoutIdMap.put(2131493134, 12);
  }
  
  @Override
  public List collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramComponent, View paramView, int paramInt) {
    // paramInt is reused here, so the layout id becomes the index. For example, id 2131492895
    // becomes 2, which leads to the activity_category tag check and an ActivityCategoryBinding.
    paramInt = layoutIdMap.get(paramInt);
    if (paramInt <= 0)
      return null; 
    // The root view's tag must name the inflated layout. A null tag throws here. A tag of another
    // type or text fails the equals check in its case and throws IllegalArgumentException.
    Object object1 = paramView.getTag();
    if (object1 == null)
      throw new RuntimeException("view must have a tag");
    switch (paramInt) {
      // No stored index reaches this, since every value in the table from 1 to 12 has a case.
      default:
        return null;
      case 12:
        if ("layout/tips_related_content_item_0".equals(object1))
          return new PrimaryColorBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for tips_related_content_item is invalid. Received: " + object1);
      case 11:
        if ("layout/fragment_tips_0".equals(object1))
          return new FragmentTipsBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_tips is invalid. Received: " + object1);
      case 10:
        if ("layout/fragment_suggestion_list_0".equals(object1))
          return new SuggestionListFragmentBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_suggestion_list is invalid. Received: " + object1);
      case 9:
        if ("layout/fragment_single_tip_0".equals(object1))
          return new SingleTipFragmentBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_single_tip is invalid. Received: " + object1);
      case 8:
        if ("layout/fragment_pre_verify_0".equals(object1))
          return new PreVerifyBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_pre_verify is invalid. Received: " + object1);
      case 7:
        if ("layout/fragment_loading_0".equals(object1))
          return new ToolbarLoadingBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + object1);
      case 6:
        if ("layout/fragment_category_0".equals(object1))
          return new FragmentCategoryBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + object1);
      case 5:
        if ("layout/fragment_aggregation_0".equals(object1))
          return new FragmentAggregationBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_aggregation is invalid. Received: " + object1);
      case 4:
        if ("layout/activity_tips_detail_0".equals(object1))
          return new TipsDetailBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_tips_detail is invalid. Received: " + object1);
      case 3:
        if ("layout/activity_suggestion_list_0".equals(object1))
          return new SuggestionListActivityBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_suggestion_list is invalid. Received: " + object1);
      case 2:
        if ("layout/activity_category_0".equals(object1))
          return new ActivityCategoryBinding(paramComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + object1);
      case 1:
        // Index 1 leaves the switch and gets the same tag check after it.
        break;
    }  
    if ("layout/activity_aggregation_0".equals(object1))
      return new ActivityAggregationBinding(paramComponent, paramView); 
    throw new IllegalArgumentException("The tag for activity_aggregation is invalid. Received: " + object1);
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramComponent, View[] paramArrayOfView, int paramInt) {
    // This multi-view overload builds no binding. It returns null for a null or empty array, an
    // unmapped id, or a first view that has a tag, and it throws only when the first view for a
    // mapped id has no tag.
    if (paramArrayOfView == null || paramArrayOfView.length == 0 || layoutIdMap.get(paramInt) <= 0 || paramArrayOfView[0].getTag() != null)
      return null; 
    throw new RuntimeException("view must have a tag");
  }
}
