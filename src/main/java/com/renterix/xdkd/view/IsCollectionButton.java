/*
 * Button that switches between a collected and an uncollected look, setting text, text colour,
 * background and a left icon, then tells an optional callback which state it applied.
 * IsCollectedCallBack carries that notice back to the caller.
 */
package com.renterix.xdkd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.renterix.xdkd.R;

import java.io.Serializable;

public class IsCollectionButton extends AppCompatButton {

    public IsCollectionButton(Context context) {
        super(context);
    }

    public IsCollectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否收藏
     */
    public void isCollected(boolean isCollected, IsCollectedCallBack isCollectedCallBack) {
        // Both branches set the same four properties, so nothing from the earlier state remains;
        // the callback runs only after the view is updated and is skipped when null.
        if (isCollected) {// 已经收藏
            this.setText(getResources().getString(R.string.collection_detail_collected));
            this.setTextColor(getResources().getColor(R.color.theme_color_green));
            this.setBackground(getResources().getDrawable(R.drawable.shape_btn_corners));
            Drawable drawable = getResources().getDrawable(R.drawable.drawable_collected);
            // mutate gives this drawable its own state, so later changes to it do not reach other
            // drawables loaded from the same resource.
            drawable.mutate();
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // set here first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(drawable, null, null, null);
            if (isCollectedCallBack != null) {
                isCollectedCallBack.collected();
            }
        } else {// 未收藏
            this.setText(getResources().getString(R.string.collection_detail_collection));
            this.setTextColor(getResources().getColor(R.color.color_collection_detail_btn));
            this.setBackground(getResources().getDrawable(R.drawable.shape_btn_corners_green));
            Drawable drawable = getResources().getDrawable(R.drawable.uncollected_drawable);
            drawable.mutate();
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawables(drawable, null, null, null);
            if (isCollectedCallBack != null) {
                isCollectedCallBack.unCollected();
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Extends Serializable so a callback can be passed wherever a Serializable is required, such
     * as Intent extras.
     */
    public interface IsCollectedCallBack extends Serializable {
        void collected();

        void unCollected();
    }
}
