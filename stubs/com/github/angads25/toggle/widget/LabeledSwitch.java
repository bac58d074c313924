// Stand-in for the toggle switch library: a switch drawn as one solid box, green with "ON" or grey
// with "OFF".
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(isOn ? Color.parseColor("#16d173") : Color.GRAY);
        paint.setColor(isOn ? Color.BLACK : Color.WHITE);
        canvas.drawText(isOn ? "ON" : "OFF", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
