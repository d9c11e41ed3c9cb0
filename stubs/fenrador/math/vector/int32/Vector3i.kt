// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.vector.int32

data class Vector3i(val x: Int, val y: Int, val z: Int)
