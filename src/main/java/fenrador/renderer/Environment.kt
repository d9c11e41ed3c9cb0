/*
 * Holds the per-frame rendering settings: view and projection matrices plus lighting inputs. The
 * defaults are identity matrices, a purple background, gray ambient light and a light at
 * Vector3f.ONE.
 */
package fenrador.renderer

import fenrador.math.color.Color
import fenrador.math.color.Colors
import fenrador.math.quad_matrix.float32.Matrix3f
import fenrador.math.vector.float32.Vector3f

/**
 * As a data class, copy() can override single settings while keeping the others.
 */
data class Environment(
		//	common
		val viewMatrix: Matrix3f = Matrix3f.IDENTITY, val projectionMatrix: Matrix3f = Matrix3f.IDENTITY,

		//	lighting
		val backgroundColor: Color = Colors.PURPLE,
		val ambientColor: Color = Colors.GRAY,
		val lightPosition: Vector3f = Vector3f.ONE

)
