// Stand-in for android.graphics.Camera under Robolectric (a host part: its native graphics mode has no Camera,
// so getMatrix leaves the matrix as it was). Tests that render 3D transitions name it in @Config(shadows = ...).
// It keeps the rotations given and projects the z = 0 plane onto the screen from the default camera distance.
package com.sg.renvomex.stub;

import android.graphics.Camera;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;

@Implements(Camera.class)
public class ShadowGraphicsCamera {
    // Android's camera sits 8 inches (72 points each) in front of the plane
    private static final double DISTANCE = 8 * 72;
    private double[] rotation = {1, 0, 0, 0, 1, 0, 0, 0, 1};
    private final ArrayDeque<double[]> saved = new ArrayDeque<>();

    @Implementation
    protected void save() {
        saved.push(rotation.clone());
    }

    @Implementation
    protected void restore() {
        if (!saved.isEmpty()) rotation = saved.pop();
    }

    @Implementation
    protected void rotateX(float degrees) {
        double a = Math.toRadians(degrees);
        rotate(new double[]{1, 0, 0, 0, Math.cos(a), -Math.sin(a), 0, Math.sin(a), Math.cos(a)});
    }

    @Implementation
    protected void rotateY(float degrees) {
        double a = Math.toRadians(degrees);
        rotate(new double[]{Math.cos(a), 0, Math.sin(a), 0, 1, 0, -Math.sin(a), 0, Math.cos(a)});
    }

    private void rotate(double[] by) {
        double[] product = new double[9];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                for (int k = 0; k < 3; k++) product[row * 3 + col] += rotation[row * 3 + k] * by[k * 3 + col];
            }
        }
        rotation = product;
    }

    // A point (x, y) of the plane turns to (X, Y, Z) and shows at (X, Y) * DISTANCE / (DISTANCE + Z)
    @Implementation
    protected void getMatrix(Matrix matrix) {
        matrix.setValues(new float[]{(float) rotation[0], (float) rotation[1], 0, (float) rotation[3], (float) rotation[4], 0,
                (float) (rotation[6] / DISTANCE), (float) (rotation[7] / DISTANCE), 1});
    }
}
