/*
 * Vertex attribute that writes a 3D float position as x, y, z.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.vector.float32.Vector3f
import kotlinx.serialization.Serializable

@Serializable
data class VertexPosition3(val value: Vector3f) : VertexAttribute {
    override fun encodeTo(target: FloatArray, offset: Int): Int {
        target[offset] = value.x
        target[offset + 1] = value.y
        target[offset + 2] = value.z
        // Returns the index after z, so offset 6 gives 9 for the next attribute.
        return offset + 3
    }

    override fun encode(): FloatArray {
        return floatArrayOf(value.x, value.y, value.z)
    }
}
