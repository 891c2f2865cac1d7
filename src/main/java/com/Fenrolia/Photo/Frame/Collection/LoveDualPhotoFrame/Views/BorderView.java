/*
 * Custom view that draws one dashed rectangle outline, rotated about the midpoint of its corners.
 * Callers push the corners and angle through value(), which also restores the primary-dark colour
 * and redraws. removeBorder() hides the outline by switching the shared paint to transparent until
 * the next value() call.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

public class BorderView extends View {
    int x = 50;
    int y = 50;
    int w = 100;
    int h = 100;
    float mAngel = 50;
    Paint paint = new Paint();
    Context ctx;
    public BorderView(Context context) {
        super(context);
        ctx=context;
        paint.setColor(ctx.getResources().getColor(R.color.colorPrimaryDark));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawRect takes x,y as left/top and w,h as right/bottom, so (w+x)/2 is the horizontal
        // midpoint; the defaults give 75,75.
        int centerX = (w + x)  / 2;
        int centerY = (h + y) / 2;
        // 相对旋转中心点旋转角度
        canvas.translate(centerX, centerY);
        // mAngel is treated as radians and converted to degrees; the default 50 becomes about 2865
        // degrees.
        canvas.rotate(mAngel * 180 / 3.141593F);
        canvas.translate(-centerX, -centerY);

        paint.setStrokeWidth(3);// 设置画笔宽度为3px
        paint.setStyle(Paint.Style.STROKE);// 设置画笔风格
        paint.setPathEffect(new DashPathEffect(new float[] { 10, 5, 5, 5 }, 0));// 绘制虚线
        canvas.drawRect(x, y, w, h, paint);
    }

    public void removeBorder(){
        // The dashed rectangle still draws but cannot be seen.
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }

    public void value(int x,int y,int w ,int h ,float mAngel){
        this.x=x;
        this.y=y;
        this.w=w;
        this.h=h;
        this.mAngel=mAngel;
        paint.setColor(ctx.getResources().getColor(R.color.colorPrimaryDark));
        invalidate();

    }
}
