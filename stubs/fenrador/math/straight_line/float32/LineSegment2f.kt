// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.straight_line.float32

import fenrador.math.vector.float32.Vector2f

data class LineSegment2f(val start: Vector2f, val end: Vector2f)
