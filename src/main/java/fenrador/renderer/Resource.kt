/*
 * Gives each Resource instance its own integer UID from a shared counter, and bases equality and
 * hashing on that UID.
 */
package fenrador.renderer

abstract class Resource {
	protected val UID: Int

	init {
		UID = counter
		counter++
	}

	override fun hashCode(): Int {
		return UID
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Two objects are equal only when both their runtime class and their UID match.
		return if (other == null || javaClass != other.javaClass) false else UID == (other as Resource).UID
	}

	companion object {
		private var counter = 0
	}
}
