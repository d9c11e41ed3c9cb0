/*
 * Declares a 2D drawing interface in which almost every call is reduced to one of two abstract
 * sinks. The first sink is drawTriangle with a Material and plain Vector2f corners. The second is
 * drawGraphic with a VectorGraphic and a matrix. Color and PixelMap overloads wrap their argument
 * in a SimpleMaterial. Curves, arrows, lines, segments, points, polygons and circles are split
 * into triangles by Triangulator and submitted one at a time. Shapes made of Vertex values carry
 * their matrix into drawGraphic, whereas the "Transformed" overloads multiply each corner by the
 * matrix before drawing. An implementation therefore only has to supply the three properties,
 * clear, flush, drawGraphic and the plain drawTriangle.
 */
package fenrador.renderer

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.axis_aligned.int32.Box2i
import fenrador.math.axis_aligned.int32.Dimension2i
import fenrador.math.color.Color
import fenrador.math.curve.float32.Circle2f
import fenrador.math.curve.float32.ParametricCurve2f
import fenrador.math.geometry.Line
import fenrador.math.geometry.Polygon
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.geometry.builder.ArrowMode
import fenrador.math.geometry.builder.BorderMode
import fenrador.math.geometry.builder.Triangulator
import fenrador.math.geometry.builder.UniformArrowMode
import fenrador.math.quad_matrix.float32.Matrix3f
import fenrador.math.straight_line.float32.LineSegment2f
import fenrador.math.vector.toQuad
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.material.Material
import fenrador.renderer.material.SimpleMaterial
import fenrador.renderer.pixel_map.PixelMap
import fenrador.renderer.vector.GeometryBuilder
import fenrador.renderer.vector.VectorGraphic
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexPosition2
import fenrador.renderer.vector.vertex.VertexTangent
import fenrador.renderer.vector.vertex.VertexTextureCoord

/**
 * Every default method below ends in drawTriangle(Material, Triangle<Vector2f>) or drawGraphic, so
 * those two calls decide how anything is actually rasterised.
 */
@ExperimentalUnsignedTypes
interface Renderer2D {
	var environment: Environment
	var viewPort: Dimension2i
	/**
	 * Nullable, so implementations must accept the case where no scissor box is set.
	 */
	var scissor: Box2i?

	fun clear()
	fun flush()

	/**
	 * Without an explicit matrix the graphic is drawn with Matrix3f.IDENTITY.
	 */
	fun drawGraphic(graphic: VectorGraphic, modelTransform: Matrix3f = Matrix3f.IDENTITY)


	/**
	 * The curve is turned into a ribbon of the given width, with parts passed to
	 * Triangulator.curve as its subdivision count.
	 */
	fun drawCurve(color: Color, curve: ParametricCurve2f, width: Float, parts: Int = 100) {
		drawTriangleList(color, Triangulator.curve(curve, width, parts))
	}

	/**
	 * Triangulator.arrow builds the shaft and the arrow shape chosen by arrowMode, and the
	 * triangles are sent to the material overload of drawTriangleList.
	 */
	fun drawArrow(
		material: Material,
		curve: ParametricCurve2f,
		lineThick: Float,
		arrowMode: ArrowMode = UniformArrowMode(),
		parts: Int = 100
	) {
		drawTriangleList(material, Triangulator.arrow(curve, lineThick, arrowMode, parts))
	}

	fun drawArrow(
		color: Color,
		curve: ParametricCurve2f,
		lineThick: Float,
		arrowMode: ArrowMode = UniformArrowMode(),
		parts: Int = 100
	) {
		drawTriangleList(color, Triangulator.arrow(curve, lineThick, arrowMode, parts))
	}


	fun drawCurve(material: Material, curve: ParametricCurve2f, width: Float, parts: Int = 100) {
		drawTriangleList(material, Triangulator.curve(curve, width, parts))
	}

	fun drawTriangle(material: Material, triangle: Triangle<Vector2f>)

