// Stand-in for androidx.camera.core.ImageProxy (CameraX), not served by Maven Central.
package androidx.camera.core;

import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** One camera frame handed to an ImageAnalysis.Analyzer. */
public interface ImageProxy extends AutoCloseable {

  @ExperimentalGetImage
  @Nullable
  Image getImage();

  @NonNull
  ImageInfo getImageInfo();

  @Override
  void close();
}
