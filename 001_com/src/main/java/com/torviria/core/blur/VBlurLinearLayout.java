/*
 * A LinearLayout that asks VBlurUtils for a blur material behind itself. When the blur succeeds,
 * it clears its own background and gives child backgrounds a transparent tint. It can also draw a
 * divider strip along its bottom or top edge. Blur is requested on attach, on a uiMode change and
 * from setBlurEnabled. applyBlurEffect picks the customized or the standard request, and both
 * callbacks end in applyMaterial. The divider paint's alpha is the colour's own alpha scaled by
 * dividerAlpha, which setBlurAlpha drives, so the divider fades with the blur. onMeasure computes
 * the divider rectangle and dispatchDraw paints it.
 */
package com.torviria.core.blur;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torviria.core.R;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashMap;
import java.util.Map;

import ui.blur.BlurParams;
import blur.BlurCallback;

public class VBlurLinearLayout extends LinearLayout
{
  private static final String LT = "VBlurLinearLayout";
  
  private BlurParams blurParams;
  private Paint dividerPaint;
  private boolean showDivider;
  private float blurAlpha;
  private boolean materialApplied;
  private int dividerHeight;
  private int dividerColor;
  private int customDividerColor;
  /**
   * Field initializers run after the LinearLayout constructor, so getContext() is valid here. This
   * starts true only when both global switches are on, and setBlurEnabled overrides it.
   */
  private boolean blurEnabled = VBlurUtils.getGlobalBlurEnabled(getContext()) && VBlurUtils.getGlobalViewBlurEnabled();
  private int material = 2;
  private int materialNightMode = 0;
  
  /**
   * Snapshot of each direct child's background, keyed by the child view, retaken on every attach
   * and emptied on detach.
   */
  private Map childBackgrounds = new HashMap();
  /**
   * Last seen Configuration.uiMode; onConfigurationChanged does work only when the new value
   * differs.
   */
  private int uiMode = -1;
  private int systemBlurSwitch = 0;
  private boolean clearAllChildBackground = false;
  private int dividerLeft;
  private int dividerTop;
  private int dividerRight;
  private int dividerBottom;
  private boolean dividerAtBottom = true;
  /**
   * Multiplier in 0..1 on the divider colour's alpha. It starts at 0, and the paint alpha is
   * zeroed too, so the divider stays invisible until setDividerAlpha or setBlurAlpha raises it.
   */
  private float dividerAlpha = 0.0f;
  private boolean needCustomMaterial = false;
  /**
   * These resource ids are picked once in initDividerPaint and reused on a uiMode change to reload
   * the colour for the new mode.
   */
  private int dividerColorRes ;
  private int dividerHeightRes ;
  
  private Context context;
  public VBlurLinearLayout(Context context, AttributeSet attrs) 
  {
    this(context, attrs, 0);
  }
  
