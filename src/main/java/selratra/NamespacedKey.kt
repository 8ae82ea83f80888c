package selratra

/**
 * A key within a namespace; two keys are equal when both parts are.
 */
data class NamespacedKey(val namespace: String, val key: String) {
    companion object {
        /**
         * Same as the constructor; keys built either way are equal when both parts match.
         */
        fun of(namespace: String, key: String) = NamespacedKey(namespace, key)
    }
}
