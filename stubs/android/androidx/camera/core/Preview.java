// Stand-in for androidx.camera.core.Preview (CameraX), not served by Maven Central.
// There is no camera device here, so no frames ever reach the surface provider.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Preview extends UseCase {

  /** Where the preview would draw; in this stand-in it is only kept. */
  public interface SurfaceProvider {
  }

  @Nullable
  private SurfaceProvider surfaceProvider;

  private Preview() {
  }

  public void setSurfaceProvider(@Nullable SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  public static final class Builder {
    @NonNull
    public Preview build() {
      return new Preview();
    }
  }
}
