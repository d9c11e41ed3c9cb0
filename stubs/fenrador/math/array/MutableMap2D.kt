// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.array

interface MutableMap2D<T> {
	operator fun get(x: Int, y: Int): T
	operator fun set(x: Int, y: Int, value: T)
}
