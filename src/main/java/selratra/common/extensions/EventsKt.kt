/*
 * Registers lambdas as Bukkit event handlers, fires events through the plugin manager, and gives
 * handlers a quiet way to stop early by throwing EventError. Each listening variant wraps its
 * action in an EventExecutor. That executor checks the event's runtime type, casts it, and runs
 * the action. An EventError is swallowed without output, while any other throwable has its stack
 * trace printed. fail, validate and validateNot all throw EventError, so calling them inside an
 * action ends that action silently. The listening variants differ only in where the event class,
 * the Listener and the owning plugin come from.
 */
package selratra.common.extensions

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.reflect.KClass
import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.plugin.EventExecutor
import org.bukkit.plugin.Plugin
import selratra.common.EventError
import selratra.common.StandardListener

/**
 * Because the return type is Nothing, this works as an expression, for example "val p = x ?:
 * event.fail()", and the listening executors drop the resulting EventError without printing it.
 */
inline fun <reified T : Event> T.fail(): Nothing = throw EventError()

/**
 * callEvent hands the event to every registered handler before it returns, so the caller can read
 * cancellation or changed fields straight afterwards.
 */
inline fun Event.call() = Bukkit.getPluginManager().callEvent(this)

/**
 *
 * @receiver Listener : L'objet qui définit les méthodes sur les évènements
 * @param type KClass<T> : Le type de l'évènement relié à la méthode
 * @param plugin Plugin : L'enregistreur de l'évènement
 * @param priority EventPriority : La priorité de la recherche d'évènement par rapport aux autres enregistrés
 * @param ignoreCancelled Boolean : La méthode doit-elle ignorer les évènement annulés
 * @param action The action to set from the method
 */
inline fun <T: Event> Listener.listening( type: KClass<T>,
                                                              plugin: Plugin,
                                                              priority: EventPriority = EventPriority.NORMAL,
                                                              ignoreCancelled: Boolean = false,
                                                              noinline action: (T) -> Unit): Unit {
    // The event class comes from the KClass argument, because T is not reified here and cannot be
    // read at runtime.
    Bukkit.getPluginManager().registerEvent(type.java,
                                            this,
                                            priority,
                                            object: EventExecutor {
                                                override fun execute(listener: Listener, event: Event) {
                                                    // The isInstance check makes sure the unchecked cast
                                                    // below only runs on events that really are a T.
                                                    if (type.isInstance(event)) {
                                                        try {
                                                            // The cast is unchecked because T is erased, and the
                                                            // isInstance check above is what keeps it sound.
                                                            action(event as T)
                                                        }
                                                        catch (e: Throwable) {
                                                            // Catching Throwable keeps a failing action from
                                                            // reaching Bukkit's dispatcher. EventError acts as
                                                            // the silent abort signal, and every other throwable
                                                            // is only printed.
                                                            if (e !is EventError) e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            },
                                            plugin,
                                            ignoreCancelled)
}

inline fun <reified T: Event> Listener.listening(plugin: Plugin,
                                                              priority: EventPriority = EventPriority.NORMAL,
                                                              ignoreCancelled: Boolean = false,
                                                              noinline action: (T) -> Unit): Unit {
    // The reified T supplies the event class, so callers write listening<PlayerJoinEvent>(plugin)
    // { ... } without passing a KClass.
    val type = T::class
    Bukkit.getPluginManager().registerEvent(type.java,
                                            this,
                                            priority,
                                            object: EventExecutor {
                                                override fun execute(listener: Listener, event: Event) {
                                                    if (type.isInstance(event)) {
                                                        try {
                                                            action(event as T)
                                                        }
                                                        catch (e: Throwable) {
                                                            if (e !is EventError) e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            },
                                            plugin,
                                            ignoreCancelled)
}

inline fun <reified T: Event> Plugin.listening( priority: EventPriority = EventPriority.NORMAL,
                                                              ignoreCancelled: Boolean = false,
                                                              noinline action: (T) -> Unit): Unit {
    // Each call creates a new StandardListener to serve as the handler's listener object, and the
    // receiver plugin is the owner.
    val listener = StandardListener()
    val type = T::class
    Bukkit.getPluginManager().registerEvent(type.java,
                                            listener,
                                            priority,
                                            object: EventExecutor {
                                                override fun execute(listener: Listener, event: Event) {
                                                    if (type.isInstance(event)) {
                                                        try {
                                                            action(event as T)
                                                        }
                                                        catch (e: Throwable) {
                                                            if (e !is EventError) e.printStackTrace()
                                                        }
                                                    }
                                                }
                                            },
                                            this,
                                            ignoreCancelled)
}

/**
 * validate returns true when valide holds and otherwise throws EventError. The contract lets the
 * compiler smart-cast after a call such as validate(player != null), so player is treated as
 * non-null on the following lines.
 */
@OptIn(ExperimentalContracts::class)
inline fun<reified T: Event> T.validate(valide: Boolean): Boolean{
    contract {
        returns(true) implies valide
    }
    if(valide) return true
    throw EventError()
}

/**
 * validateNot is the mirror of validate: it returns true only when valide is false and otherwise
 * throws EventError, so validateNot(x == null) also smart-casts x to non-null.
 */
@OptIn(ExperimentalContracts::class)
inline fun<reified T: Event> T.validateNot(valide: Boolean): Boolean{
    contract {
        returns(true) implies (!valide)
    }
    if(!valide) return true
    throw EventError()
}
