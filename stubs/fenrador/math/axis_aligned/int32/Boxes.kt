// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.axis_aligned.int32

data class Dimension2i(val width: Int, val height: Int)

data class Box2i(val x: Int, val y: Int, val width: Int, val height: Int)
