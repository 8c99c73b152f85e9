package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.b_2;

public class HalfSplitLayout extends BaseLayout {

    public HalfSplitLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, 3, b_2.a_2.HORIZONTAL);
                break;

            case 1:
                split(0, 3, b_2.a_2.VERTICAL);
                break;

            case 2:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(0, b_2.a_2.VERTICAL, 0.5f);
                break;

            case 3:
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                split(1, b_2.a_2.VERTICAL, 0.5f);
                break;

            case 4:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(0, b_2.a_2.HORIZONTAL, 0.5f);
                break;

            case 5:
                split(0, b_2.a_2.VERTICAL, 0.5f);
                split(1, b_2.a_2.HORIZONTAL, 0.5f);
                break;
            default:
                split(0, 3, b_2.a_2.HORIZONTAL);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 6;
    }
}
