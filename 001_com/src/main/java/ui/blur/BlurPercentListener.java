/*
 * Receives top and bottom blur percentages from the scroll blur handlers in this package.
 */
package ui.blur;

public interface BlurPercentListener {

    /**
     * topView 的模糊的百分比回调
     */
    void onTopPercentChanged(float topPercent);


    /**
     * bottomView 的模糊的百分比回调
     */
    void onBottomPercentChanged(float bottomPercent);

}
