// Stand-in for androidx.camera.core.CameraSelector (CameraX), not served by Maven Central.
package androidx.camera.core;

import androidx.annotation.NonNull;

public final class CameraSelector {

  @NonNull
  public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

  private CameraSelector() {
  }
}
