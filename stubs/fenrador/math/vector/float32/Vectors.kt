// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.vector.float32

import kotlinx.serialization.Serializable
import kotlin.math.sqrt

@Serializable
data class Vector2f(val x: Float, val y: Float) {
	operator fun plus(other: Vector2f) = Vector2f(x + other.x, y + other.y)
	operator fun minus(other: Vector2f) = Vector2f(x - other.x, y - other.y)
	operator fun times(scale: Float) = Vector2f(x * scale, y * scale)
	operator fun unaryMinus() = Vector2f(-x, -y)

	fun normalize(): Vector2f {
		val length = sqrt(x * x + y * y)
		return Vector2f(x / length, y / length)
	}

	companion object {
		val ZERO = Vector2f(0f, 0f)
	}
}

@Serializable
data class Vector3f(val x: Float, val y: Float, val z: Float) {
	companion object {
		val ONE = Vector3f(1f, 1f, 1f)
	}
}
