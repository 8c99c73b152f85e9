package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.PuzzleLayout;

/**
 * A family of straight layouts: index picks the variant that cut() makes, and is also its theme.
 */
public abstract class BaseLayout extends PuzzleLayout {
    protected int index;

    public BaseLayout(int index) {
        this.index = index;
    }

    public int getTheme() {
        return index;
    }

    // The number of variants in this family.
    public abstract int cellCount();
}