	/**
	 * A quad is drawn as its two faces, index 0 then index 1, each as a separate drawTriangle
	 * call.
	 */
	fun drawQuad(material: Material, quad: Quad<Vector2f>) {
		drawTriangle(material, quad.getFace(0))
		drawTriangle(material, quad.getFace(1))
	}

	/**
	 * The matrix is applied to each corner here, before drawing, so the sink receives triangles
	 * that are already transformed.
	 */
	fun drawTriangleTransformed(material: Material, triangle: Triangle<Vector2f>, matrix: Matrix3f) {
		drawTriangle(material, triangle.convert { matrix.transform(it) })
	}

	fun drawQuadTransformed(material: Material, quad: Quad<Vector2f>, matrix: Matrix3f) {
		drawQuad(material, quad.convert { matrix.transform(it) })
	}

	fun drawTriangleTransformed(color: Color, triangle: Triangle<Vector2f>, matrix: Matrix3f) {
		drawTriangleTransformed(SimpleMaterial(color), triangle, matrix)
	}

	fun drawQuadTransformed(color: Color, quad: Quad<Vector2f>, matrix: Matrix3f) {
		drawQuadTransformed(SimpleMaterial(color), quad, matrix)
	}


	/**
	 * Unlike the "Transformed" overloads, the matrix is not applied here; it is handed to
	 * drawGraphic along with a VectorGraphic built from the vertices.
	 */
	fun drawTriangle(material: Material, triangle: Triangle<Vertex>, matrix: Matrix3f) {
		drawGraphic(
			VectorGraphic(
				material, GeometryBuilder.triangles(triangle)
			),
			matrix
		)
	}

	fun drawQuad(material: Material, quad: Quad<Vertex>, matrix: Matrix3f) {
		drawGraphic(
			VectorGraphic(
				material, GeometryBuilder.quads(quad)
			),
			matrix
		)
	}


	fun drawTriangle(color: Color, triangle: Triangle<Vertex>, matrix: Matrix3f) {
		drawTriangle(SimpleMaterial(color), triangle, matrix)
	}

	fun drawQuad(color: Color, quad: Quad<Vertex>, matrix: Matrix3f) {
		drawQuad(SimpleMaterial(color), quad, matrix)
	}


	/**
	 * Triangles are submitted in list order; an empty list draws nothing.
	 */
	fun drawTriangleList(material: Material, triangleList: List<Triangle<Vector2f>>) {
		triangleList.forEach {
			drawTriangle(material, it)
		}
	}


	fun drawTriangleList(color: Color, triangleList: List<Triangle<Vector2f>>) {
		drawTriangleList(SimpleMaterial(color), triangleList)
	}


	fun drawTriangleList(albedo: PixelMap, triangleList: List<Triangle<Vector2f>>) {
		drawTriangleList(SimpleMaterial(albedo), triangleList)
	}

	fun drawTriangle(color: Color, triangle: Triangle<Vector2f>) {
		drawTriangle(SimpleMaterial(color), triangle)
	}

	fun drawTriangle(albedo: PixelMap, triangle: Triangle<Vector2f>) {
		drawTriangle(SimpleMaterial(albedo), triangle)
	}

	fun drawQuad(color: Color, quad: Quad<Vector2f>) {
		drawQuad(SimpleMaterial(color), quad)
	}

	fun drawQuad(albedo: PixelMap, quad: Quad<Vector2f>) {
		drawQuad(SimpleMaterial(albedo), quad)
	}

	fun drawPoint(color: Color, center: Vector2f, diameter: Float) {
		drawPoint(SimpleMaterial(color), center, diameter)
	}

	fun drawPoint(albedo: PixelMap, center: Vector2f, diameter: Float) {
		drawPoint(SimpleMaterial(albedo), center, diameter)
	}


	fun drawPolygon(color: Color, polygon: Polygon<Vector2f>) {
		drawPolygon(SimpleMaterial(color), polygon)
	}

	fun drawPolygon(albedo: PixelMap, polygon: Polygon<Vector2f>) {
		drawPolygon(SimpleMaterial(albedo), polygon)
	}

	fun drawLine(color: Color, line: Line<Vector2f>, thick: Float) {
		drawLine(SimpleMaterial(color), line, thick)
	}

