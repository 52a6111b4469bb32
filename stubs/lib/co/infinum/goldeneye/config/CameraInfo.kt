/* Stand-in for GoldenEye 1.1.x (co.infinum.goldeneye) CameraInfo: see GoldenEye.kt. */
package co.infinum.goldeneye.config

import co.infinum.goldeneye.models.Facing

interface CameraInfo {
    val id: String
    val facing: Facing
}
