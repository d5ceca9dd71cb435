/*
 * Implementations describe a display target's size, scale type and identity, and receive the
 * loaded image as either a bitmap or a drawable.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Represents <b>target</b> for displaying loaded {@link Bitmap}.
 */
public interface ImageAware {
	int getWidth();

	int getHeight();

	ViewScaleType getScaleType();

	View getWrappedView();

	boolean isCollected();

	int getId();

	boolean setBitmap(Bitmap bitmap);

	boolean setDrawable(Drawable drawable);
}
