/*
 * Groups an array of attribute resource ids with named constants that give each attribute's
 * position in that array.
 */
package com.xiaopo.flying.puzzle;

public final class ResourceIds {

  public static final class PuzzleViewStyleable {

    // Attribute resource ids, indexed by the PuzzleView_* constants below
    public static final int[] PuzzleView = {
        2130968626,
        2130968828,
        2130968943,
        2130968944,
        2130968972,
        2130968973,
        2130968993,
        2130969005,
        2130969041
    };

    /**
     * Each constant is an index into PuzzleView, so it must stay within 0 to 8 and match the
     * array's order; for example, PuzzleView_line_size = 3 picks the fourth entry.
     */
    public static final int PuzzleView_animation_duration = 0;
    public static final int PuzzleView_handle_bar_color = 1;
    public static final int PuzzleView_line_color = 2;
    public static final int PuzzleView_line_size = 3;
    public static final int PuzzleView_need_draw_line = 4;
    public static final int PuzzleView_need_draw_outer_line = 5;
    public static final int PuzzleView_piece_padding = 6;
    public static final int PuzzleView_radian = 7;
    public static final int PuzzleView_selected_line_color = 8;
  }
}
