/*
 * Defines the setters that write attributes into the vertex currently being built. Implementations
 * supply the scalar setters, and the default overloads unpack vectors into them and return the
 * value they were given.
 */
package fenrador.renderer.vector.builder

import fenrador.math.color.Color
import fenrador.math.color.float32.Color4f
import fenrador.math.vector.float32.Vector2f
import fenrador.math.vector.float32.Vector3f

interface VertexBuilder {
    fun setPosition2(x: Float, y: Float)
    fun setPosition3(x: Float, y: Float, z: Float)
    fun setTextureCoord(u: Float, v: Float)
    fun setTangent(x: Float, y: Float)
    fun setColor(red: Float, green: Float, blue: Float, alpha: Float)

    fun setPosition2(value: Vector2f) = value.also { setPosition2(value.x, value.y) }
    fun setTextureCoord(value: Vector2f) = value.also { setTextureCoord(value.x, value.y) }
    fun setTangent(value: Vector2f) = value.also { setTangent(value.x, value.y) }
    fun setPosition3(value: Vector3f) = value.also { setPosition3(value.x, value.y, value.z) }
    /**
     * The colour is converted to Color4f first, and the converted value is returned rather than
     * the original.
     */
    fun setColor(color: Color): Color4f = color.toColor4f().also { value -> setColor(value.red, value.green, value.blue, value.alpha) }
}