	fun drawLine(albedo: PixelMap, line: Line<Vector2f>, thick: Float) {
		drawLine(SimpleMaterial(albedo), line, thick)
	}

	fun drawSegment(color: Color, line: LineSegment2f, thick: Float) {
		drawSegment(SimpleMaterial(color), line, thick)
	}

	fun drawSegment(albedo: PixelMap, line: LineSegment2f, thick: Float) {
		drawSegment(SimpleMaterial(albedo), line, thick)
	}

	fun drawQuadContour(color: Color, quad: Quad<Vector2f>, thick: Float) {
		drawQuadContour(SimpleMaterial(color), quad, thick)
	}


	/**
	 * The ring spans range ± lineThick/2. For example, range 10 and lineThick 4 give an inner
	 * radius of 8 and an outer radius of 12. The same circle is returned so the call can be
	 * chained.
	 */
	fun drawCircle(
		color: Color,
		circle: Circle2f,
		lineThick: Float,
		steps: Int = 64,
		transform: Matrix3f = Matrix3f.IDENTITY,
	): Circle2f {
		drawCircle(
			SimpleMaterial(color),
			circle.center,
			circle.range - lineThick / 2f,
			circle.range + lineThick / 2f,
			steps,
			transform
		)
		return circle
	}


	fun drawCircle(
		material: Material,
		circle: Circle2f,
		lineThick: Float,
		steps: Int = 64,
		transform: Matrix3f = Matrix3f.IDENTITY,
	): Circle2f {
		// Converts a centre line and thickness into inner and outer radii, as the Color overload
		// does. A lineThick larger than twice the range passes a negative inner radius on
		// unchanged.
		drawCircle(
			material,
			circle.center,
			circle.range - lineThick / 2f,
			circle.range + lineThick / 2f,
			steps,
			transform
		)
		return circle
	}

	fun drawCircle(
		color: Color,
		center: Vector2f,
		rangeInside: Float,
		rangeOutside: Float,
		steps: Int = 64,
		transform: Matrix3f = Matrix3f.IDENTITY,
	) {
		drawCircle(SimpleMaterial(color), center, rangeInside, rangeOutside, steps, transform)
	}

	/**
	 * Four edges v0→v1→v2→v3→v0 are drawn as lines of equal thickness, which closes the outline.
	 */
	fun drawQuadContour(material: Material, quad: Quad<Vector2f>, thick: Float) {
		drawLine(material, Line(quad.v0, quad.v1), thick)
		drawLine(material, Line(quad.v1, quad.v2), thick)
		drawLine(material, Line(quad.v2, quad.v3), thick)
		drawLine(material, Line(quad.v3, quad.v0), thick)
	}

	/**
	 * triangulateSteps controls how many pieces Triangulator.point uses to approximate the round
	 * point; it defaults to 16.
	 */
	fun drawPoint(material: Material, center: Vector2f, diameter: Float, triangulateSteps: Int = 16) {
		Triangulator.point(center, diameter, triangulateSteps).forEach {
			drawTriangle(material, it)
		}
	}

	fun drawPolygon(material: Material, polygon: Polygon<Vector2f>) {
		Triangulator.polygon(polygon).forEach {
			drawTriangle(material, it)
		}
	}

	fun drawPolygonTransformed(
		material: Material,
		polygon: Polygon<Vector2f>,
		matrix: Matrix3f = Matrix3f.IDENTITY,
	) {
		// Vertices are transformed before triangulation, so Triangulator sees the polygon in its
		// final coordinates.
		drawPolygon(material, polygon.convert { matrix.transform(it) })
	}

	fun drawPolygonWithContour(
		bodyColor: Color,
		borderColor: Color,
		polygon: Polygon<Vector2f>,
		borderThick: Float,
		borderMode: BorderMode = BorderMode.CENTER,
	) {
		drawPolygonWithContour(SimpleMaterial(bodyColor), SimpleMaterial(borderColor), polygon, borderThick, borderMode)
	}


