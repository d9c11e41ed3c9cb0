// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.array.uint8

import fenrador.math.array.MutableMap2D
import fenrador.math.vector.int32.Vector3i

interface UByteCodec<Custom> {
	fun decode(bytes: UByteArray): Custom
	fun encode(custom: Custom): UByteArray
}

/**
 * The z bytes of cell (x, y) start at (y * width + x) * z, so rows follow each other.
 */
class UByteArray3D(val bytes: UByteArray, val dimension: Vector3i) {
	constructor(x: Int, y: Int, z: Int) : this(UByteArray(x * y * z), Vector3i(x, y, z))

	fun startOf(x: Int, y: Int) = (y * dimension.x + x) * dimension.z
}

/**
 * A 2D view whose cells are the z bytes of each (x, y), read and written through codec.
 */
class UByteBasedMap2D<T>(val array: UByteArray3D, val codec: UByteCodec<T>) : MutableMap2D<T> {
	override fun get(x: Int, y: Int): T {
		val start = array.startOf(x, y)
		return codec.decode(array.bytes.copyOfRange(start, start + array.dimension.z))
	}

	override fun set(x: Int, y: Int, value: T) {
		codec.encode(value).copyInto(array.bytes, array.startOf(x, y))
	}
}
