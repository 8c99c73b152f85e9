package com.xiaopo.flying.puzzle;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A collage layout: the unit square cut into areas by lines. The areas stay sorted top then left,
 * so an area's position is where a reader expects it.
 */
public abstract class PuzzleLayout {

    private static final Comparator<RectF> TOP_THEN_LEFT = (first, second) ->
            Math.abs(first.top - second.top) > 1e-4f ? Float.compare(first.top, second.top)
                    : Float.compare(first.left, second.left);

    private final List<RectF> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private int color = Color.WHITE;

    // Cuts the whole square into this layout's areas.
    public abstract void cut();

    // Starts again from the whole square and cuts it.
    public void build() {
        areas.clear();
        lines.clear();
        areas.add(new RectF(0, 0, 1, 1));
        cut();
    }

    public List<RectF> getAreas() {
        return areas;
    }

    public List<Line> getLines() {
        return lines;
    }

    // The colour this layout's lines are drawn in.
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    // Cuts the area at position by one line at ratio of its height (HORIZONTAL) or width (VERTICAL).
    protected void split(int position, Line.Direction direction, float ratio) {
        divide(position, direction, ratio);
    }

    // Cuts the area at position into parts equal areas.
    protected void split(int position, int parts, Line.Direction direction) {
        float[] ratios = new float[Math.max(parts - 1, 0)];
        for (int k = 0; k < ratios.length; k++) {
            ratios[k] = (k + 1f) / parts;
        }
        divide(position, direction, ratios);
    }

    private void divide(int position, Line.Direction direction, float... ratios) {
        RectF area = areas.remove(position);
        boolean horizontal = direction == Line.Direction.HORIZONTAL;
        float from = horizontal ? area.top : area.left;
        for (int k = 0; k <= ratios.length; k++) {
            float to = k == ratios.length ? (horizontal ? area.bottom : area.right)
                    : horizontal ? area.top + area.height() * ratios[k] : area.left + area.width() * ratios[k];
            if (horizontal) {
                areas.add(new RectF(area.left, from, area.right, to));
                if (k < ratios.length) lines.add(new Line(direction, new PointF(area.left, to), new PointF(area.right, to)));
            } else {
                areas.add(new RectF(from, area.top, to, area.bottom));
                if (k < ratios.length) lines.add(new Line(direction, new PointF(to, area.top), new PointF(to, area.bottom)));
            }
            from = to;
        }
        Collections.sort(areas, TOP_THEN_LEFT);
    }
}
