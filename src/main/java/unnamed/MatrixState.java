/*
 * Holds OpenGL projection and view matrices, a dirty flag and a timestamped queue of matrices,
 * plus a helper that builds a rotation about the y axis.
 */
package unnamed;

import android.opengl.Matrix;

public final class MatrixState {

    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];

    public boolean dirty = false;


    public final TimestampedQueue<float[]> queue = new TimestampedQueue<>();

    public static void setRotationFromVector(float[] matrix, float[] rotation) {
        Matrix.setIdentityM(matrix, 0);
        // Only components 8 and 10 are used, normalized by their length; e.g. 3 and 4 give
        // magnitude 5, so entries 0.8 and 0.6. If both are zero the entries become NaN.
        float magnitude = (float) Math.sqrt(rotation[8] * rotation[8] + rotation[10] * rotation[10]);
        matrix[0] = rotation[10] / magnitude;
        matrix[2] = rotation[8] / magnitude;
        matrix[8] = (-rotation[8]) / magnitude;
        matrix[10] = rotation[10] / magnitude;
    }


}
