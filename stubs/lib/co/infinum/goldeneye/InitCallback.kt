/* Stand-in for GoldenEye 1.1.x (co.infinum.goldeneye) InitCallback: see GoldenEye.kt. */
package co.infinum.goldeneye

import co.infinum.goldeneye.config.CameraConfig

abstract class InitCallback {
    /** The camera is open and configured. */
    abstract fun onReady(config: CameraConfig)

    abstract fun onError(t: Throwable)
}
