package fenrador.renderer.vector.builder

import fenrador.math.geometry.Quad
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.vector.Geometry
import fenrador.renderer.vector.GeometryBuilder
import fenrador.renderer.vector.vertex.VertexAttributes

/**
 * Collects quads as indexed geometry. Every vertex has a position2; texture coordinate and
 * tangent are written only when enabled.
 */
class VectorBuilder(val useTextureCoord: Boolean, val useTangent: Boolean) {
	private val vertices = VertexArrayBuilder(VertexAttributes(true, useTextureCoord, useTangent))
	private val indices = mutableListOf<UInt>()

	fun clear() {
		vertices.clear()
		indices.clear()
	}

	/**
	 * Four vertices, one per corner, and the six indices of GeometryBuilder.generateQuadIndices,
	 * offset by the quad's first vertex. The tangent is found as Renderer2D's textured
	 * drawTriangle finds it.
	 */
	fun addQuad(positions: Quad<Vector2f>, texturePositions: Quad<Vector2f>) {
		val direction = (positions.v1 - positions.v0).normalize()
		val tangent = if ((texturePositions.v1 - texturePositions.v0).normalize().x > 0f) direction else -direction
		val first = vertices.offset + 1

		positions.vertices.zip(texturePositions.vertices).forEach { (position, texturePosition) ->
			vertices.next()
			vertices.setPosition2(position)
			if (useTextureCoord) vertices.setTextureCoord(texturePosition)
			if (useTangent) vertices.setTangent(tangent)
		}
		GeometryBuilder.generateQuadIndices(1).forEach { indices.add(it + first.toUInt()) }
	}

	fun buildGeometry(): Geometry {
		return Geometry(indices.toUIntArray(), vertices.build())
	}
}
