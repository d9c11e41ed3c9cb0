/*
 * Stores vertices in one flat, interleaved FloatArray in which each vertex takes vertexSize
 * floats. The enabled attributes are packed in a fixed order: position2, texture coord, tangent,
 * position3, then color. The init block checks the array length and assigns each attribute's float
 * offset within a vertex. Every getter and setter then throws if its attribute is not enabled, and
 * otherwise reads or writes at vertexId * vertexSize + that offset. The companion's from takes the
 * union of attributes seen in a list of Vertex objects, allocates the array, and fills it through
 * setVertex from VertexArrayAccess.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.color.float32.Color4f
import fenrador.math.vector.float32.Vector2f
import fenrador.math.vector.float32.Vector3f

/**
 * data can be passed in to wrap an existing buffer, but its length must equal size times the
 * per-vertex float count or construction throws. The default allocation is zero-filled.
 */
class VertexArray(override val size: Int, override val attributes: VertexAttributes, val data: FloatArray = FloatArray(size * attributes.calculateVertexSize())) : VertexArrayAccess {
	val position2Offset: Int
	val textureCoordOffset: Int
	val tangentOffset: Int
	val position3Offset: Int
	val colorOffset: Int

	/**
	 * Stride in floats from one vertex to the next, shared by every accessor.
	 */
	val vertexSize: Int = attributes.calculateVertexSize()

	init {
		if (data.size != size * vertexSize) {
			throw Exception("Invalid array size. Expected: ${size * vertexSize}, but actual is: ${data.size}")
		}
		// The running offset walks the enabled attributes in order, so position2 + texture coord +
		// RGBA gives offsets 0, 2 and 4. A disabled attribute gets offset 0, which is harmless
		// because its accessors throw before using it.
		var offset = 0
		if (attributes.hasPosition2) {
			position2Offset = offset
			offset += 2
		} else {
			position2Offset = 0
		}
		if (attributes.hasTextureCoord) {
			textureCoordOffset = offset
			offset += 2
		} else {
			textureCoordOffset = 0
		}
		if (attributes.hasTangent) {
			tangentOffset = offset
			offset += 2
		} else {
			tangentOffset = 0
		}
		if (attributes.hasPosition3) {
			position3Offset = offset
			offset += 3
		} else {
			position3Offset = 0
		}
		if (attributes.color != null) {
			colorOffset = offset
			offset += attributes.color.components
		} else {
			colorOffset = 0
		}
	}

	/**
	 * Builds the VertexAttributes from flags and allocates a zero-filled buffer, with only
	 * position2 required as an argument.
	 */
	constructor(
		size: Int, usePosition2: Boolean, useTextureCoord: Boolean = false, useTangent: Boolean = false, usePosition3: Boolean = false, useColor: ColorFormat? = null
	) : this(size, VertexAttributes(usePosition2, useTextureCoord, useTangent, usePosition3, useColor))

	override fun setPosition2(vertexId: Int, x: Float, y: Float) {
		if (!attributes.hasPosition2) throw Exception("This buffer not support attribute 'Position2'")

		// Example: with a stride of 8 and position2 at offset 0, vertex 3 writes floats 24 and 25.
		// vertexId is not range-checked here, so an out-of-range id fails with the FloatArray's
		// index exception.
		val offset = vertexId * vertexSize + position2Offset
		data[offset + 0] = x
		data[offset + 1] = y
	}

	override fun getPosition2(vertexId: Int): Vector2f {
		if (!attributes.hasPosition2) throw Exception("This buffer not support attribute 'Position2'")

		return (vertexId * vertexSize + position2Offset).let {
			val x = data[it + 0]
			val y = data[it + 1]
			Vector2f(x, y)
		}
	}

	override fun setTextureCoord(vertexId: Int, u: Float, v: Float) {
		if (!attributes.hasTextureCoord) throw Exception("This buffer not support attribute 'TextureCoord'")

		val offset = vertexId * vertexSize + textureCoordOffset
		data[offset + 0] = u
		data[offset + 1] = v
	}

	override fun getTextureCoord(vertexId: Int): Vector2f {
		if (!attributes.hasTextureCoord) throw Exception("This buffer not support attribute 'TextureCoord'")

		return (vertexId * vertexSize + textureCoordOffset).let {
			val x = data[it + 0]
			val y = data[it + 1]
			Vector2f(x, y)
		}
	}

	override fun setTangent(vertexId: Int, x: Float, y: Float) {
		if (!attributes.hasTangent) throw Exception("This buffer not support attribute 'Tangent'")

		val offset = vertexId * vertexSize + tangentOffset
		data[offset + 0] = x
		data[offset + 1] = y
	}

	override fun getTangent(vertexId: Int): Vector2f {
		if (!attributes.hasTangent) throw Exception("This buffer not support attribute 'Tangent'")

		return (vertexId * vertexSize + tangentOffset).let {
			val x = data[it + 0]
			val y = data[it + 1]
			Vector2f(x, y)
		}
	}

