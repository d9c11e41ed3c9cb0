// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.vector

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.geometry.Quad
import fenrador.math.vector.float32.Vector2f

/**
 * Corners v0=00, v1=10, v2=11, v3=01.
 */
fun Box2f.toQuad(): Quad<Vector2f> = Quad(min, Vector2f(max.x, min.y), max, Vector2f(min.x, max.y))
