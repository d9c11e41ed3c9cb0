package fenrador.renderer.vector.vertex

/**
 *	One attribute of vertex for vertex buffer
 */
interface VertexAttribute {
	/**
	 * Writes into the caller's target starting at offset; target must have room for this attribute
	 * past offset.
	 */
	fun encodeTo(target : FloatArray, offset: Int) : Int
	fun encode(): FloatArray
}