	override fun setPosition3(vertexId: Int, x: Float, y: Float, z: Float) {
		if (!attributes.hasPosition3) throw Exception("This buffer not support attribute 'Position3'")

		val offset = vertexId * vertexSize + position3Offset
		data[offset + 0] = x
		data[offset + 1] = y
		data[offset + 2] = z
	}

	override fun getPosition3(vertexId: Int): Vector3f {
		if (!attributes.hasPosition3) throw Exception("This buffer not support attribute 'Position3'")

		return (vertexId * vertexSize + position3Offset).let {
			val x = data[it + 0]
			val y = data[it + 1]
			val z = data[it + 2]
			Vector3f(x, y, z)
		}
	}

	override fun setColor(vertexId: Int, red: Float, green: Float, blue: Float, alpha: Float) {
		// The offset is computed before the format check, but for a null format it is never used
		// because that branch throws. BGR and BGRA store blue first, and RGB and BGR drop alpha
		// entirely.
		val offset = vertexId * vertexSize + colorOffset
		when (attributes.color) {
			null -> {
				throw Exception("This buffer not support attribute 'Color'")
			}
			ColorFormat.RGBA -> {
				data[offset + 0] = red
				data[offset + 1] = green
				data[offset + 2] = blue
				data[offset + 3] = alpha
			}
			ColorFormat.BGRA -> {
				data[offset + 0] = blue
				data[offset + 1] = green
				data[offset + 2] = red
				data[offset + 3] = alpha
			}
			ColorFormat.RGB -> {
				data[offset + 0] = red
				data[offset + 1] = green
				data[offset + 2] = blue
			}
			ColorFormat.BGR -> {
				data[offset + 0] = blue
				data[offset + 1] = green
				data[offset + 2] = red
			}
		}
	}

	override fun getColor(vertexId: Int): Color4f {
		// Undoes setColor's channel order, so callers always receive red, green, blue and alpha
		// whatever the storage format.
		return (vertexId * vertexSize + colorOffset).let { offset ->
			var red = 0f
			var green = 0f
			var blue = 0f
			var alpha = 1f // RGB and BGR store no alpha, so they read back opaque
			when (attributes.color) {
				null -> {
					throw Exception("This buffer not support attribute 'Color'")
				}
				ColorFormat.RGBA -> {
					red = data[offset + 0]
					green = data[offset + 1]
					blue = data[offset + 2]
					alpha = data[offset + 3]
				}
				ColorFormat.BGRA -> {
					blue = data[offset + 0]
					green = data[offset + 1]
					red = data[offset + 2]
					alpha = data[offset + 3]
				}
				ColorFormat.RGB -> {
					red = data[offset + 0]
					green = data[offset + 1]
					blue = data[offset + 2]
				}
				ColorFormat.BGR -> {
					blue = data[offset + 0]
					green = data[offset + 1]
					red = data[offset + 2]
				}
			}
			Color4f(red, green, blue, alpha)
		}
	}

	companion object {
		/**
		 * Shared array with zero vertices and no attributes; its data is empty, and every
		 * attribute accessor throws because no attribute is enabled.
		 */
		val EMPTY = VertexArray(0, VertexAttributes(false, false, false, false, null))

		/**
		 * 	Convert flexible array of vertex to normalized binary vertex buffer
		 */
		fun from(vertexList: List<Vertex>, defaultColorFormat: ColorFormat = ColorFormat.RGBA): VertexArray {
			// The attribute set grows to the union over all vertices. A vertex lacking an
			// attribute that others have keeps zeros in that slot, so under RGBA a vertex without
			// a color reads back as 0, 0, 0, 0.
			var attributes = VertexAttributes(false, false, false, false, null)

			vertexList.forEach { vertex ->
				vertex.attributes.forEach { attribute ->
					when (attribute) {
						is VertexPosition2 -> {
							attributes = attributes.copy(hasPosition2 = true)
						}
						is VertexPosition3 -> {
							attributes = attributes.copy(hasPosition3 = true)
						}
						is VertexTextureCoord -> {
							attributes = attributes.copy(hasTextureCoord = true)
						}
						is VertexTangent -> {
							attributes = attributes.copy(hasTangent = true)
						}
						is VertexColor -> {
							// Any VertexColor switches color on in defaultColorFormat. The source
							// colour is converted to float RGBA by setVertex and then reordered to
							// fit this format.
							attributes = attributes.copy(color = defaultColorFormat)
						}
					}
				}
			}
			val array = VertexArray(vertexList.size, attributes)
			// The buffer is filled only after the attribute scan, because setVertex throws for any
			// attribute the array was not built with.
			vertexList.forEachIndexed { index, vertex -> array.setVertex(index, vertex) }
			return array
		}
	}

}
