package com.sg.renvomex.layout;

/**
 * A family of straight layouts: index picks the variant that cut() makes, and is also its theme.
 */
public abstract class BaseLayout extends com.xiaopo.flying.puzzle.PuzzleLayout {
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
