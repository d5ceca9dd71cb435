/*
 * Adapts an ImageView to the image loader's ViewAware base and fills in what the base cannot see.
 * When the base reports no size, the ImageView's max width or height is read by reflection, and
 * the scale type comes from the ImageView itself. Drawables that are an AnimationDrawable are
 * started once they are set.
 */
package app.image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.reflect.Field;

import com.nostra13.universalimageloader.utils.L;

/**
 * Wrapper for Android {@link ImageView}.
 *
 * @see ImageAware
 */
public class ImageViewAware extends ViewAware {

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	// Reads an int field of ImageView by reflection; 0 if missing or not a positive finite value
	private static int readIntField(Object o, String name) {
		try {
			// Looking the field up on ImageView.class finds the private field declared there, so
			// instances of ImageView subclasses resolve it too.
			Field f = ImageView.class.getDeclaredField(name);
			f.setAccessible(true);
			int v = (Integer)f.get(o);
			// For example, 300 is returned as is, while 0, negative values and Integer.MAX_VALUE
			// all give 0.
			return (v > 0 && v < Integer.MAX_VALUE) ? v : 0;
		} catch (Exception e) {
			L.e(e);
			return 0;
		}
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			// viewRef may have been cleared, in which case the base value of 0 or less is
			// returned.
			final ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = readIntField(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			final ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = readIntField(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable,View view) {
		((ImageView)view).setImageDrawable(drawable);
		if (drawable instanceof AnimationDrawable) {
			AnimationDrawable animation = (AnimationDrawable)drawable;
			// Started here because setting an AnimationDrawable on the view does not run the
			// animation by itself.
			animation.start();
		}
	}

	@Override
	public ImageView getWrappedView() {
		return (ImageView) super.getWrappedView();
	}
	
	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView) viewRef.get();
		// Falls back to the base scale type only when the view has been collected.
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}
}
