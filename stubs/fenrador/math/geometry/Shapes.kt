// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.geometry

data class Triangle<T>(val v0: T, val v1: T, val v2: T) {
	val vertices: List<T> get() = listOf(v0, v1, v2)

	fun <R> convert(converter: (T) -> R) = Triangle(converter(v0), converter(v1), converter(v2))

	companion object {
		fun <T> from(list: List<T>): Triangle<T>? = if (list.size == 3) Triangle(list[0], list[1], list[2]) else null
	}
}

/**
 * Split into faces (v0, v1, v2) and (v0, v2, v3).
 */
data class Quad<T>(val v0: T, val v1: T, val v2: T, val v3: T) {
	val vertices: List<T> get() = listOf(v0, v1, v2, v3)

	fun <R> convert(converter: (T) -> R) = Quad(converter(v0), converter(v1), converter(v2), converter(v3))

	fun getFace(index: Int): Triangle<T> = when (index) {
		0 -> Triangle(v0, v1, v2)
		1 -> Triangle(v0, v2, v3)
		else -> throw IndexOutOfBoundsException("A quad has faces 0 and 1, not $index")
	}
}

data class Line<T>(val v0: T, val v1: T)

data class Polygon<T>(val vertices: List<T>) {
	fun <R> convert(converter: (T) -> R) = Polygon(vertices.map(converter))
}
