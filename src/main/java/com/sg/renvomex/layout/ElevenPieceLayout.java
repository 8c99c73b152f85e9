package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.b_2;

public class ElevenPieceLayout extends BaseLayout {

    public ElevenPieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 4, b_2.a_2.VERTICAL);
                split(4, 4, b_2.a_2.VERTICAL);
                break;

            case 1:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(1, 4, b_2.a_2.HORIZONTAL);
                split(0, 4, b_2.a_2.HORIZONTAL);
                break;

            case 2:
                split(0, 3, b_2.a_2.HORIZONTAL);
                split(0, 3, b_2.a_2.VERTICAL);
                split(3, b_2.a_2.VERTICAL, 0.5f);
                split(5, 3, b_2.a_2.VERTICAL);
                break;

            case 3:
                split(0, 3, b_2.a_2.VERTICAL);
                split(2, 3, b_2.a_2.HORIZONTAL);
                split(1, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 3, b_2.a_2.HORIZONTAL);
                break;

            case 4:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 3, b_2.a_2.VERTICAL);
                split(3, 5, b_2.a_2.VERTICAL);
                break;

            case 5:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 5, b_2.a_2.VERTICAL);
                split(5, 3, b_2.a_2.VERTICAL);
                break;

            case 6:
                split(0, 3, b_2.a_2.HORIZONTAL);
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(2, 4, b_2.a_2.VERTICAL);
                split(6, b_2.a_2.VERTICAL, 0.5f);
                break;

            case 7:
                split(0, b_2.a_2.HORIZONTAL, 2.0f / 3);
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(2, b_2.a_2.VERTICAL, 0.5f);
                split(4, 4, b_2.a_2.VERTICAL);
                break;

            case 8:
                split(0, b_2.a_2.HORIZONTAL, 1.0f / 3);
                split(0, 4, b_2.a_2.VERTICAL);
                split(4, b_2.a_2.HORIZONTAL, 0.5f);
                split(4, b_2.a_2.VERTICAL, 0.5f);
                split(6, b_2.a_2.VERTICAL, 0.5f);
                break;

            case 9:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(1, 5, b_2.a_2.HORIZONTAL);
                split(0, 3, b_2.a_2.HORIZONTAL);
                break;

            case 10:
                split(0, b_2.a_2.HORIZONTAL, 0.25f);
                split(1, b_2.a_2.HORIZONTAL, 2.0f / 3);
                split(0, 4, b_2.a_2.VERTICAL);
                split(5, 3, b_2.a_2.VERTICAL);
                break;

            default:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, 4, b_2.a_2.VERTICAL);
                split(4, 4, b_2.a_2.VERTICAL);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 11;
    }
}
