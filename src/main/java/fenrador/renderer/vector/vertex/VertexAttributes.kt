/*
 * Flags which attributes a vertex holds and sums their component counts into a per-vertex size.
 */
package fenrador.renderer.vector.vertex

data class VertexAttributes(
	val hasPosition2: Boolean = false,
	val hasTextureCoord: Boolean = false,
	val hasTangent: Boolean = false,

	val hasPosition3: Boolean = false,
	val color: ColorFormat? = null
) {
	/**
	 * Example: position2 plus texture coordinate with no color gives 2 + 2 = 4; a color adds its
	 * own component count.
	 */
	fun calculateVertexSize(): Int {
		var result = 0
		if (hasPosition2) result += 2
		if (hasTextureCoord) result += 2
		if (hasTangent) result += 2

		if (hasPosition3) result += 3
		color?.let { result += it.components }

		return result
	}
}
