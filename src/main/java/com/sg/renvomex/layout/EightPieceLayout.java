package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.b_2;

public class EightPieceLayout extends BaseLayout {

    public EightPieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(2, b_2.a_2.VERTICAL, 0.5f);
                break;

            case 1:
                split(0, 4, b_2.a_2.HORIZONTAL);
                break;

            case 2:
                split(0, 4, b_2.a_2.VERTICAL);
                break;

            case 3:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(1, 3, b_2.a_2.VERTICAL);
                break;

            case 4:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 3, b_2.a_2.VERTICAL);
                break;

            case 5:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(1, 3, b_2.a_2.HORIZONTAL);
                break;

            case 6:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(0, 3, b_2.a_2.HORIZONTAL);
                break;

            case 7:
                split(0, b_2.a_2.HORIZONTAL, 1.0f / 3);
                split(1, b_2.a_2.HORIZONTAL, 0.5f);
                split(1, b_2.a_2.VERTICAL, 0.5f);
                break;

            default:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(2, b_2.a_2.VERTICAL, 0.5f);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 8;
    }
}
