package runtime;

/**
 * Result check of the decompiled suspend lambdas: rethrows when the resumed value is a failure.
 */
public final class ResultChecks {
    private ResultChecks() {}

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
