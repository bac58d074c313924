// Stand-in for the pattern lock view library (com.andrognito.patternlockview), which no registry
// here serves: a 3x3 grid of dots on which a touch drag picks dots in order. Every added listener
// hears onStarted when a drag begins, onProgress when a dot is picked, onComplete when the finger
// lifts and onCleared after clearPattern.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks a touch drag over a fixed 3x3 grid: each move picks the dot whose centre lies within a
 * third of a cell width of the finger, skipping dots already picked, and tells listeners of
 * progress, then of completion on lift when anything was picked. onDraw paints picked dots green,
 * or red after setViewMode(WRONG), and the rest grey; no lines join them.
 */
public class PatternLockView extends View {

    public static final int DOT_COUNT = 3;

    public enum PatternViewMode {CORRECT, WRONG}

    public static class Dot {
        private final int row, column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final Dot[][] dots = new Dot[DOT_COUNT][DOT_COUNT];
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternViewMode viewMode = PatternViewMode.CORRECT;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int row = 0; row < DOT_COUNT; row++)
            for (int column = 0; column < DOT_COUNT; column++)
                dots[row][column] = new Dot(row, column);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void removePatternLockListener(PatternLockViewListener listener) {
        listeners.remove(listener);
    }

    public void setViewMode(PatternViewMode viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        setViewMode(PatternViewMode.CORRECT);
        for (PatternLockViewListener listener : listeners) listener.onCleared();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                setViewMode(PatternViewMode.CORRECT);
                for (PatternLockViewListener listener : listeners) listener.onStarted();
                pick(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty())
                    for (PatternLockViewListener listener : listeners) listener.onComplete(new ArrayList<>(pattern));
                break;
        }
        return true;
    }

    /** Picks the dot whose centre lies within a third of a cell of (x, y), once per drawing. */
    private void pick(float x, float y) {
        float cellWidth = getWidth() / (float) DOT_COUNT, cellHeight = getHeight() / (float) DOT_COUNT;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (row < 0 || column < 0 || row >= DOT_COUNT || column >= DOT_COUNT
                || Math.hypot(x - (column + 0.5f) * cellWidth, y - (row + 0.5f) * cellHeight) > cellWidth / 3)
            return;
        Dot dot = dots[row][column];
        if (pattern.contains(dot)) return;
        pattern.add(dot);
        invalidate();
        for (PatternLockViewListener listener : listeners) listener.onProgress(new ArrayList<>(pattern));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) DOT_COUNT, cellHeight = getHeight() / (float) DOT_COUNT;
        for (Dot[] row : dots)
            for (Dot dot : row) {
                paint.setColor(!pattern.contains(dot) ? Color.LTGRAY
                        : viewMode == PatternViewMode.WRONG ? Color.RED : Color.GREEN);
                canvas.drawCircle((dot.column + 0.5f) * cellWidth, (dot.row + 0.5f) * cellHeight,
                        Math.min(cellWidth, cellHeight) / 6, paint);
            }
    }
}
