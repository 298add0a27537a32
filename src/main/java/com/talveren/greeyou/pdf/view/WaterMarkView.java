/*
 * Paints a tiled, tilted text watermark with a transparent background. setINFO renders the text
 * once into a cached bitmap. drawInfoBitmap sizes that bitmap from the text bounds and
 * rotateBitmap turns it by -20 degrees. onDraw then stamps it in a fixed grid, and nothing is
 * painted until setINFO gets non-empty text.
 */
package com.talveren.greeyou.pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talveren.greeyou.R;

public class WaterMarkView extends View {

    private String INFO = "null";// 水印信息
    private Bitmap mBitmap;
    /**
     * Horizontal gap in pixels between stamp columns.
     */
    private final int PADDING_RIGHT = 300;

    public WaterMarkView(Context context) {
        super(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Recycles the previous bitmap before building a new one, so repeated setINFO calls don't hold
     * old bitmaps.
     */
    private void initData() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = drawInfoBitmap();

    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
        // Null or empty text is stored but keeps any existing bitmap; this check also guarantees
        // INFO is non-null inside drawInfoBitmap.
        if (INFO != null && INFO.length() > 0) {
            initData();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.transparent));// 设置画布背景色
        if (mBitmap != null && !mBitmap.isRecycled()) {
            // Three columns of six stamps, rows 360 px apart from a sixth of the height, alternate
            // rows shifted 140 px right, each column 16 px lower. With bitmap width 200, column 1
            // starts at x 500. Positions don't scale with the view.
            int y = canvas.getHeight() / 6;
            for (int j = 0; j < 3; j++) {
                canvas.drawBitmap(mBitmap, (mBitmap.getWidth() + PADDING_RIGHT) * j, y + 16 * j, null);
                canvas.drawBitmap(mBitmap,(mBitmap.getWidth() + PADDING_RIGHT ) * j+140, y -360+ 16 * j, null);
                canvas.drawBitmap(mBitmap, (mBitmap.getWidth() + PADDING_RIGHT ) * j+140, y + 360+ 16 * j, null);
                canvas.drawBitmap(mBitmap, (mBitmap.getWidth() + PADDING_RIGHT ) * j, y + 360 * 2+ 16 * j, null);
                canvas.drawBitmap(mBitmap, (mBitmap.getWidth() + PADDING_RIGHT ) * j+140, y + 360 * 3+ 16 * j, null);
                canvas.drawBitmap(mBitmap, (mBitmap.getWidth() + PADDING_RIGHT ) * j, y + 360 * 4+ 16 * j, null);
            }
        }
    }

    // 构造水印图
    private Bitmap drawInfoBitmap() {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        p.setTextSize(50f);
        p.setColor(getResources().getColor(R.color.pdf_watermark_info_text));
        Rect bounds = new Rect();
        p.getTextBounds(INFO, 0, INFO.length(), bounds);
        // 返回绘制的文本所占的宽度，也就是Rect的宽度
        if (bounds.width() > 0 && bounds.height() > 0) {
            // Bounds of 400x40 give a 430x120 bitmap; x is 15 and y is 40, and y is the text
            // baseline.
            int width = bounds.width() + 30;// 字宽
            int h = bounds.height() * 3;// 三个字高
            Bitmap iconBitmap = Bitmap.createBitmap(width, h,
                    Bitmap.Config.ARGB_8888);
            //新的画布。
            Canvas canvas = new Canvas(iconBitmap);
            int x = (iconBitmap.getWidth() - bounds.width()) / 2;
            int y = (iconBitmap.getHeight() - bounds.height()) / 2;
            //画出字体。注意，y的计算，我们是从上向下画的。
            canvas.drawText(INFO, x, y, p);
            // 旋转 -20 度
            iconBitmap = rotateBitmap(iconBitmap, -20f);
            return iconBitmap;
        } else {
            // Empty bounds, as with whitespace only, yield null, so onDraw paints nothing.
            return null;
        }
    }

    /**
     * alpha is the rotation in degrees.
     */
    private Bitmap rotateBitmap(Bitmap origin, float alpha) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(alpha);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
                false);
        // createBitmap can hand back the source itself, which must not be recycled.
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }
}
