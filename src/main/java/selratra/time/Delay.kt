package selratra.time

/**
 * The newer name of [selratra.common.time.Cooldown]: a duration counted from its start.
 */
typealias Delay = selratra.common.time.Cooldown
