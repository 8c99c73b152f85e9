/*
 * Builds one of eight nine-area arrangements, running the split steps that index picks in cut();
 * cellCount() reports how many index values have their own case. Each split names its target area
 * by index among those the earlier calls produced, so moving a call changes what later indexes
 * hit. Counting one new area per ratio split and n - 1 per count split of n, every case reaches
 * nine; case 0 makes three strips, then three pieces in each of areas 0, 3 and 6: 1 + 2 + 2 + 2 +
 * 2 = 9.
 */
package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.Line;

public class NinePieceLayout extends BaseLayout {

    public NinePieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, 3, Line.Direction.VERTICAL);
                split(3, 3, Line.Direction.VERTICAL);
                split(6, 3, Line.Direction.VERTICAL);
                break;

            case 1:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 4, Line.Direction.VERTICAL);
                split(4, 5, Line.Direction.VERTICAL);
                break;

            case 2:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 5, Line.Direction.VERTICAL);
                split(5, 4, Line.Direction.VERTICAL);
                break;

            case 3:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(2, 5, Line.Direction.VERTICAL);
                split(7, Line.Direction.VERTICAL, 0.5f);
                break;

            case 4:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, 4, Line.Direction.VERTICAL);
                split(5, 4, Line.Direction.VERTICAL);
                break;

            case 5:
                split(0, 3, Line.Direction.VERTICAL);
                split(2, 4, Line.Direction.HORIZONTAL);
                split(0, 4, Line.Direction.HORIZONTAL);
                break;

            case 6:
                // Case 6 cuts area 0 three times in a row, first at 2/3 and then at 0.5, halves
                // area 2, then makes five pieces of area 4: 1 + 1 + 1 + 1 + 1 + 4 = 9.
                split(0, Line.Direction.HORIZONTAL, 2.0f / 3);
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(2, Line.Direction.VERTICAL, 0.5f);
                split(4, 5, Line.Direction.VERTICAL);
                break;

            case 7:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, 3, Line.Direction.VERTICAL);
                split(3, 4, Line.Direction.VERTICAL);
                split(7, Line.Direction.VERTICAL, 0.5f);
                break;

            // Index values past 7, or negative, fall back to the case 0 grid.
            default:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, 3, Line.Direction.VERTICAL);
                split(3, 3, Line.Direction.VERTICAL);
                split(6, 3, Line.Direction.VERTICAL);
                break;
        }
    }

    /**
     * Equals the eight explicit cases, 0 to 7.
     */
    @Override
    public int cellCount() {
        return 8;
    }
}
