/*
 * Dispatches Android messages in one of three modes fixed by the constructor: codec input
 * submission on a given looper, dialog click and dismiss routing, and session update events on the
 * main looper. The untyped target field holds the per-mode context and is cast back in
 * handleMessage. Codec failures are stored in the session's error slot instead of being thrown,
 * and used PendingInput objects go back to the shared pool.
 */
package app.messaging

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.session.SessionUpdateAction
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MessageHandler : Handler
{
    // Selects the branch in handleMessage; any value other than 0 or 1 takes the session update
    // branch.
    val mode: Int
    // Holds a CodecSession in mode 0 and a CoroutineContext in mode 2; mode 1 reads it as a
    // WeakReference to the dialog.
    var target: Any? = null

    /** Mode 1: dialog action handler. */
    constructor() : super()
    {
        mode = 1
    }

    /** Mode 2: session lifecycle client handler on the main thread. */
    constructor(backgroundDispatcher: CoroutineContext) : super(Looper.getMainLooper())
    {
        mode = 2
        target = backgroundDispatcher
    }

    /** Mode 0: codec session handler — processes queued codec buffer messages. */
    constructor(session: CodecSession, looper: Looper) : super(looper)
    {
        mode = 0
        target = session
    }

    override fun handleMessage(message: Message)
    {
        when (mode) {

            // Mode 0: handle codec buffer submit messages
            0 -> {
                val session = target as CodecSession
                var pending: PendingInput? = null

                // Codes 1 and 2 carry a PendingInput queued at offset 0, 3 opens the condition, 4
                // applies a parameter Bundle, and anything else is recorded as an error.
                when (message.what) {
                    1 -> {
                        // queue regular input buffer
                        pending = message.obj as PendingInput
                        val index = pending.index
                        val size = pending.size
                        val presentationTimeUs = pending.presentationTimeUs
                        val flags = pending.flags
                        try {
                            session.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
                        } catch (exception: RuntimeException) {
                            val error = session.error
                            // Stores this exception only when no error is held yet, so the first
                            // failure wins and later ones are dropped; the loop ends once any
                            // error is present.
                            while (!error.compareAndSet(null, exception) && error.get() == null) {}
                        }
                    }
                    2 -> {
                        // queue secure (DRM) input buffer
                        pending = message.obj as PendingInput
                        val index = pending.index
                        val cryptoInfo = pending.cryptoInfo
                        val presentationTimeUs = pending.presentationTimeUs
                        val flags = pending.flags
                        try {
                            // Secure submissions are serialized on the shared CodecSession.lock,
                            // while regular ones in code 1 take no lock.
                            synchronized(CodecSession.lock) {
                                session.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
                            }
                        } catch (exception: RuntimeException) {
                            val error = session.error
                            while (!error.compareAndSet(null, exception) && error.get() == null) {}
                        }
                    }
                    3 -> {
                        // signal the waiting condition
                        session.condition.open()
                    }
                    4 -> {
                        // apply codec parameter bundle
                        val bundle = message.obj as Bundle
                        try {
                            session.codec.setParameters(bundle)
                        } catch (exception: RuntimeException) {
                            val error = session.error
                            while (!error.compareAndSet(null, exception) && error.get() == null) {}
                        }
                    }
                    else -> {
                        // unexpected message — store as error
                        val error = session.error
                        // The exception message is the unknown what code, so code 7 gives "7".
                        val exception = IllegalStateException(message.what.toString())
                        while (!error.compareAndSet(null, exception) && error.get() == null) {}
                    }
                }

                // return used PendingInput to the pool
                if (pending != null) {
                    // Only codes 1 and 2 set pending; the pool is a shared static, so adds happen
                    // under its monitor.
                    val pool = CodecSession.pool
                    synchronized(pool) {
                        pool.add(pending!!)
                    }
                }
            }

            // Mode 1: dialog button clicks and dismissals
            1 -> {
                when (message.what) {
                    DialogInterface.BUTTON_POSITIVE,   // -1
                    DialogInterface.BUTTON_NEGATIVE,   // -2
                    DialogInterface.BUTTON_NEUTRAL -> {
                        val listener = message.obj as DialogInterface.OnClickListener
                        // The dialog handed to the listener comes from the weak reference and is
                        // null once it has been collected.
                        listener.onClick(
                            (target as WeakReference<DialogInterface>).get(),
                            message.what
                        )
                    }
                    1 ->
                        (message.obj as DialogInterface).dismiss()
                }
            }

            // Mode 2: handle session lifecycle update events
            else -> {
                // Code 3 launches a SessionUpdateAction with the extra, an empty string when the
                // key is absent, on a new scope over the stored dispatcher instead of running it
                // in this handler.
                if (message.what == 3) {
                    val extra = message.data?.getString("SessionUpdateExtra") ?: ""
                    Log.d("SessionLifecycleClient", "Session update received.")
                    val dispatcher = target as CoroutineContext
                    CoroutineScope(dispatcher).launch(block = SessionUpdateAction(extra, null))
                } else {
                    Log.w(
                        "SessionLifecycleClient",
                        "Received unexpected event from the SessionLifecycleService: $message"
                    )
                    // Other codes are logged as a warning and passed to the base Handler, whose
                    // handleMessage does nothing.
                    super.handleMessage(message)
                }
            }
        }
    }
}