  public VBlurLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Records the starting uiMode so a later configuration change can be compared against it.
    this.uiMode = context.getResources().getConfiguration().uiMode;
    this.systemBlurSwitch = VBlurUtils.getSystemBlurSwitchByConfig(this.context);
    VViewUtils.setOnClickListener(this,new View.OnClickListener(){
		public void onClick(View view) {	
		}
	});
    blurParams = new BlurParams();
    // initDividerPaint reads this.context, so it must run after the assignment above.
    initDividerPaint();
  }
  
  /**
   * Walks the children of view. When show is true, each child is tagged for clear-material, has
   * its material cleared and gets a fully transparent tint (ColorStateList of 0). When show is
   * false, the tint is set to null. Every child is tagged with the current blurAlpha. Nested
   * ViewGroups are entered only when clearAllChildBackground is set; otherwise only direct
   * children are touched.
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
      
      VViewUtils.setBackgroundTintList(child, show ? ColorStateList.valueOf(0) : null);
      VViewUtils.setTag(child, R.id.tag_child_view_material_blur_alpha, Float.valueOf(this.blurAlpha));
      if ((this.clearAllChildBackground) && ((child instanceof ViewGroup))) {
        updateChildrenMaterial(vg.getChildAt(i), show);
      }
    }
  }
  
  /**
   * Shared end point of both blur callbacks. On success it sets the material alpha and swaps the
   * background for a transparent ColorDrawable. The children are updated whether or not the blur
   * succeeded, so a false result hands null tints to them.
   */
  private void applyMaterial(boolean result) 
  {
	materialApplied = result;
    if (result)
    {
      VBlurUtils.setMaterialAlpha(this, blurAlpha);
      setBackground(new ColorDrawable(0));
    }
    updateChildrenMaterial(this, result);
  }
  
  /**
   * Chooses the rom15_0 resources when the merged ROM version is 15.0 or higher, and rom13_0
   * otherwise; for example, 14.5 keeps rom13_0.
   */
  private void initDividerPaint() {
	dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom13_0;
	dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom13_0;
	if(VRomVersionUtils.getMergedRomVersion(context) >= 15.0f) {
		dividerColorRes = R.color.torviria_vblur_linearlayout_divider_color_rom15_0;;
		dividerHeightRes = R.dimen.torviria_vblur_linearlayout_divider_height_rom15_0;
	}
    dividerColor = VResUtils.getColor(context, dividerColorRes);
    dividerHeight = VResUtils.getDimensionPixelSize(context, dividerHeightRes);
    
    // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
    dividerPaint = new Paint(1);
    dividerPaint.setStrokeWidth(dividerHeight);
    dividerPaint.setStyle(Paint.Style.FILL);
    dividerPaint.setColor(dividerColor);
    
    // setColor gave the paint the colour's own alpha; forcing 0 hides the divider until
    // dividerAlpha is raised.
    dividerPaint.setAlpha(0);
  }
  
  /**
   * Only sets the clear-material tag, without clearing material or tint. The walk recurses only
   * when clearAllChildBackground is set.
   */
  private void markChildrenClearMaterial(View view)
  {
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup vg = (ViewGroup)view;
    for (int i = 0; i < vg.getChildCount(); i++)
    {
      View child = vg.getChildAt(i);
      VViewUtils.setTag(child, R.id.tag_child_view_clear_material, Boolean.valueOf(true));
      if ((this.clearAllChildBackground) && ((child instanceof ViewGroup))) {
        markChildrenClearMaterial(vg.getChildAt(i));
      }
    }
  }
  
  /**
   * ViewGroup's other addView overloads end up here, so every added child is tagged before
   * super.addView attaches it.
   */
  public void addView(View child, int index, ViewGroup.LayoutParams params)
  {
    markChildrenClearMaterial(child);
    super.addView(child, index, params);
  }
  
  /**
   * The standard request passes material, blurParams, blurEnabled, the global-theme flag and
   * materialNightMode, and the callback result goes to applyMaterial.
   */
  public void blurBackground() 
  {
	if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled
	        + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled() + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
    VBlurUtils.setBlurEffect(this, material, blurParams, false, blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, materialNightMode, new BlurCallback()
    {
      @Override
      public void onBlurResult(boolean result)
      {
    	  if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "blurBackground-result:" + result+",blurAlpha:" + blurAlpha);
        applyMaterial(result);
      }
    });
  }
  
  /**
   * The customized request takes blurParams instead of material and night mode, so callers tune
   * blurParams before applyBlurEffect.
   */
  public void blurBackgroundCustomized()
  {
    VBlurUtils.setBlurEffectCustomized(this, getBlurParams(), blurEnabled, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new BlurCallback()
    {
      @Override
      public void onBlurResult(boolean result)
      {
    	if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "blurBackgroundCustomized-result:" + result+",blurAlpha:" + blurAlpha);
        applyMaterial(result);
      }
    });
  }
  
  /**
   * The divider is drawn after super.dispatchDraw, so it sits on top of the children.
   */
  protected void dispatchDraw(Canvas canvas)
  {
    super.dispatchDraw(canvas);
    VReflectionUtils.setCanvasNightMode(canvas, 0);
    if (this.showDivider) {
      canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
    }
  }
  
  public float getBlurAlpha() {
	return blurAlpha;
  }
  
  /**
   * Returns the same instance the blur calls receive, so edits to it apply on the next request.
   */
  public BlurParams getBlurParams()
  {
    if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "getBlurParams");
    return blurParams;
  }
  
  public void applyBlurEffect() {
	if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "setBlurEffect-mNeedCustomMaterial:" + this.needCustomMaterial);
	if (this.needCustomMaterial){
	  blurBackgroundCustomized();
	}else{
	  blurBackground();
	}
  }
  
  public void setBlurResultCallback(BlurResultCallback blurResultCallback){}
  
  /**
   * Paint alpha becomes the colour's alpha scaled by dividerAlpha; for example, an opaque colour
   * (255) at dividerAlpha 0.5 gives (int)127.5 = 127. The other methods treat a stored value of 0
   * as no custom colour.
   */
  public void setCustomDividerColor(int color) {
	this.customDividerColor = color;
    dividerPaint.setColor(customDividerColor);
    dividerPaint.setAlpha((int)(Color.alpha(customDividerColor) * this.dividerAlpha));
    invalidate();
  }
  
  /**
   * Clamps first, so 1.4 becomes 1 and -0.2 becomes 0. An unchanged value returns early, before
   * invalidate. Only the paint alpha changes, never its colour.
   */
  public void setDividerAlpha(float alpha) {
	alpha = Math.min(1f, Math.max(alpha, 0f));
    if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "setDividerAlpha-alpha: " + alpha+",mDividerAlpha:" + this.dividerAlpha);
    if(alpha == this.dividerAlpha) return;
    this.dividerAlpha = alpha;
    // Falls back to the theme colour when no custom colour is set (0).
    int color = customDividerColor == 0 ? dividerColor : customDividerColor;
    color = Color.alpha(color);
    dividerPaint.setAlpha((int)(alpha * color));
    invalidate();
  }
  
  public void setDividerBottom(boolean atBottom) {
	this.dividerAtBottom = atBottom;
    invalidate();
  }
  
  /**
   * requestLayout is needed because the divider rectangle is only recomputed in onMeasure.
   */
  public void setDividerHeight(int height) {
	dividerHeight = height;
    requestLayout();
    invalidate();
  }
  
  /**
   * Stored only; the value takes effect at the next blur request, from attach, a uiMode change or
   * setBlurEnabled.
   */
  public void setMaterial(int material) {
	this.material = material;
  }
  
  public void setMaterialNightMode(int materialNightMode) {
	this.materialNightMode = materialNightMode;
  }
  
  public void setNeedClearAllChildBackground(boolean clearAllChildBackground) {
	this.clearAllChildBackground = clearAllChildBackground;
  }
  
  public void setNeedCustomMaterial(boolean needCustomMaterial) {
	  this.needCustomMaterial = needCustomMaterial;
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
    this.applyBlurEffect();
  }
  
  /**
   * Only a uiMode change does work here. It reloads the divider colour from the same resource id,
   * rebuilds the paint colour and alpha, clears the current material and requests blur again.
   */
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "BlurLinearLayout-blurBackground-blurEnabled:" + blurEnabled
        + ",global blur enabled:" + VBlurUtils.getGlobalBlurEnabled(getContext()) + ",view blur enabled:" + VBlurUtils.getGlobalViewBlurEnabled());
    int newUiMode = newConfig.uiMode;
    if (newUiMode != uiMode)
    {
      uiMode = newUiMode;
      dividerColor = VResUtils.getColor(context, dividerColorRes);
      int color = customDividerColor != 0 ? customDividerColor : dividerColor;
      dividerPaint.setColor(color);
      // setColor replaced the alpha with the colour's own, so dividerAlpha scaling is applied
      // again.
      color = Color.alpha(color);
      dividerPaint.setAlpha((int) (dividerAlpha * color));
      
      VBlurUtils.clearMaterial(this);
      applyBlurEffect();
    }
  }
  
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    childBackgrounds.clear();
  }
  
  /**
   * The divider spans the full measured width. At the bottom it covers the last dividerHeight
   * pixels; for example, height 120 with divider 2 gives top 118 and bottom 120. Otherwise it
   * covers 0 to dividerHeight. dividerAtBottom and dividerHeight reach the rectangle only through
   * this method.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	dividerLeft = 0;
	dividerRight = getMeasuredWidth();
	if(dividerAtBottom) {
		dividerTop = getMeasuredHeight() - dividerHeight;
		dividerBottom = getMeasuredHeight();
	} else {
		dividerTop = 0;
		dividerBottom = dividerHeight;
	}
  }
  
  /**
   * Drives the divider alpha with the same value, clamped there, and tags each direct child.
   * blurAlpha itself is not clamped, and the material alpha is left alone.
   */
  public void setBlurAlpha(float alpha) {
	if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "setBlurAlpha:" + alpha);
	blurAlpha = alpha;
    setDividerAlpha(alpha);
    for (int i = 0; i < getChildCount(); i++) {
      VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(blurAlpha));
    }
  }
  
  /**
   * Does the same as setBlurAlpha and also pushes alpha into the material on this view.
   */
  public void setBlurAlphaAndMaterialAlpha(float alpha) {
	blurAlpha = alpha;
	setDividerAlpha(blurAlpha);
    VBlurUtils.setMaterialAlpha(this, alpha);
    for (int i = 0; i < getChildCount(); i++) {
      VViewUtils.setTag(getChildAt(i), R.id.tag_child_view_material_blur_alpha, Float.valueOf(blurAlpha));
    }
  }
  
  /**
   * Requests blur at once, whether or not the view is attached.
   */
  public void setBlurEnabled(boolean enabled)
  {
    if (VLogUtils.sIsDebugOn) VLogUtils.d(LT, "setBlurEnabled:" + enabled);
    blurEnabled = enabled;
	applyBlurEffect();
  }
  
  /** Same as {@link #setShowDivider(boolean)}. */
  public void j(boolean show) {
    setShowDivider(show);
  }

  /**
   * showDivider is read in dispatchDraw on the next draw pass. Every direct child gets false under
   * the show-divider key, whatever show is.
   */
  public void setShowDivider(boolean show)
  {
    showDivider = show;
    
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = getChildAt(i);
      VViewUtils.setTag(child, R.id.tag_child_view_show_divider,Boolean.valueOf(false));
    }
  }
  
  public static abstract interface BlurResultCallback {
	  
  }
}
