/*
 * Accumulates vertices into a growable VertexArray: next() opens a new vertex slot, the
 * VertexBuilder setters then write attributes into that current slot, and build() copies out only
 * the filled vertices. clear() rewinds for reuse but keeps the allocated storage.
 */
package fenrador.renderer.vector.builder

import fenrador.renderer.vector.vertex.VertexArray
import fenrador.renderer.vector.vertex.VertexAttributes
import kotlin.math.max
import kotlin.math.roundToInt

class VertexArrayBuilder(attributes: VertexAttributes, initialSize: Int = 16) : VertexBuilder {
    private val allocateRatio = 2f
    /**
     * A value of -1 means no vertex has been started, so the setters only have a valid target
     * after next() moves this to 0 or above.
     */
    private var vertexOffset = -1
    private var vertices = VertexArray(initialSize, attributes)

    val offset: Int get() = vertexOffset

    fun clear() {
        vertexOffset = -1
    }

    /**
     * Returns the new vertex's index. When the index reaches capacity, storage is doubled with a
     * minimum of 8, so 16 grows to 32 on the seventeenth call and 0 grows to 8.
     */
    fun next(): UInt {
        vertexOffset++
        if (vertexOffset >= vertices.size) {
            val next = VertexArray(max(8, (vertices.size * allocateRatio).roundToInt()), vertices.attributes)
            // An empty array has no data to copy.
            if (vertices.size != 0) {
                vertices.data.copyInto(next.data)
            }
            vertices = next
        }
        return vertexOffset.toUInt()
    }

    override fun setPosition2(x: Float, y: Float) = vertices.setPosition2(vertexOffset, x, y)
    override fun setPosition3(x: Float, y: Float, z: Float) = vertices.setPosition3(vertexOffset, x, y, z)
    override fun setTextureCoord(u: Float, v: Float) = vertices.setTextureCoord(vertexOffset, u, v)
    override fun setTangent(x: Float, y: Float) = vertices.setTangent(vertexOffset, x, y)
    override fun setColor(red: Float, green: Float, blue: Float, alpha: Float) = vertices.setColor(vertexOffset, red, green, blue, alpha)

    fun build(): VertexArray {
        if (vertexOffset < 0) {
            return VertexArray.EMPTY
        } else {
            // The offset is the last written index, so an offset of 4 yields 5 vertices.
            val vertexAmount = vertexOffset + 1
            val subData = vertices.data.sliceArray(0..<vertexAmount * vertices.vertexSize)
            return VertexArray(vertexAmount, vertices.attributes, subData)
        }
    }
}
