// Stand-in for Play In-App Update (play-core): hears install progress (none happens here).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
