/*
 * Tests that GeometryBuilder and VectorGraphic turn quads and triangles into indexed geometry, and
 * that textured quads carry texture coordinates and tangents. It also checks that vertices and
 * material colors survive a JSON round trip. Each test builds from the square and triangle fields,
 * then checks index arrays and vertex counts, and reads single attributes back by vertex index.
 */
package fenrador.renderer

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.color.Color
import fenrador.math.color.float32.Color4f
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.material.MaterialColor
import fenrador.renderer.material.SimpleMaterial
import fenrador.renderer.material.Texture2D
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.vector.GeometryBuilder
import fenrador.renderer.vector.VectorGraphic
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexAttribute
import fenrador.renderer.vector.vertex.VertexColor
import fenrador.renderer.vector.vertex.VertexPosition2
import fenrador.renderer.vector.vertex.VertexPosition3
import fenrador.renderer.vector.vertex.VertexTangent
import fenrador.renderer.vector.vertex.VertexTextureCoord
import fenrador.renderer.vector.vertex.mapQuads
import fenrador.renderer.vector.vertex.mapTriangles
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class GeometryTest {
	private val square = Quad(Vector2f(0f, 0f), Vector2f(2f, 0f), Vector2f(2f, 2f), Vector2f(0f, 2f))
	private val triangle = Triangle(Vector2f(0f, 0f), Vector2f(1f, 0f), Vector2f(0f, 1f))
	/**
	 * Each vertex gets only a 2D position, so the built arrays hold positions alone.
	 */
	private val toVertex = { it: Vector2f -> Vertex(VertexPosition2(it)) }

	@Test
	fun geometryBuilderIndexesTrianglesAndQuads() {
		val quads = GeometryBuilder.quads(listOf(square, square), toVertex)
		// Each quad adds four vertices and the indices 0, 1, 2, 0, 2, 3, shifted by the quad's
		// first vertex. That is why the second square's indices start at 4.
		assertContentEquals(uintArrayOf(0u, 1u, 2u, 0u, 2u, 3u, 4u, 5u, 6u, 4u, 6u, 7u), quads.indices)
		assertEquals(8, quads.vertices.size)
		// Vertex 6 is 4 + 2, the third corner of the second square.
		assertEquals(Vector2f(2f, 2f), quads.vertices.getPosition2(6))
		// The list overload and the vararg overload over mapQuads must pack identical floats.
		assertContentEquals(quads.vertices.data, GeometryBuilder.quads(*listOf(square, square).mapQuads(toVertex).toTypedArray()).vertices.data)

		val triangles = GeometryBuilder.triangles(listOf(triangle, triangle), toVertex)
		// Triangles share no vertices, so the indices simply count from 0 to 5.
		assertContentEquals(uintArrayOf(0u, 1u, 2u, 3u, 4u, 5u), triangles.indices)
		assertEquals(Vector2f(0f, 1f), triangles.vertices.getPosition2(5))
		assertContentEquals(triangles.vertices.data, GeometryBuilder.triangles(*listOf(triangle, triangle).mapTriangles(toVertex).toTypedArray()).vertices.data)
	}

	@Test
	fun texturedQuadsCarryTextureCoordsAndTangents() {
		// The result is discarded; this only checks that the size overload runs.
		GeometryBuilder.texturedBox(Vector2f(4f, 4f))
		val box = GeometryBuilder.texturedBox(Box2f(Vector2f(1f, 1f), Vector2f(3f, 2f)))
		assertContentEquals(uintArrayOf(0u, 1u, 2u, 0u, 2u, 3u), box.indices)
		assertEquals(4, box.vertices.size)
		// With min (1, 1) and max (3, 2), vertex 1 is the corner (3, 1), and its texture
		// coordinate is (1, 0).
		assertEquals(Vector2f(3f, 1f), box.vertices.getPosition2(1))
		assertEquals(Vector2f(1f, 0f), box.vertices.getTextureCoord(1))
		assertEquals(Vector2f(1f, 0f), box.vertices.getTangent(3))

		val mirrored = GeometryBuilder.texturedQuad(square, Quad(Vector2f(1f, 0f), Vector2f(0f, 0f), Vector2f(0f, 1f), Vector2f(1f, 1f)))
		// Texture u runs from 1 to 0 along the first edge, so the tangent is expected reversed to
		// (-1, -0), with the sign of zero included.
		assertEquals(Vector2f(-1f, -0f), mirrored.vertices.getTangent(0))
		// Vertex 2 takes the third texture corner given, (0, 1).
		assertEquals(Vector2f(0f, 1f), mirrored.vertices.getTextureCoord(2))
	}

	@Test
	fun vectorGraphicsPairMaterialAndGeometry() {
		val map = PixelMap.RGBA(1, 1)
		assertTrue(VectorGraphic.EMPTY.geometry.isEmpty())
		assertEquals(SimpleMaterial(map), VectorGraphic.texturedBox(Vector2f(2f, 2f), map).material)
		val fromTexture = VectorGraphic.texturedBox(Vector2f(2f, 2f), Texture2D(map))
		// A bare map and a Texture2D of the same map give equal materials.
		assertEquals(SimpleMaterial(Texture2D(map)), fromTexture.material)
		// A box of size (2, 2) must match the 2 by 2 square field float for float.
		assertContentEquals(GeometryBuilder.texturedQuad(square).vertices.data, fromTexture.geometry.vertices.data)

		val red = SimpleMaterial(Color4f(1f, 0f, 0f, 1f))
		// One quad gives 6 indices; below, one triangle gives 3 vertices.
		assertEquals(6, VectorGraphic.quads(red, listOf(square.convert(toVertex))).geometry.indices.size)
		assertEquals(3, VectorGraphic.triangles(red, listOf(triangle.convert(toVertex))).geometry.vertices.size)
	}

	@Test
	fun verticesAndMaterialColorsSurviveJson() {
		// Attributes and colors are serialized through their interfaces. kotlinx.serialization
		// handles that only for the subclasses registered here, so any attribute type missing from
		// this list would fail to encode.
		val json = Json {
			serializersModule = SerializersModule {
				polymorphic(VertexAttribute::class) {
					subclass(VertexPosition2::class)
					subclass(VertexPosition3::class)
					subclass(VertexTextureCoord::class)
					subclass(VertexTangent::class)
					subclass(VertexColor::class)
				}
				polymorphic(Color::class) { subclass(Color4f::class) }
			}
		}
		val vertex = Vertex(VertexPosition2(Vector2f(1f, 2f)), VertexTextureCoord(Vector2f.ZERO), VertexTangent(Vector2f(1f, 0f)), VertexColor(Color4f(1f, 0f, 0f, 1f)))
		assertEquals(vertex, json.decodeFromString<Vertex>(json.encodeToString(vertex)))
		val color = MaterialColor(Color4f(0f, 1f, 0f, 1f))
		assertEquals(color, json.decodeFromString<MaterialColor>(json.encodeToString(color)))
	}
}
