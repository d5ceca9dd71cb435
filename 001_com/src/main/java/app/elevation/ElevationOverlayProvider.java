package app.elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;
import app.theme.ThemeAttrs;

import com.google.android.material.R;

public class ElevationOverlayProvider {
  private final boolean enabled;
  private final int overlayColor; // ?attr/elevationOverlayColor

  private final int surfaceColor; // Base ?attr/colorSurface to check against if an overlay should be applied
  private final float displayDensity; // Logical display density

  /**
   * Theme values are read once here. Missing attributes give false or 0.
   */
  public ElevationOverlayProvider(Context context) {
    this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
    this.overlayColor = ThemeAttrs.getAttrColor(context, R.attr.elevationOverlayColor, 0);
    this.surfaceColor = ThemeAttrs.getAttrColor(context, R.attr.colorSurface, 0);
    this.displayDensity = context.getResources().getDisplayMetrics().density;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Calculates a percent alpha opacity for the overlay color based on the given elevation.
   */
  public float getAlphaForElevation(float elevation) {
    float density = displayDensity;
    // Zero or negative elevation, or a density of zero or less, means no overlay.
    if (density <= 0 || elevation <= 0) return 0f;

    // Percent grows with log(1 + dp). Example: 8 px at density 2 gives log1p(4) ≈ 1.609, times 4.5
    // plus 2 ≈ 9.24, so alpha ≈ 0.092.
    float linearAlphaOverlay = (float) Math.log1p(elevation / density) * 4.5f + 2f;
    // Converts the percent to a 0..1 fraction, capped at 1.
    return Math.min(linearAlphaOverlay / 100f, 1f);
  }

  /** Set the overlay alpha according to the {@code elevation} on top of the base {@code color}. */
  public int compositeOverlay(int color, float elevation) {
    float alpha = getAlphaForElevation(elevation);
    int currentBaseAlpha = Color.alpha(color);
    // The overlay is blended onto the fully opaque base, then the base's original alpha is
    // restored, so a translucent input keeps its transparency.
    int elevatedAlphaBase = ColorUtils.setAlphaComponent(color, 255);
    int compositedColor = ThemeAttrs.withScaledAlpha(elevatedAlphaBase, overlayColor, alpha);

    return ColorUtils.setAlphaComponent(compositedColor, currentBaseAlpha); // Set base alpha
  }

  /**
   * Overlays a surface color with the overlay color based on the given elevation on top of the
   * surface background if color is ?attr/colorSurface and returns the new color, otherwise
   * the input color is returned.
   */
  public int overlay(int color, float elevation) {
    // A color other than the surface color, or a disabled overlay, returns the input unchanged.
    if (enabled && isSurfaceColor(color)) {
      return compositeOverlay(color, elevation);
    }
    return color;
  }

  /** Returns true if the color matches the elevation overlay ?attr/colorSurface background. */
  private boolean isSurfaceColor(int color) {
    // Alpha is ignored when matching, so a translucent copy of the surface color still matches.
    int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
    return opaqueColor == surfaceColor;
  }
}
