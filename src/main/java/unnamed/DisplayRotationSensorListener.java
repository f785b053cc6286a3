/*
 * Turns rotation-vector sensor events into a 4x4 matrix and a roll angle for every listener. Each
 * event builds the rotation matrix, remaps it for the display's rotation, reads roll from a
 * further remapped copy, turns the matrix 90 degrees about x, and multiplies it by a base matrix
 * filled from the first event. The arrays are reused, so listeners get the same array each time
 * and its contents change on the next event.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class DisplayRotationSensorListener implements SensorEventListener {
   public interface OnMatrixChangedListener {
      void onMatrixChanged(float[] matrix, float roll);
   }

   public final float[] rotationMatrix;
   public final float[] remappedMatrix;
   public final float[] baseMatrix;
   public final float[] orientation;
   public final Display display;
   public final OnMatrixChangedListener[] listeners;
   public boolean hasBaseMatrix;

   public DisplayRotationSensorListener(Display display, OnMatrixChangedListener... listeners) {
      this.rotationMatrix = new float[16];
      this.remappedMatrix = new float[16];
      this.baseMatrix = new float[16];
      this.orientation = new float[3];
      this.hasBaseMatrix = false;
      this.display = display;
      this.listeners = listeners;
   }

   @Override  // android.hardware.SensorEventListener
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override  // android.hardware.SensorEventListener
   public void onSensorChanged(SensorEvent event) {
      SensorManager.getRotationMatrixFromVector(this.rotationMatrix, event.values);
      float[] matrix = this.rotationMatrix;
      int rotation = this.display.getRotation();
      // Rotation 0 skips remapping; 1, 2 and 3 each pick the axis pair passed to
      // remapCoordinateSystem, and any other value throws IllegalStateException.
      if(rotation != 0) {
         int axisX = 129;
         int axisY = 130;
         if(rotation != 1) {
            if(rotation != 2) {
               if(rotation != 3) {
                  throw new IllegalStateException();
               }
               axisX = 130;
               axisY = 1;
            }
         }
         else {
            axisX = 2;
            axisY = 129;
         }
         // The matrix is copied out first because remapCoordinateSystem needs separate input and
         // output arrays; the remapped result lands back in rotationMatrix.
         System.arraycopy(matrix, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
         SensorManager.remapCoordinateSystem(this.remappedMatrix, axisX, axisY, matrix);
      }
      SensorManager.remapCoordinateSystem(this.rotationMatrix, 1, 0x83, this.remappedMatrix);
      SensorManager.getOrientation(this.remappedMatrix, this.orientation);
      float roll = this.orientation[2];
      Matrix.rotateM(this.rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
      float[] rotated = this.rotationMatrix;
      // hasBaseMatrix is set only here and nothing in this class clears it, so the base comes from
      // the first event alone.
      if(!this.hasBaseMatrix) {
         MatrixState.setRotationFromVector(this.baseMatrix, rotated);
         this.hasBaseMatrix = true;
      }
      // multiplyMM also needs a result array separate from its inputs, so the current matrix is
      // copied before rotationMatrix becomes that copy times baseMatrix.
      System.arraycopy(rotated, 0, this.remappedMatrix, 0, this.remappedMatrix.length);
      Matrix.multiplyMM(rotated, 0, this.remappedMatrix, 0, this.baseMatrix, 0);
      float[] result = this.rotationMatrix;
      OnMatrixChangedListener[] targets = this.listeners;
      for(int index = 0; index < targets.length; ++index) {
         targets[index].onMatrixChanged(result, roll);
      }
   }
}
