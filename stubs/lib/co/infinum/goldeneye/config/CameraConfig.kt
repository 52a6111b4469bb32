/* Stand-in for GoldenEye 1.1.x (co.infinum.goldeneye) CameraConfig: see GoldenEye.kt. */
package co.infinum.goldeneye.config

interface CameraConfig : CameraInfo {
    /** Zoom in percent: 100 is 1x. */
    var zoom: Int
}
