// Stand-in for androidx.camera.core.Camera (CameraX), not served by Maven Central.
package androidx.camera.core;

import androidx.annotation.NonNull;

/**
 * Reusing one field hands back the same CameraControl each time, whose torch state therefore
 * persists.
 */
public class Camera {

  private final CameraControl cameraControl = new CameraControl();

  @NonNull
  public CameraControl getCameraControl() {
    return cameraControl;
  }
}
