package fenrador.renderer.vector

import fenrador.renderer.Resource
import fenrador.renderer.vector.vertex.VertexArray

/**
 * 2D shape defined by triangles as indices and vertices
 */
class Geometry(
    val indices: UIntArray,
    val vertices: VertexArray
) : Resource(){
    /**
     * Emptiness is judged by indices only, so vertices may still be present.
     */
    fun isEmpty(): Boolean {
        return indices.isEmpty()
    }
}
