/*
 * Tests Renderer2D's default drawing methods on RecordingRenderer2D. Its triangles list holds
 * (material, triangle) pairs and its graphics list holds (graphic, matrix) pairs. The helpers read
 * and reset the recorded triangles, sum areas with the cross product, and collect corner distances
 * from a centre, so shapes can be checked without depending on triangle order. Some calls with a
 * matrix move the corners before emitting triangles, while others pass a graphic on together with
 * the matrix.
 */
package fenrador.renderer

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.color.float32.Color4f
import fenrador.math.curve.float32.Circle2f
import fenrador.math.curve.float32.ParametricCurve2f
import fenrador.math.geometry.Line
import fenrador.math.geometry.Polygon
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.geometry.builder.UniformArrowMode
import fenrador.math.quad_matrix.float32.Matrix3f
import fenrador.math.straight_line.float32.LineSegment2f
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.material.SimpleMaterial
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.stub.RecordingRenderer2D
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexPosition2
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class Renderer2DTest {
	private val renderer = RecordingRenderer2D()
	private val red = Color4f(1f, 0f, 0f, 1f)
	private val material = SimpleMaterial(red)
	private val square = Quad(Vector2f(0f, 0f), Vector2f(2f, 0f), Vector2f(2f, 2f), Vector2f(0f, 2f))
	private val triangle = Triangle(Vector2f(0f, 0f), Vector2f(1f, 0f), Vector2f(0f, 1f))
	private val moved = Matrix3f(1f, 0f, 10f, 0f, 1f, 20f, 0f, 0f, 1f)

	/**
	 * Clearing after each read means that every check sees only the calls made since the previous
	 * read.
	 */
	private fun received() = renderer.triangles.map { it.second }.also { renderer.clear() }
	/**
	 * Half the absolute cross product of two edges; for the field triangle, |1 * 1 - 0 * 0| / 2 =
	 * 0.5.
	 */
	private fun area(triangle: Triangle<Vector2f>) = abs((triangle.v1.x - triangle.v0.x) * (triangle.v2.y - triangle.v0.y) - (triangle.v2.x - triangle.v0.x) * (triangle.v1.y - triangle.v0.y)) / 2f
	private fun corners(triangles: List<Triangle<Vector2f>>) = triangles.flatMap { it.vertices }
	private fun assertNear(expected: Float, actual: Float) = assertEquals(expected, actual, 0.001f)
	/**
	 * Rounding to 0.001 absorbs float error from cos and sin, so a ring yields exactly its two
	 * radii.
	 */
	private fun radii(triangles: List<Triangle<Vector2f>>, center: Vector2f) = corners(triangles).map { Math.round(hypot(it.x - center.x, it.y - center.y) * 1000f) / 1000f }.toSet()

	@Test
	fun filledShapesBecomeTriangles() {
		val albedo = PixelMap.RGBA(1, 1)
		renderer.drawTriangle(albedo, triangle)
		renderer.drawQuad(red, square)
		renderer.drawTriangleList(material, listOf(triangle, triangle))
		// The albedo map comes back wrapped in a SimpleMaterial, and the quad and the list each
		// add two triangles with their materials.
		assertEquals(listOf(SimpleMaterial(albedo)) + List(4) { material }, renderer.triangles.map { it.first })
		// The square arrives as its faces 0 and 1, in that order.
		assertEquals(listOf(triangle, square.getFace(0), square.getFace(1), triangle, triangle), received())

		renderer.drawPoint(red, Vector2f(5f, 5f), 4f)
		val point = received()
		// A point of diameter 4 is a fan of 16 triangles, so each corner is either the centre
		// (distance 0) or on radius 2.
		assertEquals(16, point.size)
		assertEquals(setOf(0f, 2f), radii(point, Vector2f(5f, 5f)))

		val concave = Polygon(listOf(Vector2f(0f, 0f), Vector2f(4f, 0f), Vector2f(4f, 4f), Vector2f(2f, 1f), Vector2f(0f, 4f)))
		renderer.drawPolygon(red, concave)
		val body = received()
		// Five corners give 5 - 2 = 3 triangles. The area is the 4 by 4 square (16) less the notch
		// (4,4), (2,1), (0,4), whose area is 4 * 3 / 2 = 6, leaving 10.
		assertEquals(3, body.size)
		assertNear(10f, body.sumOf { area(it).toDouble() }.toFloat())
	}

	@Test
	fun outlinesAreBandsAroundTheirEdges() {
		renderer.drawLine(red, Line(Vector2f(0f, 0f), Vector2f(4f, 0f)), 2f)
		val line = received()
		assertEquals(2, line.size)
		// A line of thickness 2 along y = 0 becomes a band from y = -1 to 1, split into two
		// triangles.
		assertEquals(setOf(Vector2f(0f, 1f), Vector2f(0f, -1f), Vector2f(4f, 1f), Vector2f(4f, -1f)), corners(line).toSet())
		renderer.drawSegment(red, LineSegment2f(Vector2f(0f, 0f), Vector2f(4f, 0f)), 2f)
		assertEquals(line, received())

		renderer.drawQuadContour(red, square, 1f)
		val contour = received()
		// Four edges of width 1, each as two triangles, give 8 triangles. Each band is 2 by 1, so
		// the areas sum to 8, with the corner overlaps counted twice.
		assertEquals(8, contour.size)
		assertNear(8f, contour.sumOf { area(it).toDouble() }.toFloat())

		// Range 10 and thickness 2 give the ring from radius 9 to radius 11; 8 steps of two
		// triangles make 16.
		renderer.drawCircle(red, Circle2f(Vector2f(1f, 1f), 10f), 2f, steps = 8)
		val ring = received()
		assertEquals(16, ring.size)
		assertEquals(setOf(9f, 11f), radii(ring, Vector2f(1f, 1f)))
		renderer.drawCircle(red, Vector2f(1f, 1f), 9f, 11f, 8)
		assertEquals(ring, received())

		val polygon = Polygon(listOf(Vector2f(0f, 0f), Vector2f(2f, 0f), Vector2f(0f, 2f)))
		val body = SimpleMaterial(Color4f(0f, 1f, 0f, 1f))
		renderer.drawPolygonWithContour(body, material, polygon, 0.5f)
		// The contour comes first, as three edges of two triangles each, and the single body
		// triangle comes last.
		assertEquals(List(6) { material } + body, renderer.triangles.map { it.first })
		// The first edge, from (0, 0) to (2, 0), is offset by 0.5 / 2 to y = ±0.25.
		assertTrue(Triangle(Vector2f(0f, 0.25f), Vector2f(0f, -0.25f), Vector2f(2f, -0.25f)) in received())
	}

	@Test
	fun curvesAndArrowsFollowTheCurve() {
		val straight = ParametricCurve2f { Vector2f(it * 10f, 0f) }
		renderer.drawCurve(red, straight, 2f, 5)
		val curve = received()
		// Five parts give 10 triangles, and the horizontal curve widens to y = ±1.
		assertEquals(10, curve.size)
		assertEquals(setOf(1f, -1f), corners(curve).map { it.y }.toSet())
		assertEquals(10f, corners(curve).maxOf { it.x })

		renderer.drawArrow(red, straight, 2f, parts = 5)
		val arrow = received()
		// The arrow is the same strip with one head triangle appended.
		assertEquals(curve, arrow.dropLast(1))
		// The head is 6 long and 6 wide, three times the thickness 2. Its base is at x = 10 - 6 =
		// 4, its sides at y = ±3, and its tip is the curve's end.
		assertEquals(Triangle(Vector2f(4f, 3f), Vector2f(4f, -3f), Vector2f(10f, 0f)), arrow.last())

		renderer.drawArrow(material, straight, 2f, UniformArrowMode(1f, 2f), 5)
		// With scales 1 and 2, the length is 2, so the base is at x = 8, and the width is 4, so
		// the sides are at y = ±2.
		assertEquals(Triangle(Vector2f(8f, 2f), Vector2f(8f, -2f), Vector2f(10f, 0f)), received().last())
	}

	@Test
	fun transformsMoveCornersOrReachDrawGraphic() {
		renderer.drawTriangleTransformed(red, triangle, moved)
		renderer.drawQuadTransformed(red, square, moved)
		renderer.drawPolygonTransformed(material, Polygon(triangle.vertices), moved)
		val movedTriangle = triangle.convert { Vector2f(it.x + 10f, it.y + 20f) }
		val movedSquare = square.convert { Vector2f(it.x + 10f, it.y + 20f) }
		val shapes = received()
		// The shift by (10, 20) keeps the triangle's and the quad's corner order.
		assertEquals(listOf(movedTriangle, movedSquare.getFace(0), movedSquare.getFace(1)), shapes.take(3))
		// The polygon's triangle is compared as a set, since triangulation may reorder corners.
		assertEquals(movedTriangle.vertices.toSet(), shapes[3].vertices.toSet())

		renderer.drawCircle(material, Vector2f(0f, 0f), 1f, 2f, 4, moved)
		// The ring's corners are moved, so their distances are measured from (10, 20).
		assertEquals(setOf(1f, 2f), radii(received(), Vector2f(10f, 20f)))

		renderer.drawTriangle(red, triangle.convert { Vertex(VertexPosition2(it)) }, moved)
		renderer.drawQuad(red, square.convert { Vertex(VertexPosition2(it)) }, moved)
		renderer.drawBox(red, Vector2f(2f, 2f), moved)
		renderer.drawBox(red, Box2f(Vector2f(0f, 0f), Vector2f(2f, 2f)), Matrix3f.IDENTITY)
		// These four calls produce no triangles; each one hands over a graphic together with its
		// matrix.
		assertEquals(listOf(moved, moved, moved, Matrix3f.IDENTITY), renderer.graphics.map { it.second })
		// A triangle has 3 indices; a quad or a box has 6.
		assertEquals(listOf(3, 6, 6, 6), renderer.graphics.map { it.first.geometry.indices.size })
		// The box of size (2, 2) has corner 2 at (2, 2), which is the square's v2.
		assertEquals(square.v2, renderer.graphics[2].first.geometry.vertices.getPosition2(2))
		renderer.clear()

		renderer.drawQuad(material, square, Quad(Vector2f(1f, 0f), Vector2f(0f, 0f), Vector2f(0f, 1f), Vector2f(1f, 1f)), moved)
		// The textured quad arrives as two graphics, one per face.
		assertEquals(2, renderer.graphics.size)
		val vertices = renderer.graphics[1].first.geometry.vertices
		assertEquals(moved, renderer.graphics[1].second)
		// Graphic 1 is face 1, made of v0, v2 and v3.
		assertEquals(listOf(square.v0, square.v2, square.v3), (0..2).map { vertices.getPosition2(it) })
		// Its third vertex, v3, takes the fourth texture corner, (1, 1).
		assertEquals(Vector2f(1f, 1f), vertices.getTextureCoord(2))
		// Texture u falls along the first edge, so face 0's tangent is reversed, -0 included.
		assertEquals(Vector2f(-1f, -0f), renderer.graphics[0].first.geometry.vertices.getTangent(0))
	}
}
