package com.xiaopo.flying.puzzle.a;

import com.xiaopo.flying.puzzle.b_2;

/**
 * A layout of equal parallel slices: the square cut into count strips along one direction.
 */
public abstract class d extends com.xiaopo.flying.puzzle.d {

    private final int count;
    private final b_2.a_2 direction;

    protected d(int count, b_2.a_2 direction) {
        this.count = count;
        this.direction = direction;
    }

    @Override
    public void cut() {
        split(0, count, direction);
    }
}
