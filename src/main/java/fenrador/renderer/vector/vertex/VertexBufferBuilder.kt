/*
 * Writes quads and triangles into a vertex array as plain triangle lists, setting 2D positions
 * and, in the textured variants, texture coordinates at consecutive vertex indices. Each method
 * returns the index just past the last vertex it wrote, so calls can be chained to fill a buffer
 * in sequence. The Quad and Triangle overloads unpack their vertices and forward to the
 * explicit-argument versions. A quad expands to six vertices and a triangle to three.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.float32.Vector2f

object VertexBufferBuilder {
	/**
	 * Quad vertices map v0 to pos00, v1 to pos10, v2 to pos11 and v3 to pos01, so they must go
	 * around the quad in that order; texture coordinates take their unit-square defaults.
	 */
	fun texturedQuad(vertexArray: VertexArrayAccess, vertexIndex: Int, quad: Quad<Vector2f>): Int {
		return  texturedQuad(vertexArray, vertexIndex, quad.v0, quad.v1, quad.v2, quad.v3)
	}
	fun quad(vertexArray: VertexArrayAccess, vertexIndex: Int, quad: Quad<Vector2f>): Int {
		return  quad(vertexArray, vertexIndex, quad.v0, quad.v1, quad.v2, quad.v3)
	}

	/**
	 * The default texture coordinates span the whole unit square, with tex00 at pos00 and tex11 at
	 * pos11; the six slots from vertexIndex to vertexIndex + 5 are overwritten.
	 */
	fun texturedQuad(
		vertexArray: VertexArrayAccess,
		vertexIndex: Int,
		pos00: Vector2f,
		pos10: Vector2f,
		pos11: Vector2f,
		pos01: Vector2f,
		tex00: Vector2f = Vector2f(0f, 0f),
		tex10: Vector2f = Vector2f(1f, 0f),
		tex11: Vector2f = Vector2f(1f, 1f),
		tex01: Vector2f = Vector2f(0f, 1f),
	): Int {
		// quad is written as two triangles: 00-01-11 and 00-11-10

		vertexArray.setPosition2(vertexIndex + 0, pos00.x, pos00.y)
		vertexArray.setTextureCoord(vertexIndex + 0, tex00.x, tex00.y)

		vertexArray.setPosition2(vertexIndex + 1, pos01.x, pos01.y)
		vertexArray.setTextureCoord(vertexIndex + 1, tex01.x, tex01.y)

		vertexArray.setPosition2(vertexIndex + 2, pos11.x, pos11.y)
		vertexArray.setTextureCoord(vertexIndex + 2, tex11.x, tex11.y)

		// pos00 and pos11 are written twice because both triangles share that diagonal; vertices
		// are duplicated rather than indexed.
		vertexArray.setPosition2(vertexIndex + 3, pos00.x, pos00.y)
		vertexArray.setTextureCoord(vertexIndex + 3, tex00.x, tex00.y)

		vertexArray.setPosition2(vertexIndex + 4, pos11.x, pos11.y)
		vertexArray.setTextureCoord(vertexIndex + 4, tex11.x, tex11.y)

		vertexArray.setPosition2(vertexIndex + 5, pos10.x, pos10.y)
		vertexArray.setTextureCoord(vertexIndex + 5, tex10.x, tex10.y)
		// Example: starting at 6 fills slots 6 to 11 and returns 12.
		return vertexIndex + 6
	}

	/**
	 * Uses the same vertex order as texturedQuad but never calls setTextureCoord, so any texture
	 * coordinates already in those slots are left unchanged.
	 */
	fun quad(
		vertexArray: VertexArrayAccess,
		vertexIndex: Int,
		pos00: Vector2f,
		pos10: Vector2f,
		pos11: Vector2f,
		pos01: Vector2f,
	): Int {
		// quad is written as two triangles: 00-01-11 and 00-11-10

		vertexArray.setPosition2(vertexIndex + 0, pos00.x, pos00.y)
		vertexArray.setPosition2(vertexIndex + 1, pos01.x, pos01.y)
		vertexArray.setPosition2(vertexIndex + 2, pos11.x, pos11.y)

		vertexArray.setPosition2(vertexIndex + 3, pos00.x, pos00.y)
		vertexArray.setPosition2(vertexIndex + 4, pos11.x, pos11.y)
		vertexArray.setPosition2(vertexIndex + 5, pos10.x, pos10.y)
		return vertexIndex + 6
	}

	fun triangle(vertexArray: VertexArrayAccess, vertexIndex: Int, positions: Triangle<Vector2f>): Int {
		return  triangle(vertexArray, vertexIndex, positions.v0, positions.v1, positions.v2)
	}

	/**
	 * positions.vN is paired with textures.vN by index.
	 */
	fun texturedTriangle(vertexArray: VertexArrayAccess, vertexIndex: Int, positions: Triangle<Vector2f>, textures: Triangle<Vector2f>): Int {
		return  texturedTriangle(vertexArray, vertexIndex, positions.v0, positions.v1, positions.v2, textures.v0, textures.v1, textures.v2)
	}
	fun triangle(
		vertexArray: VertexArrayAccess,
		vertexIndex: Int,
		pos0: Vector2f,
		pos1: Vector2f,
		pos2: Vector2f,
	): Int {


		vertexArray.setPosition2(vertexIndex + 0, pos0.x, pos0.y)
		vertexArray.setPosition2(vertexIndex + 1, pos1.x, pos1.y)
		vertexArray.setPosition2(vertexIndex + 2, pos2.x, pos2.y)

		// Example: starting at 0 fills slots 0 to 2 and returns 3.
		return vertexIndex + 3
	}

	fun texturedTriangle(
		vertexArray: VertexArrayAccess,
		vertexIndex: Int,
		pos0: Vector2f,
		pos1: Vector2f,
		pos2: Vector2f,
		tex0: Vector2f,
		tex1: Vector2f,
		tex2: Vector2f,
	): Int {


		vertexArray.setPosition2(vertexIndex + 0, pos0.x, pos0.y)
		vertexArray.setPosition2(vertexIndex + 1, pos1.x, pos1.y)
		vertexArray.setPosition2(vertexIndex + 2, pos2.x, pos2.y)

		vertexArray.setTextureCoord(vertexIndex + 0, tex0.x, tex0.y)
		vertexArray.setTextureCoord(vertexIndex + 1, tex1.x, tex1.y)
		vertexArray.setTextureCoord(vertexIndex + 2, tex2.x, tex2.y)

		return vertexIndex + 3
	}
}
