/*
 * A RelativeLayout that requests a blur material behind itself through VBlurUtils on attach, on a
 * uiMode change and from setBlurEnabled. When the blur succeeds, it makes its own background
 * transparent and tints child backgrounds transparent. Children inflated with BlurLayoutParams
 * whose blurEffect is 1 keep their tint. The latest outcome is kept in blurResult, so addView
 * gives later children the same treatment.
 */
package com.torviria.core.blur;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import blur.BlurCallback;

public class VBlurRelativeLayout extends RelativeLayout
{
  private boolean blurEnabled;
  private int material;
  private int materialNightMode;
  private Context context;
  
  private float blurAlpha;
  private Map childBackgrounds = new HashMap();
  private int uiMode;
  /**
   * Outcome of the latest blur callback; it stays false until a callback arrives, and addView
   * reuses it.
   */
  private boolean blurResult;
  private int groupId;
  private List blurTargets = new ArrayList();
  private boolean clearAllChildBackground;
  
  /**
   * A child whose BlurLayoutParams has blurEffect 1 is logged and keeps its tint. It is still
   * tagged, has its material cleared when show is true, and gets the alpha tag.
   */
  private void updateChildrenMaterial(View view, boolean show)
  {
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup vg = (ViewGroup)view;
    for (int i = 0; i < vg.getChildCount(); i++)
    {
      View child = vg.getChildAt(i);
     
      if (show) {
        VViewUtils.setTag(child, R.id.tag_child_view_clear_material, Boolean.TRUE);
        VBlurUtils.clearMaterial(child);
      }
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      if (((layoutParams instanceof BlurLayoutParams)) && (((BlurLayoutParams)layoutParams).blurEffect == 1))
      {
        VLogUtils.d("VBlurRelativeLayoutBase", "child: " + child + " ignore blur");
      }
      else
      {
        VViewUtils.setBackgroundTintList(child, show ? ColorStateList.valueOf(0) : null);
      }
      VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, Float.valueOf(blurAlpha));
      if ((clearAllChildBackground) && ((child instanceof ViewGroup))) {
        updateChildrenMaterial(vg.getChildAt(i), show);
      }
    }
  }
  
  private void applyBlurTargetAlpha(float alpha)
  {
	  for (Object blurTarget : blurTargets) {
		  Objects.requireNonNull(blurTarget);
	  }
  }
  
/**
 * The walk runs after super.addView, so the new child is included. With clearAllChildBackground
 * off, the walk touches every direct child again, not only the new one.
 */
public void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    super.addView(child, index, params);
    updateChildrenMaterial(this, blurResult);
  }
  
  /**
   * Passes null blur params, so only material, blurEnabled, the theme flag and night mode steer
   * the request.
   */
  public void blurBackground() {
  VLogUtils.d("VBlurRelativeLayoutBase", "BlurRelativeLayout-blurBackground-blurEnabled:" + blurEnabled
        + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled(getContext()) + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
    VBlurUtils.setBlurEffect(this, material, null, false, blurEnabled,
    	VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, new BlurCallback()
    {
      @Override
      public void onBlurResult(boolean result)
      {
        blurResult = result;
        VLogUtils.d("VBlurRelativeLayoutBase", "blurBackground-result:" + result);
        if (result)
        {
          VBlurUtils.setMaterialAlpha(VBlurRelativeLayout.this, blurAlpha);
          if (groupId != -1)
          {
            VBlurUtils.setMaterialForceUpdateBg(VBlurRelativeLayout.this, false);
            VBlurUtils.setMaterialGroupId(VBlurRelativeLayout.this, groupId);
          }
        }
        if (result) {
          setBackground(new ColorDrawable(0));
        }
        updateChildrenMaterial(VBlurRelativeLayout.this, result);
      }
    });
  }
  
  /**
   * Inflation calls this for each XML child, so those children get BlurLayoutParams with
   * blurEffect read from their attributes.
   */
  public BlurLayoutParams generateLayoutParams(AttributeSet attrs)
  {
    return new BlurLayoutParams(getContext(), attrs);
  }
  
  public float getBlurAlpha() {
      return blurAlpha;
  }
  
  public boolean getBlurResult() {
      return blurResult;
  }
  
  /**
   * Each attach retakes the background snapshot and requests blur again.
   */
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    childBackgrounds.clear();
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      childBackgrounds.put(child, child.getBackground());
    }
    this.blurBackground();
  }
  
  /**
   * There is no divider to recolour here; a changed uiMode only clears the material and requests
   * blur again.
   */
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    VLogUtils.d("VBlurRelativeLayoutBase", "onConfigurationChanged");
    int newUiMode = newConfig.uiMode;
    if (newUiMode != uiMode)
    {
      uiMode = newUiMode;
      VBlurUtils.clearMaterial(this);
      blurBackground();
    }
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    childBackgrounds.clear();
    blurTargets.clear();
  }
  
  /**
   * No divider and no material alpha are updated. The material gets blurAlpha only in the next
   * successful blur callback, and the children get it through tags.
   */
  public void setBlurAlpha(float alpha)
  {
    blurAlpha = alpha;
    applyBlurTargetAlpha(alpha);
    for (int i = 0; i < getChildCount(); i++) {
      VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(blurAlpha));
    }
  }
  
  public void setBlurEnabled(boolean enabled)
  {
    VLogUtils.d("VBlurRelativeLayoutBase", "setBlurEnabled:" + enabled);
    blurEnabled = enabled;
    blurBackground();
  }
  
  public void setMaterial(int material) {
    this.material = material;
  }
  
  public void setMaterialNightMode(int materialNightMode) {
    this.materialNightMode = materialNightMode;
  }
  
  public void setNeedClearAllChildBackground(boolean need)
  {
    clearAllChildBackground = need;
  }
  
  /**
   * This is the only constructor. blurEnabled, material and materialNightMode keep Java defaults
   * (false, 0, 0) until their setters run.
   */
  public VBlurRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }
  
  public static class BlurLayoutParams
    extends RelativeLayout.LayoutParams
  {
    int blurEffect;
    
    public BlurLayoutParams(Context context, AttributeSet attrs)
    {
      super(context, attrs);
      TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.VBlurRelativeLayout_Layout);
      // blurEffect is 0 when the attribute is absent, and updateChildrenMaterial tests only for 1.
      // The TypedArray is recycled right after this read.
      blurEffect = obtainStyledAttributes.getInt(R.styleable.VBlurRelativeLayout_Layout_layout_os50_blur_effect, 0);
      obtainStyledAttributes.recycle();
    }
  }
}
