/*
 * Cuts the collage area in one of eleven ways chosen by index, cases 0 to 10, each an ordered list
 * of split calls. cellCount returns 11 to match those cases. Any other index falls to the default
 * branch, whose three calls are the same as case 0. Calls come in two forms: one with a float as
 * the last argument, and one with an int before the direction.
 */
package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.Line;

public class EightPieceLayout extends BaseLayout {

    public EightPieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        // index is set in the constructor, so each instance cuts the same way on every call.
        switch (index) {
            case 0:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 4, Line.Direction.VERTICAL);
                split(4, 4, Line.Direction.VERTICAL);
                break;

            case 1:
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(1, 4, Line.Direction.HORIZONTAL);
                split(0, 4, Line.Direction.HORIZONTAL);
                break;

            case 2:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, 3, Line.Direction.VERTICAL);
                split(3, Line.Direction.VERTICAL, 0.5f);
                split(5, 3, Line.Direction.VERTICAL);
                break;

            case 3:
                split(0, 3, Line.Direction.VERTICAL);
                split(2, 3, Line.Direction.HORIZONTAL);
                split(1, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 3, Line.Direction.HORIZONTAL);
                break;

            // Cases 0, 4 and 5 share the first horizontal call and differ only in the int
            // arguments of the last two calls: 4 and 4, 3 and 5, then 5 and 3.
            case 4:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 3, Line.Direction.VERTICAL);
                split(3, 5, Line.Direction.VERTICAL);
                break;

            case 5:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 5, Line.Direction.VERTICAL);
                split(5, 3, Line.Direction.VERTICAL);
                break;

            case 6:
                split(0, 3, Line.Direction.HORIZONTAL);
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(2, 4, Line.Direction.VERTICAL);
                split(6, Line.Direction.VERTICAL, 0.5f);
                break;

            case 7:
                // 2.0f / 3 divides in float, about 0.667f; written as 2 / 3 it would be the int 0.
                split(0, Line.Direction.HORIZONTAL, 2.0f / 3);
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(2, Line.Direction.VERTICAL, 0.5f);
                split(4, 4, Line.Direction.VERTICAL);
                break;

            case 8:
                split(0, Line.Direction.HORIZONTAL, 1.0f / 3);
                split(0, 4, Line.Direction.VERTICAL);
                split(4, Line.Direction.HORIZONTAL, 0.5f);
                split(4, Line.Direction.VERTICAL, 0.5f);
                split(6, Line.Direction.VERTICAL, 0.5f);
                break;

            // Like case 1, but with counts 5 and 3 in place of 4 and 4.
            case 9:
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(1, 5, Line.Direction.HORIZONTAL);
                split(0, 3, Line.Direction.HORIZONTAL);
                break;

            case 10:
                split(0, Line.Direction.HORIZONTAL, 0.25f);
                split(1, Line.Direction.HORIZONTAL, 2.0f / 3);
                split(0, 4, Line.Direction.VERTICAL);
                split(5, 3, Line.Direction.VERTICAL);
                break;

            // Matches case 0, so an index outside 0 to 10 still gives a layout.
            default:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, 4, Line.Direction.VERTICAL);
                split(4, 4, Line.Direction.VERTICAL);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 11;
    }
}
