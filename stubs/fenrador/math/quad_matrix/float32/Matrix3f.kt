// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.quad_matrix.float32

import fenrador.math.vector.float32.Vector2f

/**
 * Row-major 3x3 matrix; m<row><column>.
 */
data class Matrix3f(
	val m00: Float, val m01: Float, val m02: Float,
	val m10: Float, val m11: Float, val m12: Float,
	val m20: Float, val m21: Float, val m22: Float,
) {
	/**
	 * Applies the affine part to a point.
	 */
	fun transform(point: Vector2f) = Vector2f(
		m00 * point.x + m01 * point.y + m02,
		m10 * point.x + m11 * point.y + m12,
	)

	companion object {
		val IDENTITY = Matrix3f(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f)
	}
}
