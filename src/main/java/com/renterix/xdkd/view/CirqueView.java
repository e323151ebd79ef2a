/*
 * Draws a pie chart of up to six shares, each in its own colour, with a white disc over the middle
 * so it reads as a ring. The constructor reads colours, the disc diameter and the radius from XML
 * attributes. setCirclePercent turns six counts into fractions and asks for a redraw, and onDraw
 * then lays the non-zero slices one after another clockwise from twelve o'clock. onMeasure sizes
 * the view from the radius or from the given size plus the disc width, then adds a 10 px margin.
 */
package com.renterix.xdkd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renterix.xdkd.R;

public class CirqueView extends View {

    private Paint mPaint;
    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int forthColor;
    private int fifthColor;
    private int sixthColor;
    /**
     * Fractions of the total set by setCirclePercent; the six add up to 1 when the counts are
     * non-negative and not all zero.
     */
    private float firstPercent;
    private float secondPercent;
    private float thirdPercent;
    private float forthPercent;
    private float fifthPercent;
    private float sixthPercent;
    private float sweepAngle;      // 经过的圆弧 , 最大360

    /**
     * Used as the diameter of the white centre disc: onDraw draws half of it as a radius, and
     * onMeasure adds it to exact sizes.
     */
    private float mCircleWidth;    // 中心圆宽度
    /**
     * The pie's bounding square runs from (0,0) to 2 * mRadius, so the pie sits in the view's
     * top-left corner.
     */
    private int mRadius;           // 半径
    private int mWidth;            // 控件宽度
    private int mHeight;           // 控件高度
    private RectF mRectF;          // 圆弧的形状和大小的界限

    public CirqueView(Context context) {
        this(context, null);
    }

    public CirqueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirqueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes set in the XML are visited, so any colour left unset stays 0, which is
        // fully transparent, and an unset radius or centre width stays 0 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirqueView);

        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {

            int attr = typedArray.getIndex(i);

            switch (attr) {
                case R.styleable.CirqueView_firstColor:
                    // 颜色,背景为绿色
                    firstColor = typedArray.getColor(attr, getResources().getColor(R.color.theme_color_green));
                    break;
                case R.styleable.CirqueView_secondColor:
                    secondColor = typedArray.getColor(attr, getResources().getColor(R.color.second_sort_color));
                    break;
                case R.styleable.CirqueView_thirdColor:
                    thirdColor = typedArray.getColor(attr, getResources().getColor(R.color.third_sort_color));
                    break;
                case R.styleable.CirqueView_forthColor:
                    forthColor = typedArray.getColor(attr, getResources().getColor(R.color.forth_sort_color));
                    break;
                case R.styleable.CirqueView_fifthColor:
                    fifthColor = typedArray.getColor(attr, getResources().getColor(R.color.fifth_sort_color));
                    break;
                case R.styleable.CirqueView_sixthColor:
                    sixthColor = typedArray.getColor(attr, getResources().getColor(R.color.sixth_sort_color));
                    break;
                case R.styleable.CirqueView_centerWidth:
                    // 中心宽度
                    mCircleWidth = typedArray.getDimensionPixelSize(attr, dip2px(context, 20));
                    break;
                case R.styleable.CirqueView_radius:
                    // 半径大小
                    mRadius = typedArray.getDimensionPixelSize(attr, dip2px(context, 20));
                    break;
                default:
                    break;
            }
        }
        // Recycled once every value has been read; the array must not be used after this.
        typedArray.recycle();

        initPaint();
    }

    /**
     * The STROKE style set here is replaced by FILL at the start of each draw.
     */
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCirclePercent(int firstCount, int secondCount, int thirdCount, int forthCount, int fifthCount
            , int sixthCount) {
        // The float sum makes each division floating-point. Example: counts 1, 1, 2, 0, 0, 0 give
        // 0.25, 0.25, 0.5 and zeros, which become 90, 90 and 180 degree slices. If every count is
        // 0, each fraction is 0/0 and so NaN.
        float sum = firstCount + secondCount + thirdCount + forthCount + fifthCount + sixthCount;
        firstPercent = firstCount / sum;
        secondPercent = secondCount / sum;
        thirdPercent = thirdCount / sum;
        forthPercent = forthCount / sum;
        fifthPercent = fifthCount / sum;
        sixthPercent = sixthCount / sum;
        // Schedules onDraw so the new fractions are painted.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // 设置画笔宽度
        mPaint.setStrokeWidth(1);
        // Rebuilt on each draw from the current mRadius.
        mRectF = new RectF(0, 0, mRadius * 2, mRadius * 2);

        // 以填充方式绘制扇形
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        // 绘制界面的初始角度
        float drawAngle = -90;

        // 根据需要设定填充色
        if (firstPercent != 0) {
            sweepAngle = firstPercent * 360;
            mPaint.setColor(firstColor);
            // useCenter true closes the arc through the centre, giving a filled wedge.
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }
        if (secondPercent != 0) {
            // sweepAngle still holds the extent of the last slice drawn, so this slice starts
            // where that one ended, and a zero share skips both the drawing and the advance.
            drawAngle += sweepAngle;
            sweepAngle = secondPercent * 360;
            mPaint.setColor(secondColor);
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }
        if (thirdPercent != 0) {
            drawAngle += sweepAngle;
            sweepAngle = thirdPercent * 360;
            mPaint.setColor(thirdColor);
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }
        if (forthPercent != 0) {
            drawAngle += sweepAngle;
            sweepAngle = forthPercent * 360;
            mPaint.setColor(forthColor);
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }
        if (fifthPercent != 0) {
            drawAngle += sweepAngle;
            sweepAngle = fifthPercent * 360;
            mPaint.setColor(fifthColor);
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }
        if (sixthPercent != 0) {
            drawAngle += sweepAngle;
            sweepAngle = sixthPercent * 360;
            mPaint.setColor(sixthColor);
            canvas.drawArc(mRectF, drawAngle, sweepAngle, true, mPaint);
        }

        // The paint is still FILL, so this white disc at the pie's centre covers its middle; with
        // mCircleWidth 0 it has zero radius.
        mPaint.setColor(getResources().getColor(R.color.colorWhite));
        canvas.drawCircle(mRadius, mRadius , mCircleWidth/2,  mPaint);
    }

    /**
     * 测量控件大小
     *
     * @param widthMeasureSpec  可选值，内部控制测量参数
     * @param heightMeasureSpec 可选值，内部控制测量参数
     *                          MeasureSpec.EXACTLY，精准的，如：match_parent 和 dp
     *                          MeasureSpec.AT_MOST，最大，如：wrap_content
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 宽度为match_parent或者具体值，在其大小上加中心宽度
        if (widthMode == MeasureSpec.EXACTLY) {
            // Example: an exact width of 200 px with mCircleWidth 40 gives mWidth 240.
            mWidth = (int) (widthSize + mCircleWidth);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // wrap_content
            mWidth = mRadius * 2;
        }
        // In UNSPECIFIED mode neither branch runs, so mWidth or mHeight keeps its earlier value, 0
        // on the first measure.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 高度为match_parent或者具体值，在其大小上加中心宽度
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = (int) (heightSize + mCircleWidth);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // wrap_content
            mHeight = mRadius * 2;
        }
        // Example: wrap_content with mRadius 60 measures 130 by 130.
        setMeasuredDimension(mWidth + 10, mHeight + 10);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
