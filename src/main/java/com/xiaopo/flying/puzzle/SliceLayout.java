package com.xiaopo.flying.puzzle;

/**
 * A layout of equal parallel slices: the square cut into count strips along one direction.
 */
public abstract class SliceLayout extends PuzzleLayout {

    private final int count;
    private final Line.Direction direction;

    protected SliceLayout(int count, Line.Direction direction) {
        this.count = count;
        this.direction = direction;
    }

    @Override
    public void cut() {
        split(0, count, direction);
    }
}
