package com.sg.renvomex.layout;

import com.sg.renvomex.layout.slice.SliceLayoutItem;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutFactory {

    // Builds every variant of the layout family for the given type; an unknown type yields an empty list.
    public static List<com.xiaopo.flying.puzzle.PuzzleLayout> createLayouts(int type) {
        List<com.xiaopo.flying.puzzle.PuzzleLayout> layouts = new ArrayList<>();
        switch (type) {
            case 1:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new ThreeHorizontalLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new ThirdsLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    layouts.add(new HalfSplitLayout(i));
                }
                break;
            case 4:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new EightPieceLayout(i));
                }
                break;
            case 5:
                for (int i = 0; i < 17; i++) {
                    layouts.add(new SeventeenPieceLayout(i));
                }
                break;
            case 6:
                for (int i = 0; i < 12; i++) {
                    layouts.add(new TwelvePieceLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    layouts.add(new NinePieceLayout(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    layouts.add(new ElevenPieceLayout(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    layouts.add(new EightGridLayout(i));
                }
                break;
        }

        return layouts;
    }

    // A new layout like the tapped one: type 0 is a slice layout, any other the variant theme of the family for pieceCount (null if there is none).
    public static com.xiaopo.flying.puzzle.PuzzleLayout createLayout(int type, int pieceCount, int theme) {
        if (type == 0) {
            return new SliceLayoutItem(pieceCount, theme);
        }
        List<com.xiaopo.flying.puzzle.PuzzleLayout> layouts = createLayouts(pieceCount);
        return theme >= 0 && theme < layouts.size() ? layouts.get(theme) : null;
    }
}
