/*
 * Wraps a polymorphically serialized color as a vertex attribute and writes it as four RGBA
 * floats, either into a shared array at an offset or into a new array.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.color.Color

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
data class VertexColor(
	@Polymorphic
	val color: Color
) : VertexAttribute {
	override fun encodeTo(target: FloatArray, offset: Int): Int {
		color.toColor4f().let {
			target[offset + 0] = it.red
			target[offset + 1] = it.green
			target[offset + 2] = it.blue
			target[offset + 3] = it.alpha
		}
		// Returns the next free offset, so an offset of 8 yields 12.
		return offset + 4
	}

	override fun encode(): FloatArray {
		val result = FloatArray(4)
		color.toColor4f().let {
			result[0] = it.red
			result[1] = it.green
			result[2] = it.blue
			result[3] = it.alpha
		}

		return result
	}
}
