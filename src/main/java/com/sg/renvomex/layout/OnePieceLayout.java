package com.sg.renvomex.layout;

public class OnePieceLayout extends BaseLayout {

    public OnePieceLayout(int index) {
        super(index);
    }


    // One photo: the whole square, or a centred band or frame of it (the rest shows the background).
    @Override
    public void cut() {
        switch (index) {
            case 0:
                break;

            case 1:
                getAreas().get(0).inset(0, 1.0f / 6);
                break;

            case 2:
                getAreas().get(0).inset(1.0f / 6, 0);
                break;

            case 3:
                getAreas().get(0).inset(0, 7.0f / 32);
                break;

            case 4:
                getAreas().get(0).inset(7.0f / 32, 0);
                break;

            case 5:
                getAreas().get(0).inset(0.1f, 0.1f);
                break;
            default:
                break;
        }
    }

    @Override
    public int cellCount() {
        return 6;
    }
}
