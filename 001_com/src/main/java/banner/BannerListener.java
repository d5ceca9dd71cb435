/*
 * Banner callbacks with empty default bodies, so a listener overrides only what it needs;
 * BannerAdapter passes onItemClick the real data index, not the looping position.
 */
package banner;

public interface BannerListener {
    default public void onPageSelected(int position) {
    };

    default public void onItemClick(int position) {
    };

    default public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default public void onScrollStateChanged(int state) {
    }

    default public void onPageReselected(int position) {
    }

}
