/*
 * Runs five draw calls on a RecordingRenderer2D and prints, for each one, how many triangles and
 * graphics it added. The local show helper notes the sizes of renderer.triangles and
 * renderer.graphics, runs the draw lambda, and then reads only the entries past those sizes, so
 * each report covers just that call. The first two new triangles have their corners printed, and
 * each new graphic is described by its triangle count and first corner. After the draws, flush is
 * called and the frame count is printed.
 */
package fenrador.example

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.axis_aligned.int32.Dimension2i
import fenrador.math.color.Colors
import fenrador.math.color.float32.Color4f
import fenrador.math.curve.float32.ParametricCurve2f
import fenrador.math.geometry.Polygon
import fenrador.math.quad_matrix.float32.Matrix3f
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.Environment
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.stub.RecordingRenderer2D
import fenrador.renderer.vector.VectorGraphic

/**
 * Draws a few shapes through Renderer2D's default methods on the recording stand-in backend and
 * prints what it received.
 */
fun main() {
	val renderer = RecordingRenderer2D()
	renderer.environment = Environment(backgroundColor = Color4f(0f, 0f, 0f, 1f))
	renderer.viewPort = Dimension2i(640, 480)

	// The sizes are taken before draw runs so that the drop calls below skip everything that
	// earlier calls recorded.
	fun show(call: String, draw: () -> Unit) {
		val triangles = renderer.triangles.size
		val graphics = renderer.graphics.size
		draw()
		val added = renderer.triangles.drop(triangles).map { it.second }
		println("$call: ${added.size} triangles, ${renderer.graphics.size - graphics} graphics")
		added.take(2).forEach { println("    corners ${it.vertices.joinToString { v -> "(%.2f, %.2f)".format(v.x, v.y) }}") }
		renderer.graphics.drop(graphics).forEach { (graphic, matrix) ->
			val vertices = graphic.geometry.vertices
			// Each triangle uses three indices, so indices.size / 3 is the number of triangles in
			// the graphic.
			println("    graphic of ${graphic.geometry.indices.size / 3} triangles, first corner ${vertices.getPosition2(0)}, moved by (${matrix.m02}, ${matrix.m12})")
		}
	}

	val red = Color4f(1f, 0f, 0f, 1f)
	// The arguments are row by row, in the same layout Renderer2DTest's moved uses for a shift of
	// (10, 20), so this one shifts by (100, 50).
	val moved = Matrix3f(1f, 0f, 100f, 0f, 1f, 50f, 0f, 0f, 1f)
	// This is the ring between radius 90 and radius 110. Renderer2DTest shows that n steps give 2n
	// triangles, so this call adds 32.
	show("circle ring") { renderer.drawCircle(red, Vector2f(320f, 240f), 90f, 110f, 16) }
	show("polygon with contour") {
		// The inward corner at (20, 10) makes this polygon concave.
		val arrowShape = Polygon(listOf(Vector2f(0f, 0f), Vector2f(40f, 0f), Vector2f(20f, 10f), Vector2f(40f, 20f), Vector2f(0f, 20f)))
		renderer.drawPolygonWithContour(Colors.GRAY, red, arrowShape, 2f)
	}
	show("arrow along a curve") {
		// The curve is sampled at t = 0, 0.1, … 1. That gives two strip triangles per part plus
		// one head, 21 in all.
		renderer.drawArrow(red, ParametricCurve2f { Vector2f(it * 200f, it * it * 100f) }, 4f, parts = 10)
	}
	show("textured box") {
		// There are four bytes per pixel, so it / 4 is the pixel index. Pixels 0 and 3 are all 255
		// and pixels 1 and 2 are all 0, which makes a checker.
		val checker = PixelMap.RGBA(2, 2, UByteArray(16) { if (it / 4 % 3 == 0) 255u else 0u })
		renderer.drawGraphic(VectorGraphic.texturedBox(Vector2f(64f, 64f), checker))
	}
	// Renderer2DTest shows that drawBox with a matrix adds one graphic and no triangles.
	show("box with a world transform") { renderer.drawBox(red, Box2f(Vector2f(0f, 0f), Vector2f(10f, 10f)), moved) }
	renderer.flush()
	println("frames handed over: ${renderer.frames}")
}
