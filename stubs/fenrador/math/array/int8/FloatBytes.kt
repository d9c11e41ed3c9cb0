// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.array.int8

import java.nio.ByteBuffer

/**
 * Reads the first four bytes as an IEEE-754 float, high byte first.
 */
fun Float.Companion.fromBytes(bytes: UByteArray): Float = ByteBuffer.wrap(bytes.asByteArray(), 0, Float.SIZE_BYTES).float

fun Float.toBytes(): ByteArray = ByteBuffer.allocate(Float.SIZE_BYTES).putFloat(this).array()
