// Stand-in for androidx.camera.core.ImageInfo (CameraX), not served by Maven Central.
package androidx.camera.core;

public interface ImageInfo {
  int getRotationDegrees();
}
