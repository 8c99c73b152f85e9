package com.sg.renvomex.layout.slice;

import com.xiaopo.flying.puzzle.Line;

/**
 * A slice layout for pieceCount photos: even themes stack horizontal strips, odd ones set vertical strips side by side.
 */
public class SliceLayoutItem extends com.xiaopo.flying.puzzle.SliceLayout {
    private final int theme;

    public SliceLayoutItem(int pieceCount, int theme) {
        super(pieceCount, theme % 2 == 0 ? Line.Direction.HORIZONTAL : Line.Direction.VERTICAL);
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }
}
