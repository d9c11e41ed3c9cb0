/*
 * Describes a vertex format as an ordered, serializable list of attributes. It also maps lists of
 * 2D triangles or quads into vertex-valued shapes by passing each shape through its convert with a
 * caller-supplied point-to-Vertex function.
 */
package fenrador.renderer.vector.vertex

import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.float32.Vector2f
import kotlinx.serialization.Serializable

/**
 *  Vertex format.
 */
@Serializable
data class Vertex(val attributes: List<VertexAttribute>) {
    constructor(vararg attributes: VertexAttribute) : this(attributes.toList())
}

fun List<Triangle<Vector2f>>.mapTriangles(converter: (Vector2f) -> Vertex): List<Triangle<Vertex>> {
    return this.map {
        it.convert(converter)
    }
}

fun List<Quad<Vector2f>>.mapQuads(converter: (Vector2f) -> Vertex): List<Quad<Vertex>> {
    return this.map {
        it.convert(converter)
    }
}
