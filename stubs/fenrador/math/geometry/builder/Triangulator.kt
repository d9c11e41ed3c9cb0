// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.geometry.builder

import earcut4j.Earcut
import fenrador.math.curve.float32.ParametricCurve2f
import fenrador.math.geometry.Line
import fenrador.math.geometry.Polygon
import fenrador.math.geometry.Triangle
import fenrador.math.straight_line.float32.LineSegment2f
import fenrador.math.vector.float32.Vector2f
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Size of an arrow's head for a given line thickness.
 */
interface ArrowMode {
	fun headLength(lineThick: Float): Float
	fun headWidth(lineThick: Float): Float
}

/**
 * The head grows with the line: lengthScale and widthScale times lineThick.
 */
class UniformArrowMode(val lengthScale: Float = 3f, val widthScale: Float = 3f) : ArrowMode {
	override fun headLength(lineThick: Float) = lineThick * lengthScale
	override fun headWidth(lineThick: Float) = lineThick * widthScale
}

enum class BorderMode {
	/** The border is centred on the polygon's edges. */
	CENTER,
}

object Triangulator {
	fun line(line: Line<Vector2f>, thick: Float) = strip(listOf(line.v0, line.v1), thick)

	fun segment(segment: LineSegment2f, thick: Float) = strip(listOf(segment.start, segment.end), thick)

	/**
	 * A fan of steps triangles around center.
	 */
	fun point(center: Vector2f, diameter: Float, steps: Int): List<Triangle<Vector2f>> {
		val rim = (0..steps).map { onCircle(center, diameter / 2f, it, steps) }
		return (0 until steps).map { Triangle(center, rim[it], rim[it + 1]) }
	}

	/**
	 * The ring between rangeInside and rangeOutside, steps sections of two triangles.
	 */
	fun circle(center: Vector2f, rangeInside: Float, rangeOutside: Float, steps: Int): List<Triangle<Vector2f>> {
		val inner = (0..steps).map { onCircle(center, rangeInside, it, steps) }
		val outer = (0..steps).map { onCircle(center, rangeOutside, it, steps) }
		return (0 until steps).flatMap {
			listOf(Triangle(inner[it], outer[it], outer[it + 1]), Triangle(inner[it], outer[it + 1], inner[it + 1]))
		}
	}

	fun curve(curve: ParametricCurve2f, width: Float, parts: Int) = strip(sample(curve, parts), width)

	/**
	 * The curve's strip and a head triangle whose tip is the curve's end, pointing along its last part.
	 */
	fun arrow(curve: ParametricCurve2f, lineThick: Float, arrowMode: ArrowMode, parts: Int): List<Triangle<Vector2f>> {
		val points = sample(curve, parts)
		val tip = points[parts]
		val direction = (tip - points[parts - 1]).normalize()
		val base = tip - direction * arrowMode.headLength(lineThick)
		val side = normal(direction) * (arrowMode.headWidth(lineThick) / 2f)
		return strip(points, lineThick) + Triangle(base + side, base - side, tip)
	}

	/**
	 * Area of a simple polygon, concave ones too: n - 2 triangles for n corners.
	 */
	fun polygon(polygon: Polygon<Vector2f>): List<Triangle<Vector2f>> {
		val corners = polygon.vertices
		val indices = Earcut.earcut(corners.flatMap { listOf(it.x.toDouble(), it.y.toDouble()) }.toDoubleArray())
		return indices.chunked(3).map { Triangle(corners[it[0]], corners[it[1]], corners[it[2]]) }
	}

	/**
	 * Pair(border, body): the border is every edge, the closing one included, as a line of borderThick.
	 */
	fun polygonWithContour(
		polygon: Polygon<Vector2f>,
		borderThick: Float,
		borderMode: BorderMode,
	): Pair<List<Triangle<Vector2f>>, List<Triangle<Vector2f>>> {
		val corners = polygon.vertices
		val border = corners.indices.flatMap { line(Line(corners[it], corners[(it + 1) % corners.size]), borderThick) }
		return Pair(border, polygon(polygon))
	}

	private fun sample(curve: ParametricCurve2f, parts: Int) = (0..parts).map { curve.getPoint(it.toFloat() / parts) }

	private fun onCircle(center: Vector2f, radius: Float, step: Int, steps: Int): Vector2f {
		val angle = 2.0 * PI * step / steps
		return center + Vector2f(cos(angle).toFloat(), sin(angle).toFloat()) * radius
	}

	/** Direction turned a quarter to the left. */
	private fun normal(direction: Vector2f) = Vector2f(-direction.y, direction.x)

	/**
	 * A band of the given width centred on the polyline: two triangles per part. Each point is
	 * offset along the normal of the direction through its neighbours.
	 */
	private fun strip(points: List<Vector2f>, width: Float): List<Triangle<Vector2f>> {
		val last = points.size - 1
		val offsets = points.indices.map {
			normal((points[minOf(it + 1, last)] - points[maxOf(it - 1, 0)]).normalize()) * (width / 2f)
		}
		return (0 until last).flatMap {
			val a0 = points[it] + offsets[it]
			val a1 = points[it] - offsets[it]
			val b0 = points[it + 1] + offsets[it + 1]
			val b1 = points[it + 1] - offsets[it + 1]
			listOf(Triangle(a0, a1, b1), Triangle(a0, b1, b0))
		}
	}
}
