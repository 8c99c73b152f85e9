package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

/**
 * A line that cut one area of a layout in two, from start to end in the unit square's coordinates.
 */
public class Line {

    // HORIZONTAL lines cut an area into a top and a bottom part, VERTICAL ones into a left and a right part.
    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    final Direction direction;
    final PointF start;
    final PointF end;

    Line(Direction direction, PointF start, PointF end) {
        this.direction = direction;
        this.start = start;
        this.end = end;
    }
}
