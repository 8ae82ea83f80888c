package selratra.common

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.Dispatchers
import org.bukkit.Bukkit
import org.bukkit.event.EventPriority.*
import org.bukkit.event.Event
import org.bukkit.event.Listener
import org.mockito.Mockito.*
import selratra.Plugin
import selratra.common.extensions.*
import selratra.common.resource.ResourceBase
import selratra.common.resource.listening
import selratra.extensions.SubscribeSuspendExecutor
import selratra.extensions.SubscribeSuspendInlinedExecutor
import selratra.stubs.StandInServer

class EventsTest {
    class A : EventBase()
    class B : EventBase()
    class C : EventBase()
    class D : EventBase()
    class X : CancellableEvent()

    private val pm = StandInServer.get().server().pluginManager
    /**
     * CALLS_REAL_METHODS keeps the plugin's real method bodies, so only isEnabled and the
     * coroutine context are stubbed.
     */
    private val plugin = mock(Plugin::class.java, CALLS_REAL_METHODS).also {
        doReturn(true).`when`(it).isEnabled
        // Dispatchers.Unconfined starts suspend handlers on the calling thread, so their effects
        // are visible by the time call returns and the assertions run.
        doReturn(Dispatchers.Unconfined).`when`(it).coroutineContext
    }
    private val listener = object : Listener {}
    private val seen = mutableListOf<String>()

    @Test
    fun listeningRunsForItsTypeOnly() {
        listener.listening(A::class, plugin) { seen += "listener" }
        plugin.listening<A> { seen += "plugin" }
        object : ResourceBase(plugin) { override fun startup() {} }.listening<A> { seen += "resource" }
        // B is called first and must add nothing, so all three entries come from the single A
        // call.
        B().call()
        A().call()
        assertEquals(listOf("listener", "plugin", "resource"), seen)
    }

    @Test
    fun failuresStopOnlyTheirHandler() {
        // fail, validate(false) and validateNot(true) each end their handler before it records
        // anything. The passing checks let their handler record "passed". The HIGH handler still
        // runs after the handler that throws.
        plugin.listening<C>(LOWEST) { it.fail() }
        plugin.listening<C>(LOW) { it.validate(false); seen += "validate" }
        plugin.listening<C>(LOW) { it.validateNot(true); seen += "validateNot" }
        plugin.listening<C>(LOW) { it.validate(true); it.validateNot(false); seen += "passed" }
        plugin.listening<C> { error("boom") }
        plugin.listening<C>(HIGH) { seen += "later" }
        // System.err is redirected into a buffer to capture what the thrown error prints, and it
        // is restored in finally so later tests write to the real stream.
        val err = System.err
        val out = ByteArrayOutputStream().also { System.setErr(PrintStream(it)) }
        try { C().call() } finally { System.setErr(err) }
        assertEquals(listOf("passed", "later"), seen)
        // The IllegalStateException from error("boom") must be printed, while the silent aborts
        // must leave no EventError text.
        assert("IllegalStateException: boom" in "$out" && "EventError" !in "$out") { "$out" }
    }

    @Test
    fun cancelledFlagSurvivesCall() {
        plugin.listening<X> { it.isCancelled = true }
        // The handler without a priority cancels the event, so this HIGH handler with
        // ignoreCancelled is skipped, and the flag is still set on the instance afterwards.
        plugin.listening<X>(HIGH, ignoreCancelled = true) { seen += "ignored" }
        val x = X().apply { call() }
        assert(x.isCancelled && seen.isEmpty())
    }

    @Test
    fun suspendExecutorsRunForTheirType() {
        val action: suspend (Event) -> Unit = { seen += "${it::class.simpleName}" }
        listOf(::SubscribeSuspendExecutor, ::SubscribeSuspendInlinedExecutor).forEach {
            // Each executor is registered for EventBase but built for D, so it must filter out the
            // B call. A suspend (Event) -> Unit compiles to a two-argument function taking the
            // event and a continuation, which is why it is passed through a Function2 cast.
            pm.registerEvent(EventBase::class.java, listener, NORMAL, it(D::class, plugin, action as Function2<*, *, *>), plugin)
        }
        B().call()
        D().call()
        assertEquals(listOf("D", "D"), seen)
    }
}
