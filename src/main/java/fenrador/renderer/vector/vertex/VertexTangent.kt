/*
 * A vertex's 2D tangent, written as two floats, x then y, either into a given array or into a new
 * one.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.vector.float32.Vector2f
import kotlinx.serialization.Serializable

@Serializable
data class VertexTangent(val value: Vector2f) : VertexAttribute {
    override fun encodeTo(target: FloatArray, offset: Int): Int {
        target[offset] = value.x
        target[offset + 1] = value.y
        // Returns the next free index, so that attributes can be chained.
        return offset + 2
    }

    override fun encode(): FloatArray {
        return floatArrayOf(value.x, value.y)
    }
}
