// Stand-in for kotlin.uuid.Uuid.Companion (random), under the name ProfileRepository imports; java.util.UUID prints the same form.
package app.uuid

object UuidGenerator {
    fun random(): java.util.UUID = java.util.UUID.randomUUID()
}
