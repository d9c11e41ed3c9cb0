package fenrador.renderer.vector.vertex

import kotlinx.serialization.Serializable

/**
 *  Vertex format.
 */
@Serializable
data class Vertex(val attributes: List<VertexAttribute>) {
    /**
     * Keeps attributes in the order passed.
     */
    constructor(vararg attributes: VertexAttribute) : this(attributes.toList())
}
