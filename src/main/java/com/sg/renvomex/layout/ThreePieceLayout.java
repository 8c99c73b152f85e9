/*
 * Builds one of six three-area arrangements, chosen by index in cut(): cases 0 and 1 make three
 * pieces with one count split, and cases 2 to 5 halve the whole and then halve area 0 or area 1
 * the other way. cellCount() equals the six explicit cases.
 */
package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.Line;

public class ThreePieceLayout extends BaseLayout {

    public ThreePieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, 3, Line.Direction.HORIZONTAL);
                break;

            case 1:
                split(0, 3, Line.Direction.VERTICAL);
                break;

            case 2:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(0, Line.Direction.VERTICAL, 0.5f);
                break;

            case 3:
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                split(1, Line.Direction.VERTICAL, 0.5f);
                break;

            case 4:
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(0, Line.Direction.HORIZONTAL, 0.5f);
                break;

            case 5:
                split(0, Line.Direction.VERTICAL, 0.5f);
                split(1, Line.Direction.HORIZONTAL, 0.5f);
                break;
            // Any other index value gets the case 0 cut.
            default:
                split(0, 3, Line.Direction.HORIZONTAL);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 6;
    }
}
