// Stand-in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX), not served by Maven Central.
// The camera is a device: here binding opens a camera object with a working torch switch, but no
// frames are ever delivered to the bound use cases.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {

  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

  private final List<UseCase> boundUseCases = new ArrayList<>();
  @Nullable
  private Camera camera;

  private ProcessCameraProvider() {
  }

  /** Completed at once: there is one provider per process. */
  @NonNull
  public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
    ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
    future.set(INSTANCE);
    return future;
  }

  /** Opens the camera if none is open and binds the use cases until the owner is destroyed. */
  @NonNull
  public synchronized Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner,
      @NonNull CameraSelector cameraSelector, @NonNull UseCase... useCases) {
    // The selector is ignored and any thread may call this, unlike CameraX, which requires the
    // main thread.
    if (camera == null) {
      camera = new Camera();
    }
    List<UseCase> added = Arrays.asList(useCases);
    boundUseCases.addAll(added);
    lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_DESTROY) {
        unbind(added);
      }
    });
    return camera;
  }

  /** Unbinds every use case and closes the camera (the torch goes off with it). */
  public synchronized void unbindAll() {
    boundUseCases.clear();
    camera = null;
  }

  /**
   * Not a member the app calls: the camera opened by the last bindToLifecycle, or null when
   * nothing is bound, so a test can read e.g. getCameraControl().isTorchOn().
   */
  @Nullable
  public synchronized Camera getBoundCamera() {
    return camera;
  }

  private synchronized void unbind(List<UseCase> useCases) {
    boundUseCases.removeAll(useCases);
    if (boundUseCases.isEmpty()) {
      camera = null;
    }
  }
}
