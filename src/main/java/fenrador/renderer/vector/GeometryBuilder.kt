/*
 * Builds Geometry index and vertex pairs from quads, triangles or boxes. Each list or vararg
 * overload flattens the shapes' vertices in order, pairs them with an index array generated from
 * the shape count, and hands both to from, which packs the vertices into a VertexArray. The
 * generated indices only line up when each quad contributes four vertices and each triangle three,
 * in order. Textured boxes reduce to texturedQuad, which runs one shared VectorBuilder through
 * clear, addQuad and buildGeometry in that order.
 */
package fenrador.renderer.vector

import fenrador.math.axis_aligned.float32.Box2f
import fenrador.math.geometry.Quad
import fenrador.math.geometry.Triangle
import fenrador.math.vector.toQuad
import fenrador.math.vector.float32.Vector2f
import fenrador.renderer.vector.builder.VectorBuilder
import fenrador.renderer.vector.vertex.Vertex
import fenrador.renderer.vector.vertex.VertexArray

object GeometryBuilder {
    fun from(
        indices: UIntArray,
        vertexList: List<Vertex>,
    ): Geometry {
        return Geometry(indices, VertexArray.from(vertexList))
    }

    fun quads(vararg quads: Quad<Vertex>): Geometry {
        return from(
            generateQuadIndices(quads.size),
            quads.flatMap { it.vertices })
    }

    fun triangles(vararg triangles: Triangle<Vertex>): Geometry {
        val indices = generateTriangleIndices(triangles.size)
        return from(indices, triangles.flatMap { it.vertices })
    }

    fun quads(quads: List<Quad<Vertex>>): Geometry {
        val indices = generateQuadIndices(quads.size)
        return from(indices, quads.flatMap { it.vertices })
    }

    fun triangles(triangles: List<Triangle<Vertex>>): Geometry {
        val indices = generateTriangleIndices(triangles.size)
        return from(
            indices,
            triangles.flatMap { it.vertices })
    }

    /**
     * Each quad's Vector2f corners are mapped through converter into Vertex values first, and the
     * Vertex overload then generates the indices.
     */
    fun quads(quads: List<Quad<Vector2f>>, converter: (Vector2f) -> Vertex): Geometry {
        return quads(quads.map { it.convert(converter) })
    }

    fun triangles(
        triangles: List<Triangle<Vector2f>>,
        converter: (Vector2f) -> Vertex
    ): Geometry {
        return triangles(triangles.map { it.convert(converter) })
    }

    fun texturedBox(
        size: Vector2f,
    ): Geometry {
        // The box spans from the origin to size, so a size of (4, 2) covers corners (0, 0) to (4,
        // 2).
        return texturedBox(Box2f(Vector2f.ZERO, size))
    }

    fun texturedBox(
        positions: Box2f,
        texturePositions: Box2f = Box2f.ONE,
    ): Geometry {
        return texturedQuad(positions.toQuad(), texturePositions.toQuad())
    }


    /*
        Shared builder, cleared before each textured quad
     */
    private val builder = VectorBuilder(true, true)

    fun texturedQuad(
        positions: Quad<Vector2f>,
        texturePositions: Quad<Vector2f> = Box2f.ONE.toQuad(),
    ): Geometry{
        builder.clear()
        builder.addQuad(positions, texturePositions)
        return builder.buildGeometry()
    }

    fun generateQuadIndices(quadAmount: Int): UIntArray {
        // Each quad needs six indices, three for each of its two triangles, so 3 quads give an
        // array of 18.
        val array = UIntArray(quadAmount * 3 * 2)

        for (quadIndex in 0 until quadAmount) {
            val indexOffset = quadIndex * 3 * 2
            val vertexOffset = quadIndex * 4

            // The first triangle uses corners 0, 1, 2 and the second uses 0, 2, 3, splitting the
            // quad along its 0–2 diagonal. With quadAmount 2 the array is 0,1,2,0,2,3,4,5,6,4,6,7.
            array[indexOffset + 0] = (vertexOffset + 0).toUInt()
            array[indexOffset + 1] = (vertexOffset + 1).toUInt()
            array[indexOffset + 2] = (vertexOffset + 2).toUInt()

            array[indexOffset + 3] = (vertexOffset + 0).toUInt()
            array[indexOffset + 4] = (vertexOffset + 2).toUInt()
            array[indexOffset + 5] = (vertexOffset + 3).toUInt()
        }

        return array
    }

    fun generateTriangleIndices(triangleAmount: Int): UIntArray {
        // Triangles share no vertices, so index i points straight at vertex i, and 2 triangles
        // give 0 through 5.
        return UIntArray(triangleAmount * 3) { it.toUInt() }
    }
}
