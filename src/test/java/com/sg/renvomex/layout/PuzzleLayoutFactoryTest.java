/*
 * Checks, under Robolectric, that every layout variant for 2, 3, 4 and 9 photos cuts the unit
 * square into exactly one area per photo. Each area must lie inside the square, no two may overlap
 * by more than a negligible area, and together they must cover the square.
 */
package com.sg.renvomex.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutFactoryTest {
    @Test
    public void everyVariantCutsTheSquareIntoOneAreaPerPhoto() {
        for (int photos : new int[]{2, 3, 4, 9}) {
            // The test takes the variant count from the first layout's cellCount and requires
            // createLayouts to return exactly that many layouts.
            int variants = ((BaseLayout) PuzzleLayoutFactory.createLayouts(photos).get(0)).cellCount();
            assertEquals(variants, PuzzleLayoutFactory.createLayouts(photos).size());
            for (int theme = 0; theme < variants; theme++) {
                PuzzleLayout layout = PuzzleLayoutFactory.createLayout(1, photos, theme);
                layout.build();
                List<RectF> areas = layout.getAreas();
                assertEquals(photos, areas.size());
                float covered = 0;
                for (int i = 0; i < areas.size(); i++) {
                    RectF area = areas.get(i);
                    assertTrue(area.left >= 0 && area.top >= 0 && area.right <= 1 && area.bottom <= 1);
                    covered += area.width() * area.height();
                    for (int j = i + 1; j < areas.size(); j++) {
                        RectF overlap = new RectF();
                        // setIntersect returns false when the rectangles don't meet, and
                        // neighbours that share an edge give a zero-area intersection, so the 1e-6
                        // bound lets areas touch without counting as overlap.
                        assertTrue(!overlap.setIntersect(area, areas.get(j)) || overlap.width() * overlap.height() < 1e-6f);
                    }
                }
                // Disjoint areas inside the square whose sizes sum to 1 within 1e-4 leave no gap;
                // for example, two halves of 0.5 each give 1.
                assertEquals(photos + " photos, variant " + theme, 1f, covered, 1e-4f);
            }
        }
    }
}
