// Stand-in for androidx.camera.core.ImageAnalysis (CameraX), not served by Maven Central.
// There is no camera device here, so the analyzer is kept but never called with a frame.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {

  public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

  public interface Analyzer {
    void analyze(@NonNull ImageProxy image);
  }

  private final int backpressureStrategy;
  @Nullable
  private Executor executor;
  @Nullable
  private Analyzer analyzer;

  private ImageAnalysis(int backpressureStrategy) {
    this.backpressureStrategy = backpressureStrategy;
  }

  public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  public static final class Builder {
    private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

    @NonNull
    public Builder setBackpressureStrategy(int strategy) {
      this.backpressureStrategy = strategy;
      return this;
    }

    @NonNull
    public ImageAnalysis build() {
      return new ImageAnalysis(backpressureStrategy);
    }
  }
}
