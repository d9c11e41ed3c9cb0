// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.curve.float32

import fenrador.math.vector.float32.Vector2f

/**
 * A curve as the point at parameter t, from 0 to 1.
 */
fun interface ParametricCurve2f {
	fun getPoint(t: Float): Vector2f
}

data class Circle2f(val center: Vector2f, val range: Float)
