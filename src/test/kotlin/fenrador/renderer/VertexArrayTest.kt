/*
 * Tests VertexArray's interleaved layout, the exception raised for an absent attribute, each
 * attribute's float encoding, and the VertexArrayBuilder and VertexBufferBuilder helpers. Each
 * vertex takes one stride of floats: position2, texture coordinate, tangent, position3, color.
 * Only enabled attributes take space, and floats that a vertex doesn't set stay 0.
 */
package fenrador.renderer

import fenrador.math.color.float32.Color4f
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.float32.Vector2f
import fenrador.math.vector.float32.Vector3f
import fenrador.renderer.vector.builder.VertexArrayBuilder
import fenrador.renderer.vector.vertex.ColorFormat
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexArray
import fenrador.renderer.vector.vertex.VertexAttributes
import fenrador.renderer.vector.vertex.VertexBufferBuilder
import fenrador.renderer.vector.vertex.VertexColor
import fenrador.renderer.vector.vertex.VertexPosition2
import fenrador.renderer.vector.vertex.VertexPosition3
import fenrador.renderer.vector.vertex.VertexTangent
import fenrador.renderer.vector.vertex.VertexTextureCoord
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class VertexArrayTest {
	private val red = Color4f(1f, 0f, 0f, 0.5f)

	@Test
	fun fromPacksTheUnionOfAttributesInterleaved() {
		// The union of both vertices' attributes sets the stride: 2 + 2 + 2 + 3 + 4 = 13 floats.
		val array = VertexArray.from(listOf(
			Vertex(VertexPosition2(Vector2f(1f, 2f)), VertexColor(red)),
			Vertex(VertexTextureCoord(Vector2f(3f, 4f)), VertexTangent(Vector2f(5f, 6f)), VertexPosition3(Vector3f(7f, 8f, 9f))),
		))
		assertEquals(VertexAttributes(true, true, true, true, ColorFormat.RGBA), array.attributes)
		// The first vertex lacks texture coordinate, tangent and position3, so its floats 2 to 8
		// are 0. The second vertex lacks position2 and color, so those floats are 0.
		assertContentEquals(
			floatArrayOf(1f, 2f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0.5f, 0f, 0f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 0f, 0f, 0f, 0f),
			array.data,
		)
		assertEquals(Vector3f(7f, 8f, 9f), array.getPosition3(1))
		// An empty list gives the same attributes as EMPTY.
		assertEquals(VertexArray.EMPTY.attributes, VertexArray.from(emptyList()).attributes)
	}

	@Test
	fun colorFormatsStoreTheirOwnOrderAndReadBack() {
		// Each format stores channels in its own order: BGR and BGRA swap red and blue, and the
		// three-channel formats drop alpha.
		val stored = mapOf(
			ColorFormat.RGBA to floatArrayOf(1f, 0.25f, 0f, 0.5f),
			ColorFormat.BGRA to floatArrayOf(0f, 0.25f, 1f, 0.5f),
			ColorFormat.RGB to floatArrayOf(1f, 0.25f, 0f),
			ColorFormat.BGR to floatArrayOf(0f, 0.25f, 1f),
		)
		stored.forEach { (format, floats) ->
			val array = VertexArray(1, false, useColor = format)
			array.setColor(0, Color4f(1f, 0.25f, 0f, 0.5f))
			assertContentEquals(floats, array.data, "$format")
			// Reading reverses the stored order; with no alpha float stored, alpha reads back as
			// 1.
			assertEquals(Color4f(1f, 0.25f, 0f, if (format.components == 4) 0.5f else 1f), array.getColor(0))
		}
	}

	@Test
	fun missingAttributesThrow() {
		val array = VertexArray(1, true)
		// Getters and setters alike throw, and the message names the missing attribute; the
		// messages are compared exactly as written.
		assertEquals("This buffer not support attribute 'TextureCoord'", assertFailsWith<Exception> { array.setTextureCoord(0, 1f, 1f) }.message)
		assertEquals("This buffer not support attribute 'Tangent'", assertFailsWith<Exception> { array.getTangent(0) }.message)
		assertEquals("This buffer not support attribute 'Position3'", assertFailsWith<Exception> { array.setVertex(0, Vertex(VertexPosition3(Vector3f.ONE))) }.message)
		assertEquals("This buffer not support attribute 'Color'", assertFailsWith<Exception> { array.getColor(0) }.message)
		assertEquals("This buffer not support attribute 'Position2'", assertFailsWith<Exception> { VertexArray(1, false).getPosition2(0) }.message)
		// Two vertices of position2 need 4 floats, so 3 floats are expected to fail.
		assertFailsWith<Exception> { VertexArray(2, VertexAttributes(true), FloatArray(3)) }
	}

	@Test
	fun attributesEncodeTheirFloats() {
		val attributes = listOf(VertexPosition2(Vector2f(1f, 2f)), VertexPosition3(Vector3f(3f, 4f, 5f)), VertexColor(red),
			VertexTextureCoord(Vector2f(6f, 7f)), VertexTangent(Vector2f(8f, 9f)))
		// These floats follow the list order, not the array layout.
		val expected = floatArrayOf(1f, 2f, 3f, 4f, 5f, 1f, 0f, 0f, 0.5f, 6f, 7f, 8f, 9f)
		val target = FloatArray(13)
		// fold passes each returned offset into the next call: 2 + 3 + 4 + 2 + 2 = 13.
		assertEquals(13, attributes.fold(0) { offset, attribute -> attribute.encodeTo(target, offset) })
		assertContentEquals(expected, target)
		assertContentEquals(expected, attributes.flatMap { it.encode().asList() }.toFloatArray())
	}

	@Test
	fun arrayBuilderGrowsAndTrimsToWrittenVertices() {
		// The builder starts with room for one vertex, so writing three makes it grow.
		val builder = VertexArrayBuilder(VertexAttributes(true, color = ColorFormat.RGB), 1)
		assertEquals(0, VertexArrayBuilder(VertexAttributes(true)).build().size)
		repeat(3) {
			// next returns the index of the vertex it opens, and the setters then write to that
			// vertex.
			assertEquals(it.toUInt(), builder.next())
			builder.setPosition2(Vector2f(it.toFloat(), 1f))
			builder.setColor(red)
		}
		val built = builder.build()
		assertEquals(3, built.size)
		assertEquals(Vector2f(2f, 1f), built.getPosition2(2))
		// RGB keeps no alpha, so red's 0.5 reads back as 1.
		assertEquals(Color4f(1f, 0f, 0f, 1f), built.getColor(0))
		// build trims to the written vertices: 3 * (2 + 3) = 15 floats.
		assertEquals(15, built.data.size)

		builder.clear()
		builder.next()
		builder.setPosition2(5f, 5f)
		// clear restarts the count at vertex 0 but leaves the floats, so the unset color still
		// reads red's (1, 0, 0).
		assertContentEquals(floatArrayOf(5f, 5f, 1f, 0f, 0f), builder.build().data)
	}

	@Test
	fun bufferBuilderWritesSixOrThreeVertices() {
		// The array has nine vertices: six for the quad's two triangles and three for the
		// triangle.
		val array = VertexArray(9, true, useTextureCoord = true)
		val square = Quad(Vector2f(0f, 0f), Vector2f(1f, 0f), Vector2f(1f, 1f), Vector2f(0f, 1f))
		// The return value is the index after the last written vertex, so a quad written at 0
		// returns 6.
		assertEquals(6, VertexBufferBuilder.texturedQuad(array, 0, square))
		// The quad is written as (v0, v3, v2) and (v0, v2, v1), the reverse of Quad's face
		// winding.
		assertEquals(listOf(0f to 0f, 0f to 1f, 1f to 1f, 0f to 0f, 1f to 1f, 1f to 0f), (0..5).map { array.getPosition2(it).let { v -> v.x to v.y } })
		// Without texture corners, each texture coordinate equals the position on this unit
		// square.
		assertEquals((0..5).map { array.getPosition2(it) }, (0..5).map { array.getTextureCoord(it) })

		val triangle = Triangle(Vector2f(2f, 2f), Vector2f(3f, 2f), Vector2f(2f, 3f))
		// Written from index 6, the triangle ends at 9, and its third texture corner lands at
		// vertex 8.
		assertEquals(9, VertexBufferBuilder.texturedTriangle(array, 6, triangle, Triangle(Vector2f.ZERO, Vector2f.ZERO, Vector2f(0.5f, 0.5f))))
		assertEquals(Vector2f(0.5f, 0.5f), array.getTextureCoord(8))

		val plain = VertexArray(9, true)
		assertEquals(6, VertexBufferBuilder.quad(plain, 0, square))
		assertEquals(9, VertexBufferBuilder.triangle(plain, 6, triangle))
		// The plain builders write the same positions as the textured ones.
		assertEquals((0..5).map { array.getPosition2(it) } + triangle.vertices, (0..8).map { plain.getPosition2(it) })
	}
}
