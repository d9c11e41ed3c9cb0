// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.color.float32

import fenrador.math.color.Color
import kotlinx.serialization.Serializable

@Serializable
data class Color4f(val red: Float, val green: Float, val blue: Float, val alpha: Float) : Color {
	override fun toColor4f() = this
}
