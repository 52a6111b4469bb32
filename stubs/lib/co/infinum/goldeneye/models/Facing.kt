/* Stand-in for GoldenEye 1.1.x (co.infinum.goldeneye) Facing: see GoldenEye.kt. */
package co.infinum.goldeneye.models

enum class Facing { BACK, FRONT, EXTERNAL }
