package com.sg.renvomex.layout.slice;

import com.xiaopo.flying.puzzle.b_2;

/**
 * A slice layout for pieceCount photos: even themes stack horizontal strips, odd ones set vertical strips side by side.
 */
public class SliceLayoutItem extends com.xiaopo.flying.puzzle.a.d {
    private final int theme;

    public SliceLayoutItem(int pieceCount, int theme) {
        super(pieceCount, theme % 2 == 0 ? b_2.a_2.HORIZONTAL : b_2.a_2.VERTICAL);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
