// Stand-in for the pattern lock view library: a drawn pattern as text, one digit a dot in the order
// drawn, numbering the grid row by row from 0.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder text = new StringBuilder();
        for (PatternLockView.Dot dot : pattern)
            text.append(dot.getRow() * PatternLockView.DOT_COUNT + dot.getColumn());
        return text.toString();
    }
}
