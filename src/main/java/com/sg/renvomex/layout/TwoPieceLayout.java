/*
 * Builds one of six two-area arrangements with a single split in cut(), picked by index: a cut at
 * ratio in either direction, or at 1/3 or 2/3. cellCount() equals the six explicit cases.
 */
package com.sg.renvomex.layout;

import com.xiaopo.flying.puzzle.Line;

public class TwoPieceLayout extends BaseLayout {
    /**
     * Cut point for cases 0, 1 and the default; nothing here changes it.
     */
    private float ratio = 0.5f;

    public TwoPieceLayout(int index) {
        super(index);
    }


    @Override
    public void cut() {
        switch (index) {
            case 0:
                split(0, Line.Direction.HORIZONTAL, ratio);
                break;

            case 1:
                split(0, Line.Direction.VERTICAL, ratio);
                break;

            case 2: {
                split(0, Line.Direction.HORIZONTAL, 1.0f / 3);
            }
            // This break, outside the braces, still ends case 2; without it case 3 would run too
            // and cut area 0 a second time.
            break;
            case 3: {
                split(0, Line.Direction.HORIZONTAL, 2.0f / 3);
            }

            break;

            case 4: {
                split(0, Line.Direction.VERTICAL, 1.0f / 3);
            }

            break;

            case 5: {
                split(0, Line.Direction.VERTICAL, 2.0f / 3);
            }

            break;
            default:
                split(0, Line.Direction.HORIZONTAL, ratio);
                break;
        }
    }

    @Override
    public int cellCount() {
        return 6;
    }
}
