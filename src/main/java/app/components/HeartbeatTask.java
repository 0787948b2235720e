/*
 * Does the work behind HeartBeatController's two asynchronous calls, with kind selecting which.
 * Kind 0 reads every stored heartbeat, deletes them, and returns them as a gzipped, base64-encoded
 * JSON document. Any other kind stores one heartbeat for the current time and user agent. Both
 * branches hold the controller's monitor, so read-and-delete cannot race a concurrent store.
 */
package app.components;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatTask implements Callable {
    public final int kind;

    public final HeartBeatController controller;

    public HeartbeatTask(HeartBeatController heartBeatController, int kind) {
        this.kind = kind;
        this.controller = heartBeatController;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException {
        String header;
        switch (this.kind) {
            case 0:
                HeartBeatController heartBeatController = this.controller;
                // Reading and deleting under one lock, shared with the storing branch, means a
                // heartbeat stored between the two calls cannot be deleted without having been
                // read.
                synchronized (heartBeatController) {
                    HeartBeatStore heartBeatStore = (HeartBeatStore) heartBeatController.storage.get();
                    ArrayList records = heartBeatStore.getAllHeartBeats();
                    heartBeatStore.deleteAllHeartBeats();
                    // Each record becomes an object with an agent string and a dates array, so two
                    // records give a two-element array, and an empty store gives an empty array
                    // with the version still set.
                    JSONArray entries = new JSONArray();
                    for (int i = 0; i < records.size(); i++) {
                        HeartBeatRecord heartBeatRecord = (HeartBeatRecord) records.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", heartBeatRecord.userAgent);
                        entry.put("dates", new JSONArray(heartBeatRecord.dates));
                        entries.put(entry);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", entries);
                    payload.put("version", "2");
                    // The payload is gzipped and then base64-encoded.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The streams chain as gzip into base64 into a byte buffer, so the payload
                    // bytes are compressed, then encoded, then collected.
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gzipStream.write(payload.toString().getBytes("UTF-8"));
                        } catch (Throwable error) {
                            try {
                                gzipStream.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                        // Closing gzip writes its trailer into the base64 stream; this must happen
                        // before the base64 stream is closed.
                        gzipStream.close();
                    } catch (Throwable error) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    // Closing the base64 stream flushes its last encoded bytes, so the buffer is
                    // read only afterwards; reading earlier could cut the header short.
                    base64OutputStream.close();
                    header = byteArrayOutputStream.toString("UTF-8");
                }
                return header;
            default:
                HeartBeatController owner = this.controller;
                // Reads the user agent from the provider when the task runs rather than when the
                // controller was built, and pairs it with the current wall-clock time.
                synchronized (owner) {
                    ((HeartBeatStore) owner.storage.get()).storeHeartBeat(System.currentTimeMillis(), ((UserAgentSource) owner.userAgentProvider.get()).getUserAgent());
                }
                return null;
        }
    }
}
