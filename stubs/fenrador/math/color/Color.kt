// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.color

import fenrador.math.color.float32.Color4f

interface Color {
	fun toColor4f(): Color4f
}

object Colors {
	val PURPLE: Color = Color4f(0.5f, 0f, 0.5f, 1f)
	val GRAY: Color = Color4f(0.5f, 0.5f, 0.5f, 1f)
}
