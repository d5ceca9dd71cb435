/*
 * One indicator cell that inflates the stick_indicator layout and shows one of its three images,
 * chosen by setPast, setCurrent or setFuture, with the other two set to GONE. Until a setter runs,
 * visibility comes from the layout.
 */
package com.vivo.Tips.view.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.Tips.R;

public class StickIndicatorCell extends RelativeLayout {
    private ImageView currentDot;
    private ImageView pastDot;
    private ImageView futureDot;

    public StickIndicatorCell(Context context) {
        super(context);
        initViews();
    }

    /**
     * The inflated view is added as this cell's only child.
     */
    private void initViews() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        View view = inflate.inflate(R.layout.stick_indicator, null);
        currentDot = view.findViewById(R.id.level_current_dot);
        pastDot = view.findViewById(R.id.level_past_dot);
        futureDot = view.findViewById(R.id.level_future_dot);
        addView(view);
    }

    public void setPast() {
        currentDot.setVisibility(GONE);
        futureDot.setVisibility(GONE);
        pastDot.setVisibility(VISIBLE);

    }

    public void setFuture() {
        currentDot.setVisibility(GONE);
        futureDot.setVisibility(VISIBLE);
        pastDot.setVisibility(GONE);
    }

    public void setCurrent() {
        currentDot.setVisibility(VISIBLE);
        futureDot.setVisibility(GONE);
        pastDot.setVisibility(GONE);
    }

}
