package com.sg.renvomex.layout;

import com.sg.renvomex.layout.slice.SliceLayoutItem;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutFactory {

    // Builds every variant of the layout family for the given type; an unknown type yields an empty list.
    public static List<PuzzleLayout> createLayouts(int type) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        switch (type) {
            case 1:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new OnePieceLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new TwoPieceLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new ThreePieceLayout(i));
                }
                break;
            case 4:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new FourPieceLayout(i));
                }
                break;
            case 5:
                for (int i = 0; i < 17; i++) {
                    layouts.add(new FivePieceLayout(i));
                }
                break;
            case 6:
                for (int i = 0; i < 12; i++) {
                    layouts.add(new SixPieceLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    layouts.add(new SevenPieceLayout(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    layouts.add(new EightPieceLayout(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new NinePieceLayout(i));
                }
                break;
        }

        return layouts;
    }

    // A new layout like the tapped one: type 0 is a slice layout, any other the variant theme of the family for pieceCount (null if there is none).
    public static PuzzleLayout createLayout(int type, int pieceCount, int theme) {
        if (type == 0) {
            return new SliceLayoutItem(pieceCount, theme);
        }
        List<PuzzleLayout> layouts = createLayouts(pieceCount);
        return theme >= 0 && theme < layouts.size() ? layouts.get(theme) : null;
    }
}