	fun drawPolygonWithContour(
		bodyMaterial: Material,
		borderMaterial: Material,
		polygon: Polygon<Vector2f>,
		borderThick: Float,
		borderMode: BorderMode = BorderMode.CENTER,
	) {
		// Triangulator returns the border and body triangles as a pair. The border is submitted
		// first, so the body triangles are issued after any border triangles they overlap.
		val (border, body) = Triangulator.polygonWithContour(polygon, borderThick, borderMode)

		drawTriangleList(borderMaterial, border)
		drawTriangleList(bodyMaterial, body)
	}

	fun drawLine(material: Material, line: Line<Vector2f>, thick: Float) {
		Triangulator.line(line, thick).forEach {
			drawTriangle(material, it)
		}
	}

	fun drawSegment(material: Material, line: LineSegment2f, thick: Float) {
		Triangulator.segment(line, thick).forEach {
			drawTriangle(material, it)
		}
	}

	fun drawCircle(
		material: Material,
		center: Vector2f,
		rangeInside: Float,
		rangeOutside: Float,
		steps: Int = 64,
		transform: Matrix3f = Matrix3f.IDENTITY,
	) {
		// The comparison is made once rather than per triangle. With the identity matrix,
		// triangles skip the per-vertex multiplication done by drawTriangleTransformed.
		val isIdentity = transform == Matrix3f.IDENTITY

		Triangulator.circle(center, rangeInside, rangeOutside, steps).forEach {
			if (isIdentity) {
				drawTriangle(material, it)
			} else {
				drawTriangleTransformed(material, it, transform)
			}
		}
	}

	/**
	 * The box corners become position-only vertices, so the quad is routed through drawGraphic
	 * with worldTransform instead of being transformed on the CPU.
	 */
	fun drawBox(color: Color, box: Box2f, worldTransform: Matrix3f) {
		drawQuad(
			SimpleMaterial(color),
			box.toQuad().convert { Vertex(VertexPosition2(it)) },
			worldTransform,
		)
	}

	/**
	 * The box spans from the origin to size, for example (0,0)–(4,2) for size (4,2). Its placement
	 * comes entirely from worldTransform.
	 */
	fun drawBox(color: Color, size: Vector2f, worldTransform: Matrix3f) {
		drawQuad(
			SimpleMaterial(color),
			Box2f(Vector2f.ZERO, size).toQuad().convert { Vertex(VertexPosition2(it)) },
			worldTransform,
		)
	}

	fun drawTriangle(
		material: Material,
		positionTriangle: Triangle<Vector2f>,
		textureTriangle: Triangle<Vector2f>,
		worldTransform: Matrix3f,
	) {
		val positionList = positionTriangle.vertices
		val textureList = textureTriangle.vertices

		// The tangent follows the position edge v0→v1 and is flipped when the matching texture
		// edge does not point towards +x. For example, texture (0,0)→(1,0) keeps the position
		// direction, while (1,0)→(0,0) negates it. An x of exactly 0 also negates it.
		val textureDirection = (textureList[1] - textureList[0]).normalize()
		val positionDirection = (positionList[1] - positionList[0]).normalize()
		val tangent = if (textureDirection.x > 0f) {
			positionDirection
		} else {
			-positionDirection
		}

		// All three vertices share the single tangent. The !! means a null from Triangle.from
		// would throw NullPointerException.
		val triangle = Triangle.from((0..2).map {
			Vertex(
				VertexPosition2(positionList[it]),
				VertexTextureCoord(textureList[it]),
				VertexTangent(tangent),
			)
		})!!

		drawTriangle(material, triangle, worldTransform)
	}


	/**
	 * Each position face is paired with the texture face of the same index, so the two halves get
	 * independently derived tangents.
	 */
	fun drawQuad(
		material: Material,
		positionQuad: Quad<Vector2f>,
		textureQuad: Quad<Vector2f>,
		worldTransform: Matrix3f,
	) {
		drawTriangle(material, positionQuad.getFace(0), textureQuad.getFace(0), worldTransform)
		drawTriangle(material, positionQuad.getFace(1), textureQuad.getFace(1), worldTransform)
	}
}
