/*
 * Declares reads and writes of five vertex attributes by vertex index, plus default helpers built
 * only on those float-level primitives. setVertex walks a Vertex's attribute list and routes each
 * entry to the matching setter, converting colors through toColor4f. An implementation therefore
 * supplies only the ten getters and setters.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.color.Color
import fenrador.math.color.float32.Color4f
import fenrador.math.vector.float32.Vector2f
import fenrador.math.vector.float32.Vector3f

interface VertexArrayAccess {
	val size : Int
	val attributes : VertexAttributes

	fun getPosition2(vertexId: Int): Vector2f
	fun getPosition3(vertexId: Int): Vector3f
	fun getTextureCoord(vertexId: Int): Vector2f
	fun getTangent(vertexId: Int): Vector2f
	fun getColor(vertexId: Int): Color4f

	fun setPosition2(vertexId: Int, x: Float, y: Float)
	fun setPosition3(vertexId: Int, x: Float, y: Float, z: Float)
	fun setTextureCoord(vertexId: Int, u: Float, v: Float)
	fun setTangent(vertexId: Int, x: Float, y: Float)
	fun setColor(vertexId: Int, red: Float, green: Float, blue: Float, alpha: Float)

	/**
	 * Attributes are written in list order, so a duplicate overwrites the earlier value. An
	 * unsupported attribute fails at that point, leaving the attributes before it already written.
	 */
	fun setVertex(vertexId: Int, vertex: Vertex) {
		vertex.attributes.forEach {
			when (it) {
				is VertexPosition2 -> setPosition2(vertexId, it.value.x, it.value.y)
				is VertexPosition3 -> setPosition3(vertexId, it.value.x, it.value.y, it.value.z)
				is VertexTextureCoord -> setTextureCoord(vertexId, it.value.x, it.value.y)
				is VertexTangent -> setTangent(vertexId, it.value.x, it.value.y)
				is VertexColor -> {
					val rgba = it.color.toColor4f()
					setColor(vertexId, rgba.red, rgba.green, rgba.blue, rgba.alpha)
				}
			}
		}
	}

	/**
	 * These overloads return the value passed in, so a call can be used inline as an expression.
	 */
	fun setPosition2(vertexId: Int, value: Vector2f) = value.also { setPosition2(vertexId, it.x, it.y) }
	fun setPosition3(vertexId: Int, value: Vector3f) = value.also { setPosition3(vertexId, it.x, it.y, it.z) }
	fun setTextureCoord(vertexId: Int, value: Vector2f) = value.also { setTextureCoord(vertexId, it.x, it.y) }
	fun setTangent(vertexId: Int, value: Vector2f) = value.also { setTangent(vertexId, it.x, it.y) }
	/**
	 * Returns the converted Color4f rather than the input, so callers see the float channels that
	 * were stored.
	 */
	fun setColor(vertexId: Int, color: Color): Color4f {
		val rgba = color.toColor4f()
		setColor(vertexId, rgba.red, rgba.green, rgba.blue, rgba.alpha)
		return rgba
	}
}
