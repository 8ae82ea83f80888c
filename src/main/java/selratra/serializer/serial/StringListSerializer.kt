/*
 * Encodes a list of strings as one string primitive joined by newlines, and splits it back with
 * lines().
 */
package selratra.serializer.serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Lines stored as one text, a line each.
 */
object StringListSerializer : KSerializer<List<String>> {
    override val descriptor = PrimitiveSerialDescriptor("selratra.StringList", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: List<String>) = encoder.encodeString(value.joinToString("\n"))

    /**
     * lines() also splits on \r\n and \r, and an empty text gives one empty line, so an empty list
     * reads back as one empty string.
     */
    override fun deserialize(decoder: Decoder): List<String> = decoder.decodeString().lines()
}
