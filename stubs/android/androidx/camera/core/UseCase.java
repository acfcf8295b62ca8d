// Stand-in for androidx.camera.core.UseCase (CameraX), not served by Maven Central.
package androidx.camera.core;

/** Base of the use cases a camera provider binds. */
public abstract class UseCase {
}
