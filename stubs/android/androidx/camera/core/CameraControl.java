// Stand-in for androidx.camera.core.CameraControl (CameraX), not served by Maven Central.
// There is no camera device here; the torch is a switch whose state can be read back.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class CameraControl {

  private volatile boolean torchOn;

  @NonNull
  public ListenableFuture<Void> enableTorch(boolean torch) {
    // Always completes at once, unlike CameraX, whose future fails when the camera has no flash
    // unit.
    torchOn = torch;
    ResolvableFuture<Void> done = ResolvableFuture.create();
    done.set(null);
    return done;
  }

  /** The torch state last switched by enableTorch; off when the camera is opened. */
  public boolean isTorchOn() {
    return torchOn;
  }
}
