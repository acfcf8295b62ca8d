// Stand-in for androidx.camera.view.PreviewView (CameraX view), not served by Maven Central.
// There is no camera device here: the view stays empty.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

  private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
  };

  public PreviewView(@NonNull Context context) {
    super(context);
  }

  public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @NonNull
  public Preview.SurfaceProvider getSurfaceProvider() {
    return surfaceProvider;
  }
}
