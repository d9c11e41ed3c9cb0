// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.axis_aligned.float32

import fenrador.math.vector.float32.Vector2f

data class Box2f(val min: Vector2f, val max: Vector2f) {
	companion object {
		val ONE = Box2f(Vector2f(0f, 0f), Vector2f(1f, 1f))
	}
}
